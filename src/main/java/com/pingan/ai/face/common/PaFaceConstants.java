/*
 * Integer status codes for face detection, grouped into nested classes by range: 1001–1006 motion
 * types, 2001–2022 environmental tips, 3001–3006 interruptions and 4001 for completion. Because
 * the ranges do not overlap, a single int identifies both its group and its meaning; for example,
 * 2014 is an environmental tip. The outer class and each nested class throw
 * UnsupportedOperationException from their constructors, so they serve only as namespaces for
 * static constants. Nested classes are static, so MotionType.BLINK_EYE is reached without any
 * outer instance.
 */
package com.pingan.ai.face.common;

/**
 * 提示和默认返回状态常量类
 */
public class PaFaceConstants {

    /**
     * 全部检测完成状态
     */
    public static class DetectComplete {

        /**
         * 全部检测完成状态码
         */
        public static final int ALL_DONE = 4001;

        /**
         * The constructor is public, so code that creates an instance compiles but fails at
         * runtime.
         */
        public DetectComplete() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * 静默，动作，时空等检测中断回调状态
     */
    public static class InterruptType {

        /**
         * 静默检测失败状态
         */
        public static final int SILENT_ERROR = 3001;
        /**
         * 动作检测失败状态
         */
        public static final int ACTION_ERROR = 3004;

        /**
         * 极光视频检测失败状态
         */
        public static final int AURORA_ERROR = 3002;


        /**
         * 时空检测，追踪时出现质量问题状态码
         */
        public static final int TRACKING_ERROR = 3003;

        /**
         * 静默检测，拼接失败的状态码
         */
        public static final int SPLICE_ERROR = 3005;

        /**
         * AuroraData数据错误
         */
        public static final int AURORA_DATA_INVALID = 3006;

        public InterruptType() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * 动作类型
     */
    public static class MotionType {

        /**
         * 正常检测状态码，既无提示也无检测结果
         */
        public static final int NORMAL = 1001;

        /**
         * 张嘴
         */
        public static final int OPEN_MOUTH = 1002;

        /**
         * 眨眼
         */
        public static final int BLINK_EYE = 1003;

        /**
         * 摇头
         */
        public static final int SHAKE_HEAD = 1004;

        /**
         * 点头
         */
        public static final int NOD_HEAD = 1005;

        // 极光视频数据
        public static final int AURORA = 1006;

        /**
         * NORMAL exists here as 1001 and in EnvironmentalTips as 2001, so a code must be compared
         * against the group-qualified constant.
         */
        public MotionType() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * 环境类提示状态码
     */
    public static class EnvironmentalTips {

        /**
         * 正常
         */
        public static final int NORMAL = 2001;

        /**
         * 无人脸
         */
        public static final int NO_FACE = 2002;

        /**
         * 多人脸
         */
        public static final int MULTI_FACE = 2003;

        /**
         * 人脸不居中
         */
        public static final int FACE_NO_CENTER = 2004;

        /**
         * 人脸偏左
         */
        public static final int FACE_YAW_LEFT = 2005;

        /**
         * 人脸偏右
         */
        public static final int FACE_YAW_RIGHT = 2006;

        /**
         * 人脸倾斜，即左右翻滚
         */
        public static final int FACE_ROLL_LEFT = 2007;
        /**
         * Right-hand counterpart of FACE_ROLL_LEFT under the roll comment above.
         */
        public static final int FACE_ROLL_RIGHT = 2008;

        /**
         * 人脸俯仰，即上下颠簸
         */
        public static final int FACE_PITCH_UP = 2009;
        /**
         * Downward counterpart of FACE_PITCH_UP under the pitch comment above.
         */
        public static final int FACE_PITCH_DOWN = 2010;

        /**
         * 太暗
         */
        public static final int TOO_DARK = 2011;

        /**
         * 太亮
         */
        public static final int TOO_BRIGHT = 2012;

        /**
         * 模糊
         */
        public static final int TOO_FUZZY = 2013;

        /**
         * 太近/过大
         */
        public static final int TOO_CLOSE = 2014;

        /**
         * 太远/过小
         */
        public static final int TOO_FAR = 2015;

        /**
         * 张嘴错误
         */
        public static final int MOUTH_OPEN_ERROR = 2016;

        /**
         * 闭眼错误
         */
        public static final int EYE_CLOSE_ERROR = 2017;

        /**
         * 遮挡眼睛
         */
        public static final int COVER_EYE = 2018;

        /**
         * 遮挡嘴巴
         */
        public static final int COVER_MOUTH = 2019;

        /**
         * 遮挡脸部
         */
        public static final int COVER_FACE = 2020;

        /**
         * 手持位移提醒
         */
        public static final int GRAVITY_POSE_ERROR = 2021;

        /**
         * 请返回中心位置
         */
        public static final int RETURN_TO_CENTER = 2022;


        public EnvironmentalTips() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Blocks instances of the outer class in the same way as the nested ones.
     */
    public PaFaceConstants() {
        throw new UnsupportedOperationException();
    }
}
