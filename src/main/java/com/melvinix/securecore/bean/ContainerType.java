package com.melvinix.securecore.bean;

/**
 * Kind of key container: SM2_COOP keeps an SM2 key whose private part is shared with the key server.
 */
public enum ContainerType {
    SM2_COOP
}
