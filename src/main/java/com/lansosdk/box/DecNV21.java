/*
 * Static JNI entry points for decoding to NV21; decoderInit returns a long handle that the other
 * four methods take as nativeCodec.
 */
package com.lansosdk.box;

/**
 * 把视频解码为NV21数据的jni接口.
 */

public class DecNV21 {

    public native static long decoderInit(String filePath);

    public native static boolean decoderIsEnd(long nativeCodec);

    public native static int decoderRelease(long nativeCodec);

    public native static long decoderFrame(long nativeCodec, long currentPts, byte[] nv21Buffer, boolean continuous);

    public native static int decodergetYuvFromat(long nativeCodec);

}
