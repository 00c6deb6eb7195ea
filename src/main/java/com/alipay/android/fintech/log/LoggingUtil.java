package com.alipay.android.fintech.log;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class LoggingUtil
{

    /**
     * Any failure, including null data or an out-of-range offset or length, surfaces as
     * IllegalStateException.
     */
    public static byte[] gzipDataByBytes(byte[] data, int offset, int length)
            throws IllegalStateException
    {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = null;
        try
        {
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(data, offset, length);
            // finish() writes the gzip trailer; reading the buffer before it would return a
            // truncated stream.
            gzipStream.finish();
            return byteStream.toByteArray();
        }
        catch (Throwable e)
        {
            throw new IllegalStateException(e);
        }
        finally
        {
            // Close errors are swallowed so they cannot replace the returned array or the
            // exception already thrown.
            if (gzipStream != null)
            {
                try
                {
                    gzipStream.close();
                }
                catch (Throwable ignored)
                {

                }
            }
            try
            {
                byteStream.close();
            }
            catch (Throwable ignored)
            {

            }
        }
    }

    public static byte[] gzipDataByString(String text)
            throws IllegalStateException
    {
        byte[] bytes;
        try
        {
            // A null text also ends up as IllegalStateException.
            bytes = text.getBytes("UTF-8");
        }
        catch (Throwable e)
        {
            throw new IllegalStateException(e);
        }
        return gzipDataByBytes(bytes, 0, bytes.length);
    }
}
