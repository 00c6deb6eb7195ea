package hc.mhis.paic.com.essclibrary.listener;

/**
 * 收银台：把要打开的地址交给 H5 页面
 */
public interface PayCallBack {

    void onpulldesk(String resultBean);
}
