/*
 * Names four load states: default, in progress, error and complete.
 */
package com.eldero.android.jmeeting.base;

public enum LoadState {
    LoadDefault,
    Loading,
    LoadError,
    LoadComplete
}
