/*
 * Registers a HumanFaceService with the router under /product/HumanFaceImp, so callers can look it
 * up by path; init keeps nothing from the context.
 */
package com.eldero.android.product.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.jssdk.humanface.HumanFaceService;

/**
 * 人脸识别实现类
 */
@Route(path = "/product/HumanFaceImp")
public class HumanFaceImp implements HumanFaceService {

    @Override
    public void init(Context context) {

    }
}
