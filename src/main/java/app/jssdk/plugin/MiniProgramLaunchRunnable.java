/*
 * Runnable that launches a WeChat mini program from a Cordova plugin. It holds the target user
 * name, an optional page path and a type word. It builds a WXLaunchMiniProgram.Req from them and
 * sends it through an IWXAPI created from the plugin's Cordova activity. Nothing is created or
 * sent when StringUtils.isSpace accepts userName.
 */
package app.jssdk.plugin;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.jssdklib.openNativePlugin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class MiniProgramLaunchRunnable implements Runnable {

    public final openNativePlugin plugin;
    public final String userName;
    public final String path;
    public final String miniProgramType;

    public MiniProgramLaunchRunnable(
            openNativePlugin plugin,
            String userName,
            String path,
            String miniProgramType) {
        this.plugin = plugin;
        this.userName = userName;
        this.path = path;
        this.miniProgramType = miniProgramType;
    }

    @Override
    public final void run() {
        openNativePlugin plugin = this.plugin;
        if (!StringUtils.isSpace(userName)) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(plugin.cordova.getActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // The path is optional; when isSpace accepts it, req.path is left unset and the
            // request carries only the user name and type.
            if (!StringUtils.isSpace(path)) {
                req.path = path;
            }
            // Maps the type word to an SDK constant with case-sensitive equals. For example,
            // "TEST" gives MINIPROGRAM_TYPE_TEST, but "test" or an unknown word such as "DEV"
            // falls through to the release type, as does any value isSpace accepts.
            int type;
            if (StringUtils.isSpace(miniProgramType)) {
                type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            } else if (miniProgramType.equals("RELEASE")) {
                type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            } else if (miniProgramType.equals("TEST")) {
                type = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
            } else if (miniProgramType.equals("PREVIEW")) {
                type = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            } else {
                type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            }
            req.miniprogramType = type;
            api.sendReq(req);
        }
    }

}
