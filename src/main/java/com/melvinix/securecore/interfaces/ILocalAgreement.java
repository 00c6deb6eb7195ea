package com.melvinix.securecore.interfaces;

/**
 * Key agreement data of a container (the soft key device makes none).
 */
public interface ILocalAgreement {
}
