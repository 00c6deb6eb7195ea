/*
 * Callbacks that OpinionPresenter invokes on the screen. First-page rows replace the list, later
 * pages append, and submit outcomes carry a server or error message.
 */
package com.eldero.android.product.application.control.opinion;

import com.eldero.android.product.application.model.entity.OpinionEntity;

import java.util.List;

/**
 * 意见反馈页与其 presenter 之间的约定
 */
public interface OpinionContract {

    interface OpinionView {
        void showOpinionList(List<OpinionEntity> items);

        void appendOpinionList(List<OpinionEntity> items);

        void onLoadComplete();

        void onLoadFailed();

        void onSubmitSuccess(String msg);

        void onSubmitFailed(String msg);
    }
}
