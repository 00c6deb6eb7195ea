package app.collect.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.lightapp.LightAppAdapter;
import com.eldero.android.lightapp.LightAppBean;

/**
 * 轻应用点击监听
 */
public final class LightAppClickListener implements LightAppAdapter.OnItemClickListener {
    /**
     * 实例对象
     */
    public static final LightAppClickListener INSTANCE = new LightAppClickListener();

    /**
     * {@inheritDoc}
     * @param lightAppBean 轻应用对象
     * @param position 点击item的角标
     */
    @Override
    public void onItemClick(LightAppBean lightAppBean, int position) {
        // 路由启动
        ARouter.getInstance().build("/lightapp/AppWebviewActivity").withString("url", lightAppBean.getUrl())
                .withString("title", lightAppBean.getAppname()).withString("appId", lightAppBean.getAppid())
                .withString("appName", lightAppBean.getAppname()).withString("isCollect", "true") .navigation();
    }
}
