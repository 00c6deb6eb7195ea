/*
 * Fills the four service fields of a PhotoPresenter: each route path is built with ARouter, and
 * whatever navigation returns is cast to the field's type. The paths are the same ones named in
 * the presenter's @Autowired annotations.
 */
package com.eldero.android.photobrowse;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects PhotoPresenter's services by route path, as ARouter's compiler writes it.
 */
public class PhotoPresenter$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // The target must be a PhotoPresenter, or the cast throws.
    PhotoPresenter substitute = (PhotoPresenter)target;
    substitute.photoService = (com.eldero.android.service.PhotoService) ARouter.getInstance().build("/photobrowse/PhotoModel").navigation();
    substitute.pariseService = (com.eldero.android.service.PariseService) ARouter.getInstance().build("/praise/PariseModel").navigation();
    substitute.collectService = (com.eldero.android.service.CollectService) ARouter.getInstance().build("/collect/CollectModel").navigation();
    substitute.userService = (com.eldero.android.service.UserService) ARouter.getInstance().build("/user/UserModel").navigation();
  }
}
