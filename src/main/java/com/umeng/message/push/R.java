package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int notification_bar_image = 2131297267;
        public static final int u_push_notification_banner_image = 2131298095;
        public static final int u_push_notification_content = 2131298096;
        public static final int u_push_notification_icon = 2131298097;
        public static final int u_push_notification_title = 2131298098;
        public static final int u_push_notification_top = 2131298099;
    }

    public static final class layout {
        private layout() {
        }

        public static final int upush_bar_image_notification = 2131493355;
        public static final int upush_notification_banner = 2131493357;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820583;
    }
}
