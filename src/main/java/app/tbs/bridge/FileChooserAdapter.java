/*
 * Adapts the platform's file-chooser parameters to the TbsChromeClient.FileChooserParams type.
 */
package app.tbs.bridge;

import android.webkit.WebChromeClient;

public class FileChooserAdapter extends TbsChromeClient.FileChooserParams
{

    public FileChooserAdapter(TbsInstallerHost host, WebChromeClient.FileChooserParams params) {
    }

}
