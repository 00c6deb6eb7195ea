package com.eldero.android.setting;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;

import com.mvp.base.model.BaseModel;

/**
 * Adds nothing to BasePresenter and only fixes the view and model types.
 */
public class SettingPresenter extends BasePresenter<IView, BaseModel> {

}
