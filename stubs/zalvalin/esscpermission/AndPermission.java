/* Stand-in for the runtime-permission library that the ESSC SDK carries under the name zalvalin.esscpermission
 * (AndPermission), which the registry does not serve under this name. Asks through the RxPermissions stand-in
 * and answers onGranted or onDenied with the permissions asked for. */
package zalvalin.esscpermission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private final Activity activity;
    private String[] permissions = new String[0];
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> asked = Arrays.asList(permissions);
        new RxPermissions(activity).request(permissions).subscribe(ok -> {
            Action<List<String>> action = ok ? granted : denied;
            if (action != null) {
                action.onAction(asked);
            }
        });
    }
}
