package com.alipay.mobile.android.verify.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_enter = 2130772007;
        public static final int dialog_exit = 2130772008;

        private anim() {
        }
    }

    public static final class color {
        public static final int AU_COLOR7 = 2131099648;
        public static final int back_button_color = 2131099696;
        public static final int title_text_color = 2131100216;

        private color() {

        }
    }

    public static final class dimen {
        public static final int AU_DIVIDER_SPACE1 = 2131165184;
        public static final int AU_HEIGHT4 = 2131165185;
        public static final int AU_SPACE12 = 2131165186;
        public static final int AU_SPACE3 = 2131165187;
        public static final int AU_TEXT_SIZE4 = 2131165188;
        public static final int back_button_text_size = 2131165284;

        private dimen() {
        }
    }

    public static final class id {
        public static final int button = 2131296446;
        public static final int content = 2131296556;
        public static final int divider = 2131296661;
        public static final int webView = 2131298137;

        private id() {
        }
    }

    public static final class layout {
        public static final int bridge_container = 2131493026;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755046;
        public static final int back_button_text = 2131755054;

        private string() {
        }
    }

    public static final class style {
        public static final int dialogAnim = 2131821347;
        public static final int fullscreen = 2131821355;

        private style() {

        }
    }
}
