/*
 * Reads and writes whole strings in files kept directly in the app's private files directory,
 * found by joining that directory's absolute path with the given file name. Reading returns an
 * empty string when the file does not exist. Both methods close their stream and then rethrow any
 * failure to the caller.
 */
package app.bridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {


    /**
     * @param context  用于获取路径
     * @param fileName 文件名
     * @return 文件中存放的String
     * @throws IOException IO异常
     */
    public String readFile(Context context, String fileName) throws IOException {
        // Stays empty when the file exists but holds no bytes, because the loop below never runs.
        String res = "";
        StringBuffer stringBuffer = new StringBuffer();
        byte[] buffer = new byte[1024];
        FileInputStream in = null;
        try {

            String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            in = new FileInputStream(path);
            int read = in.read(buffer);

            // 先读完全部字节再解码，避免多字节字符被分块截断
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Stops at the first read that returns 0 or -1, after appending each chunk of up to
            // 1024 bytes in order.
            while (read > 0) {
                bytes.write(buffer, 0, read);
                read = in.read(buffer);
            }
            stringBuffer.append(new String(bytes.toByteArray(), "utf-8"));
            res = stringBuffer.toString();
        } catch (Exception e) {
            throw e;
        } finally {
            if (in != null)
                in.close();
        }
        return res;
    }


    /**
     * @param context  用于获取路径
     * @param fileName 文件名
     * @param data     需要保存的字符串
     * @throws IOException IO异常
     */
    public void writeFile(Context context, String fileName, String data) throws IOException {
        FileOutputStream out = null;
        try {

            String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream is opened without append mode, so each call replaces the file's earlier
            // content with the new data.
            out = new FileOutputStream(path);
            out.write(data.getBytes());
        } catch (Exception e) {
            throw e;
        } finally {
            if (out != null)
                out.close();
        }
    }
}
