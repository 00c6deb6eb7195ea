/*
 * Declares static native methods that each take one LiveFaceConfig and return a boolean, int or
 * float. There are no Java bodies, so every call runs a native implementation. That implementation
 * must be linked before first use, or the JVM throws UnsatisfiedLinkError.
 */
package com.pingan.ai;

import androidx.annotation.Keep;

import com.pingan.ai.face.control.LiveFaceConfig;

@Keep
public class x {

    /**
     * A and a are separate methods because Java names are case-sensitive, and each maps to its own
     * native symbol.
     */
    @Keep
    public static native boolean A(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean B(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean C(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean D(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean E(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean F(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native boolean G(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native int a(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native int b(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float c(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float d(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float e(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float f(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float g(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native int h(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float i(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float j(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float k(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float l(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float m(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float n(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float o(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float p(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float q(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float r(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float s(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native int t(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float u(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float v(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float w(LiveFaceConfig liveFaceConfig);

    /**
     * This method shares the class name; the declared return type makes it an ordinary method, not
     * a constructor.
     */
    @Keep
    public static native int x(LiveFaceConfig liveFaceConfig);

    @Keep
    public static native float y(LiveFaceConfig liveFaceConfig);

    /**
     * z is the only lowercase method returning boolean; the other lowercase methods return int or
     * float.
     */
    @Keep
    public static native boolean z(LiveFaceConfig liveFaceConfig);
}
