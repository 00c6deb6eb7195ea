/*
 * Fills the routed service fields of a SettingActivity instance. inject receives the activity,
 * fetches ARouter's SerializationService, then resolves each of the six service fields by its
 * route path and casts the result to that field's type. The paths match the names in the
 * activity's @Autowired annotations. The fields are assigned directly, so they cannot be private.
 */
package com.eldero.android.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UpdateModelService;
import com.eldero.android.service.UserService;
import com.eldero.android.service.VersionUpdateService;

public class SettingActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SettingActivity substitute = (SettingActivity)target;

        // SettingActivity checks each of these six fields for null before calling it.
        substitute.versionUpdateService = (VersionUpdateService) ARouter.getInstance().build("/appupdate/VersionUpdate").navigation();
        substitute.updateModelService = (UpdateModelService) ARouter.getInstance().build("/appupdate/VersionUpdateModel").navigation();
        substitute.settingService = (SettingService) ARouter.getInstance().build("/setting/SettingModel").navigation();
        substitute.shareService = (ShareService) ARouter.getInstance().build("/share/ShareUtils").navigation();
        substitute.pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
        substitute.userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
    }
}
