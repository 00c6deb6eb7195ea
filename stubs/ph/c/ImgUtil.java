/* Stand-in for ph.c.ImgUtil of the "phcx businessmodule" safe-bridge SDK, which no registry serves.
 * Reads the image an image picker returned and gives it as Base64. */
package ph.c;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;

public class ImgUtil {

    private static final ImgUtil instance = new ImgUtil();

    public static ImgUtil getInstance() {
        return instance;
    }

    /** The picked image as Base64, or "" when none was picked. */
    public String getImageBase64(Activity activity, Intent data) {
        if (data == null || data.getData() == null) {
            return "";
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return in == null ? "" : Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
