package com.eldero.android.jmeeting;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int fet_bottom_strokeWidth = 2130969055;
        public static final int fet_cornerRadius = 2130969056;
        public static final int fet_delete_height = 2130969057;
        public static final int fet_delete_icon = 2130969058;
        public static final int fet_delete_width = 2130969059;
        public static final int fet_hasDelete = 2130969060;
        public static final int fet_left_height = 2130969061;
        public static final int fet_left_icon = 2130969062;
        public static final int fet_left_strokeWidth = 2130969063;
        public static final int fet_left_width = 2130969064;
        public static final int fet_lineColor = 2130969065;
        public static final int fet_lineWidth = 2130969066;
        public static final int fet_right_strokeWidth = 2130969067;
        public static final int fet_strokeColor = 2130969068;
        public static final int fet_strokeWidth = 2130969069;
        public static final int fet_top_strokeWidth = 2130969070;
        public static final int loading_view_size = 2130969403;
        public static final int sv_bottomLeftRadius = 2130969927;
        public static final int sv_bottomRightRadius = 2130969928;
        public static final int sv_openSelector = 2130969929;
        public static final int sv_radius = 2130969930;
        public static final int sv_selectorState = 2130969931;
        public static final int sv_shape = 2130969932;
        public static final int sv_solidColor = 2130969933;
        public static final int sv_solidSelectColor = 2130969934;
        public static final int sv_strokeColor = 2130969935;
        public static final int sv_strokeSelectColor = 2130969936;
        public static final int sv_strokeWidth = 2130969937;
        public static final int sv_textNormalColor = 2130969938;
        public static final int sv_textSelectColor = 2130969939;
        public static final int sv_topLeftRadius = 2130969940;
        public static final int sv_topRightRadius = 2130969941;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int hold_meeting_camera_selector = 2131231110;
        public static final int hold_meeting_mute_selector = 2131231111;
        public static final int ic_hold_meeting_camera_off = 2131231128;
        public static final int ic_hold_meeting_camera_on = 2131231129;
        public static final int ic_meeting_default_avatar = 2131231138;
        public static final int ic_meeting_leave = 2131231139;
        public static final int ic_meeting_location = 2131231140;
        public static final int ic_meeting_switch_camera = 2131231141;
        public static final int ic_mute = 2131231147;
        public static final int ic_un_mute = 2131231154;
        public static final int jm_tip_dialog_bg = 2131231264;
        public static final int meeting_time_point = 2131231424;
        public static final int fwidget_tip_done_icon = 2131231019;
        public static final int fwidget_tip_error_icon = 2131231020;
        public static final int fwidget_tip_info_icon = 2131231021;
    }

    public static final class id {
        private id() {
        }

        public static final int center_svr = 2131296483;
        public static final int cl_member_container = 2131296507;
        public static final int contentWrap = 2131296563;
        public static final int dialog_cancel_btn = 2131296626;
        public static final int iv_avatar = 2131296908;
        public static final int iv_leave = 2131296931;
        public static final int iv_member_avatar = 2131296938;
        public static final int iv_switch_audio = 2131296954;
        public static final int iv_switch_camera = 2131296955;
        public static final int iv_switch_video = 2131296956;
        public static final int line = 2131297078;
        public static final int ll_container = 2131297107;
        public static final int oval = 2131297332;
        public static final int rectangle = 2131297513;
        public static final int ring = 2131297539;
        public static final int rl_video_item = 2131297578;
        public static final int room_topbar = 2131297579;
        public static final int root = 2131297580;
        public static final int state_checked = 2131297743;
        public static final int state_pressed = 2131297744;
        public static final int state_selected = 2131297745;
        public static final int sv_all_view = 2131297770;
        public static final int svr = 2131297771;
        public static final int tv_camera_turned_off = 2131297914;
        public static final int tv_close = 2131297925;
        public static final int tv_exit = 2131297946;
        public static final int tv_level = 2131297973;
        public static final int tv_location = 2131297980;
        public static final int tv_meeting_time = 2131297987;
        public static final int tv_meeting_title = 2131297988;
        public static final int tv_member_name = 2131297989;
        public static final int userinfo_item = 2131298178;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_meeting_room = 2131492966;
        public static final int dialog_meeting_close = 2131493085;
        public static final int fwidget_tip_dialog_layout = 2131493123;
        public static final int layout_all_video_view = 2131493189;
        public static final int layout_stream_renderer = 2131493201;
    }

    public static final class style {
        private style() {
        }

        public static final int BottomSheet = 2131886358;
        public static final int TipDialog = 2131886827;
        public static final int TranslucentAct = 2131886830;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FEditText = { 16842964, 2130969055,
                2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
                2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
                2130969066, 2130969067, 2130969068, 2130969069, 2130969070 };
        public static final int FEditText_android_background = 0;
        public static final int FEditText_fet_bottom_strokeWidth = 1;
        public static final int FEditText_fet_cornerRadius = 2;
        public static final int FEditText_fet_delete_height = 3;
        public static final int FEditText_fet_delete_icon = 4;
        public static final int FEditText_fet_delete_width = 5;
        public static final int FEditText_fet_hasDelete = 6;
        public static final int FEditText_fet_left_height = 7;
        public static final int FEditText_fet_left_icon = 8;
        public static final int FEditText_fet_left_strokeWidth = 9;
        public static final int FEditText_fet_left_width = 10;
        public static final int FEditText_fet_lineColor = 11;
        public static final int FEditText_fet_lineWidth = 12;
        public static final int FEditText_fet_right_strokeWidth = 13;
        public static final int FEditText_fet_strokeColor = 14;
        public static final int FEditText_fet_strokeWidth = 15;
        public static final int FEditText_fet_top_strokeWidth = 16;
        public static final int[] FShapeButton = { 16842904, 2130969927,
                2130969928, 2130969929, 2130969930, 2130969931, 2130969932,
                2130969933, 2130969934, 2130969935, 2130969936, 2130969937,
                2130969938, 2130969939, 2130969940, 2130969941 };
        public static final int FShapeButton_android_textColor = 0;
        public static final int FShapeButton_sv_bottomLeftRadius = 1;
        public static final int FShapeButton_sv_bottomRightRadius = 2;
        public static final int FShapeButton_sv_openSelector = 3;
        public static final int FShapeButton_sv_radius = 4;
        public static final int FShapeButton_sv_selectorState = 5;
        public static final int FShapeButton_sv_shape = 6;
        public static final int FShapeButton_sv_solidColor = 7;
        public static final int FShapeButton_sv_solidSelectColor = 8;
        public static final int FShapeButton_sv_strokeColor = 9;
        public static final int FShapeButton_sv_strokeSelectColor = 10;
        public static final int FShapeButton_sv_strokeWidth = 11;
        public static final int FShapeButton_sv_textNormalColor = 12;
        public static final int FShapeButton_sv_textSelectColor = 13;
        public static final int FShapeButton_sv_topLeftRadius = 14;
        public static final int FShapeButton_sv_topRightRadius = 15;
        public static final int[] FShapeConstraintLayout = { 16842904,
                2130969927, 2130969928, 2130969930, 2130969932, 2130969933,
                2130969935, 2130969937, 2130969940, 2130969941 };
        public static final int FShapeConstraintLayout_android_textColor = 0;
        public static final int FShapeConstraintLayout_sv_bottomLeftRadius = 1;
        public static final int FShapeConstraintLayout_sv_bottomRightRadius = 2;
        public static final int FShapeConstraintLayout_sv_radius = 3;
        public static final int FShapeConstraintLayout_sv_shape = 4;
        public static final int FShapeConstraintLayout_sv_solidColor = 5;
        public static final int FShapeConstraintLayout_sv_strokeColor = 6;
        public static final int FShapeConstraintLayout_sv_strokeWidth = 7;
        public static final int FShapeConstraintLayout_sv_topLeftRadius = 8;
        public static final int FShapeConstraintLayout_sv_topRightRadius = 9;
        public static final int[] FShapeLinearLayout = { 16842904,
                2130969927, 2130969928, 2130969930, 2130969932, 2130969933,
                2130969935, 2130969937, 2130969940, 2130969941 };
        public static final int FShapeLinearLayout_android_textColor = 0;
        public static final int FShapeLinearLayout_sv_bottomLeftRadius = 1;
        public static final int FShapeLinearLayout_sv_bottomRightRadius = 2;
        public static final int FShapeLinearLayout_sv_radius = 3;
        public static final int FShapeLinearLayout_sv_shape = 4;
        public static final int FShapeLinearLayout_sv_solidColor = 5;
        public static final int FShapeLinearLayout_sv_strokeColor = 6;
        public static final int FShapeLinearLayout_sv_strokeWidth = 7;
        public static final int FShapeLinearLayout_sv_topLeftRadius = 8;
        public static final int FShapeLinearLayout_sv_topRightRadius = 9;
        public static final int[] FShapeRelativeLayout = { 16842904,
                2130969927, 2130969928, 2130969930, 2130969932, 2130969933,
                2130969935, 2130969937, 2130969940, 2130969941 };
        public static final int FShapeRelativeLayout_android_textColor = 0;
        public static final int FShapeRelativeLayout_sv_bottomLeftRadius = 1;
        public static final int FShapeRelativeLayout_sv_bottomRightRadius = 2;
        public static final int FShapeRelativeLayout_sv_radius = 3;
        public static final int FShapeRelativeLayout_sv_shape = 4;
        public static final int FShapeRelativeLayout_sv_solidColor = 5;
        public static final int FShapeRelativeLayout_sv_strokeColor = 6;
        public static final int FShapeRelativeLayout_sv_strokeWidth = 7;
        public static final int FShapeRelativeLayout_sv_topLeftRadius = 8;
        public static final int FShapeRelativeLayout_sv_topRightRadius = 9;
        public static final int[] FShapeTextView = { 16842904, 2130969927,
                2130969928, 2130969930, 2130969932, 2130969933, 2130969935,
                2130969937, 2130969940, 2130969941 };
        public static final int FShapeTextView_android_textColor = 0;
        public static final int FShapeTextView_sv_bottomLeftRadius = 1;
        public static final int FShapeTextView_sv_bottomRightRadius = 2;
        public static final int FShapeTextView_sv_radius = 3;
        public static final int FShapeTextView_sv_shape = 4;
        public static final int FShapeTextView_sv_solidColor = 5;
        public static final int FShapeTextView_sv_strokeColor = 6;
        public static final int FShapeTextView_sv_strokeWidth = 7;
        public static final int FShapeTextView_sv_topLeftRadius = 8;
        public static final int FShapeTextView_sv_topRightRadius = 9;
        public static final int[] JmLoadingView = { 16843173, 2130969403 };
        public static final int JmLoadingView_android_color = 0;
        public static final int JmLoadingView_loading_view_size = 1;
    }
}
