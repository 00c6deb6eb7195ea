package com.melvinix.securecore.utils;

/**
 * Helper that ResultCode.toString creates; its texts are in the switch there.
 */
public class ResultCodeUtils {
}
