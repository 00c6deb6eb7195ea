/*
 * Fills CloudWalk's ARouter-routed field: inject looks up the serialization service, casts the
 * target to CloudWalk and assigns userService from the "/user/UserModel" route. CloudWalk's
 * constructor runs it through ARouter.inject.
 */
package com.eldero.android.product.utils;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.UserService;

import com.alibaba.android.arouter.launcher.ARouter;

public class CloudWalk$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CloudWalk substitute = (CloudWalk)target;
        substitute.userService = (UserService)ARouter.getInstance().build("/user/UserModel").navigation();

    }
}
