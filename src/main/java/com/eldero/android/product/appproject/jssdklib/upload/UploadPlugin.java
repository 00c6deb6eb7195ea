/*
 * Cordova plugin with two actions, both refused with a toast while the media plugin flag is off.
 * onSubmit asks for storage write permission and opens a system picker for any openable file.
 * onActivityResult maps the chosen Uri to a File and uploads it if its extension is in the allowed
 * list, passing the server's data object to JS. downloadPdf saves a URL into a package-named
 * folder under external Download, after checking that the file name stays inside that folder. Each
 * execute overwrites the shared mCallbackContext, so a later call takes over the callback of a
 * pending one.
 */
package com.eldero.android.product.appproject.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.UtilsInit;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;



import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * describe: 选文件上传
 */
public class UploadPlugin extends CordovaPlugin {
    public String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
    public String fileName = "zhengzhao.pdf";
    private File file;
    /**
     * Holds the permission subscription so onDestroy can dispose it.
     */
    private Disposable mDisposable;
    public CallbackContext mCallbackContext;


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!JssdkConfig.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return false;
        }
        // Stored before dispatch so the later permission, picker and HTTP results reach this
        // call's context.
        this.mCallbackContext = callbackContext;
        if ("onSubmit".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> chooseFile());
            return true;
        } else if ("downloadPdf".equals(action)) {
            // A non-empty args[1] sets fileName with .pdf appended, for example "report" becomes
            // "report.pdf".
            if (!StringUtils.isEmpty(args.optString(1, ""))) {
                fileName = args.optString(1, "") + ".pdf";
            }
            // args[0] is the download URL. An empty or missing URL reports an error at once.
            if (!StringUtils.isEmpty(args.optString(0, ""))) {
                downloadPDF(args.optString(0, ""));
            }else {
                mCallbackContext.error("下载失败");
            }
            return true;
        }
        return false;
    }

    private void chooseFile() {
        //存储权限申请
        mDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                intentSelectFile();
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
            }
        });
    }


    /**
     * 文件下载功能
     */
    private void downloadPDF(String downLoadUrl) {
        //保存目录
        String dirName = Environment.getExternalStorageDirectory().getPath() +
                "/Download/" + UtilsInit.getApp().getPackageName() + "/";

        //从下载链接获取文件名，去掉参数部分
        String tmpFile = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
        // The file name is the last path segment with any query cut off, for example
        // …/files/a.pdf?x=1 gives a.pdf?x=1 and then a.pdf.
        String fileTrueName = tmpFile.contains("?") ? tmpFile.substring(0, tmpFile.indexOf("?")) : tmpFile;
        // Rejects a name that resolves outside dirName, such as one containing "..".
        if (!isInsideDir(dirName, fileTrueName)) {
            mCallbackContext.error("下载失败");
            return;
        }
        HttpUtils.downLoad(downLoadUrl)
                .setDirName(dirName)
                .setFileName(fileTrueName)
                .execute(new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(File response) {
                        mCallbackContext.success("下载成功");
                    }

                    @Override
                    public void onFail(int status, String msg) {
                        mCallbackContext.error("下载失败");
                    }
                });
    }


    /**
     * Both paths are canonicalized, which resolves ".." and symlinks. Only a target whose parent
     * equals the directory passes, so subfolders fail too. An empty name, as from a URL ending in
     * "/", returns true. An IOException during canonicalization returns false.
     */
    private static boolean isInsideDir(String dirName, String name) {
        if (StringUtils.isEmpty(name)) {
            return true;
        }
        try {
            File dir = new File(dirName).getCanonicalFile();
            File target = new File(dir, name).getCanonicalFile();
            return dir.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 选择文件
     */
    private void intentSelectFile() {
        //选择文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，*/*表示不限制文件类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is matched in onActivityResult to start the upload.
        cordova.startActivityForResult(this, intent, 1);
    }

    /**
     * 上传选中的文件
     */
    private void uploadFile() {
        long unixTimeStamp = System.currentTimeMillis();
        // uid is the MD5 of the current millisecond time, a fixed string and the device UUID. The
        // same timestamp is sent alongside it as uniquecode.
        String uid = EncryptUtils.encryptMD5ToString(unixTimeStamp + "YOUR_TOKEN_SALT" + JssdkConfig.UUID);
        // Does nothing when the Uri could not be mapped to an existing file.
        if (file != null && file.exists()) {
            // Lowercasing makes the extension check case-insensitive, so "A.PDF" passes.
            String fileName = file.getName().toLowerCase();
            boolean isBlock = fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")
                    || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".doc")
                    || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
                    || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pdf");
            if (isBlock) {
                //支持的文件类型，上传到服务器
                HttpUtils.upload(HttpUtils.getBaseUrl() + "newfileup.do")
                        .addParam("udid", JssdkConfig.UUID)
                        .addParam("uniquecode", String.valueOf(unixTimeStamp))
                        .addParam("tokenuuid", uid)
                        .addFile("file", file)
                        .execute(new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                if (StringUtils.isEmpty(response)) {
                                    ToastUtils.showShort("文件保存到云端失败");
                                    mCallbackContext.error("上传失败");
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A missing code defaults to "0", which counts as failure.
                                        // Only "200" goes on.
                                        String code = jsonObject.optString("code", "0");
                                        if (code.equals("200")) {
                                            // data may be a nested object or a JSON string, since
                                            // optString returns its text either way. That text is
                                            // parsed into the object given to JS.
                                            String jsonStr = jsonObject.optString("data", "");
                                            // A blank or whitespace-only data value is treated as
                                            // failure.
                                            if (!StringUtils.isSpace(jsonStr)) {
                                                JSONObject obj = new JSONObject(jsonStr);
                                                mCallbackContext.success(obj);
                                            } else {
                                                mCallbackContext.error("上传失败");
                                            }
                                        } else {
                                            mCallbackContext.error("上传失败");
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON in the response or in data is reported as
                                        // an upload error instead of escaping the callback.
                                        e.printStackTrace();
                                        mCallbackContext.error("上传失败");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int status, String msg) {
                                ToastUtils.showShort("文件保存到云端失败！");
                                mCallbackContext.error("上传失败");
                            }
                        });
            } else {
                ToastUtils.showShort("不支持该类型文件上传");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, whatever its request code, is reported to JS as success with result
        // "cancel".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                //选择文件的返回值
                Uri uri = data.getData();
                // Reset so that a Uri which fails to map does not upload the previous pick again.
                file = null;
                if (uri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                }
                uploadFile();
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", "cancel");
                jsonObject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(jsonObject);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps the permission lambda from running after the plugin is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
