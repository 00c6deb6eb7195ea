package com.eldero.android.listener;

/**
 * Handed to UserModel.initUserDb for upgrades of the user database.
 */
public interface OnUserUpgradeListener {
}
