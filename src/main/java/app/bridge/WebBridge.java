/*
 * Base class for the native side of a page bridge. Subclasses implement received, and messages go
 * to the page under the name "fromNative" on the UI thread. The web view and activity live in
 * static fields shared by every instance. initData sets the activity and setWebView sets the view,
 * so both must run before callWeb or callSafe.
 */
package app.bridge;

import android.app.Activity;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import jsbridge.api.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;

public abstract class WebBridge {

  private static BridgeWebView webView;
  private static Activity activity;


  /**
   * @return 是否写入成功
   * @function 初始化果信息，在收到数据收要调用本方法
   */
  public boolean initData(String initData,Activity activity) {
    // Any failure, including a null initData, is printed and returned as false instead of being
    // thrown.
    try {
      WebBridge.activity = activity;

      FileOutputStream out = null;
      try {

        // Overwrites buffer.txt in the activity's files directory with the new data.
        String path = activity.getFilesDir().getAbsolutePath() + File.separator + "buffer.txt";
        File file = new File(path);
        if (!file.exists()) {
          file.createNewFile();
        }
        out = new FileOutputStream(path);
        out.write(initData.getBytes());
      } catch (Exception e) {
        throw e;
      } finally {
        if (out != null)
          out.close();
      }

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * @function 向webView发送触发signal通知
   */
  public static void callWeb(final String data){
    // Posting to the UI thread lets callers on any thread use this, and the empty callback
    // discards the page's reply.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        webView.n("fromNative", data, new ResponseCallback() {
          @Override
          public void onCallback(String jsonData) {
          }
        });

      }
    });

  }


  /**
   * @function 收到通知，则调用本方法，如果有回复数据则调用callWeb方法
   */
  public abstract void received(String callbackName);


  /**
   * Does the same as callWeb but is called through an instance.
   */
  public void callSafe(final String data){
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        webView.n("fromNative", data, new ResponseCallback() {
          @Override
          public void onCallback(String jsonData) {
          }
        });

      }
    });
  }

  public void setWebView(BridgeWebView webView){
    // Assigns the shared static field, so the view set last is the one that every instance and
    // callWeb use.
    this.webView = webView;
  }

}
