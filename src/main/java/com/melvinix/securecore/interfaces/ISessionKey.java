package com.melvinix.securecore.interfaces;

/**
 * A symmetric session key (hex).
 */
public interface ISessionKey {
    String getKey();
}
