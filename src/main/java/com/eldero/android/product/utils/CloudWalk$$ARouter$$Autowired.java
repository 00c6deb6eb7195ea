package com.eldero.android.product.utils;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eldero.android.service.UserService;

import j.a.a.a.d.a;

public class CloudWalk$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a.b().e(SerializationService.class);
        CloudWalk substitute = (CloudWalk)target;
        substitute.userService = (UserService)a.b().a("/user/UserModel").navigation();

    }
}
