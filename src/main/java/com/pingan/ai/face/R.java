package com.pingan.ai.face;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        /**
         * Strings
         */
        public static final int app_name = 0x7f100026;
    }
}
