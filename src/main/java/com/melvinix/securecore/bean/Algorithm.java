package com.melvinix.securecore.bean;

/**
 * Algorithm ids of the secure core (GM/T 0006 numbering), handed to the native library by value().
 */
public enum Algorithm {
    SGD_SM3(0x00000001),
    SGD_SM4_ECB(0x00000401),
    SGD_SM2_1(0x00020100);

    private final int value;

    Algorithm(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
