/*
 * Dialog button listener that asks the system, on behalf of MultiImageSelectorFragment, for one
 * stored permission under a stored request code, whatever button was pressed.
 */
package app.widget.image;

import android.content.DialogInterface;

import com.eldero.android.widget.choose_image.MultiImageSelectorFragment;

public final class RequestPermissionClickListener implements DialogInterface.OnClickListener {

    public final MultiImageSelectorFragment fragment;
    public final String permission;
    public final int requestCode;

    public RequestPermissionClickListener(MultiImageSelectorFragment fragment, String permission, int requestCode) {
        this.fragment = fragment;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The answer arrives in the fragment's onRequestPermissionsResult tagged with this
        // requestCode, which lets the fragment tell this request apart from others it makes.
        this.fragment.requestPermissions(new String[]{this.permission}, this.requestCode);
    }
}
