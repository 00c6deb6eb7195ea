/*
 * Runs the home screen. The presenter's channel list becomes a bottom TabLayout, and each tab's
 * content fragment is added to product_home_fl on its first selection. After that, tab switches
 * only hide and show fragments. showChannelsList splits the channels: up to five get their own
 * tabs; from six on, the first four keep tabs and the rest sit behind a fifth "more" tab that
 * opens HomeMoreDialog; a single channel gets no bar. The five fragment fields are shared by tab
 * selection, channel refresh and onActivityResult forwarding, and a tab's tag picks both the
 * channel index and the field. The class also shows a notice dialog that can lead to a permission
 * request and a version-update check, and it shows download progress that arrives by local
 * broadcast.
 */
package com.eldero.android.channel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.eldero.android.base.BaseFragment;
import com.eldero.android.channel.bean.ChannelBean;
import com.eldero.android.channel.databinding.FramentHomeCenterBinding;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.service.HomeCenterService;
import com.eldero.android.service.VersionUpdateService;
import com.eldero.android.widget.dialog.JmDialog;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.Disposable;

//自定义 底部tab 使用Fragment show hide模式加载
@Route(path = "/channel/HomeCenterFragment")
public class HomeCenterFragment extends BaseFragment<ChannelPresenter, FramentHomeCenterBinding> implements ChannelContract.View, HomeCenterService {

    /**
     * There is one content fragment per tab position 0 to 4. Each stays null until its tab is
     * first selected, or until a single-channel result fills the first one.
     */
    private Fragment firstTabFragment, secondTabFragment, thirdTabFragment, fourthTabFragment, fifthTabFragment;
    /**
     * Holds the channels that own a tab, in tab order, so index i matches the tab tagged i. The
     * list is rebuilt on every showChannelsList call.
     */
    private List<ChannelBean> channelsList = new ArrayList<>();
    /**
     * Holds the channels from index 4 on, filled only when more than five channels arrive. While
     * it is non-empty, tab 4 opens HomeMoreDialog instead of showing a fragment.
     */
    private final List<ChannelBean> moreChannelsList = new ArrayList<>();
    /**
     * Subscription to the permission request made in requestVersionUpdate. It is disposed in
     * onDestroy.
     */
    private Disposable mDisposable;

    /**
     * The position that initTabLayout adds as selected, which triggers that tab's first fragment.
     */
    public static final int DEFAULT_INDEX = 0;

    @Autowired
    public boolean offlineMsg = false;

    @Autowired
    public String url = "";

    //跨模块全局 服务
    @Autowired(name = "/appupdate/VersionUpdate")
    public VersionUpdateService versionUpdateService;
    /**
     * Turns a ChannelBean into the fragment that is shown for that channel.
     */
    @Autowired(name = "/channel/FragmentFactory")
    public FactoryService factoryService;

    /**
     * Keeps the notice dialog so that onDestroy can dismiss it if it is still showing.
     */
    private JmDialog mDialog;

    @Override
    public void init(Context context) {
    }
    @Override
    public void setPresenter() {
        presenter = new ChannelPresenter();
    }

    @Override
    public FramentHomeCenterBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FramentHomeCenterBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(View view) {
        // This listener also runs when initTabLayout adds a tab with selected set to true, so it
        // is where tab 0's fragment is first created.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                @SuppressLint("RestrictedApi")
                final FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();

                if (firstTabFragment != null) {
                    transaction.hide(firstTabFragment);
                }
                if (secondTabFragment != null) {
                    transaction.hide(secondTabFragment);
                }
                if (thirdTabFragment != null) {
                    transaction.hide(thirdTabFragment);
                }
                if (fourthTabFragment != null) {
                    transaction.hide(fourthTabFragment);
                }
                if (fifthTabFragment != null) {
                    transaction.hide(fifthTabFragment);
                }

                // The tag is the tab's position from initTabLayout, or 4 for the more tab. It is
                // used directly as the channelsList index; for example, with seven channels, tags
                // 0 to 3 map to channels 0 to 3.
                switch ((Integer) tab.getTag()) {
                    case 0:
                        if (firstTabFragment == null) {
                            firstTabFragment = factoryService.getFromIndexFrame(channelsList.get(0));
                            transaction.add(R.id.product_home_fl, firstTabFragment, "1");
                        }else {
                            transaction.show(firstTabFragment);
                        }
                        // commitAllowingStateLoss lets the switch go through even after the host's
                        // state is saved. The cost is that the change is not kept in saved state.
                        transaction.commitAllowingStateLoss();

                        break;
                    case 1:
                        if (secondTabFragment == null) {
                            secondTabFragment = factoryService.getFromIndexFrame(channelsList.get(1));
                            transaction.add(R.id.product_home_fl, secondTabFragment, "2");
                        }else {
                            transaction.show(secondTabFragment);
                        }
                        transaction.commitAllowingStateLoss();

                        break;
                    case 2:
                        if (thirdTabFragment == null) {
                            thirdTabFragment = factoryService.getFromIndexFrame(channelsList.get(2));
                            transaction.add(R.id.product_home_fl, thirdTabFragment, "3");
                        }else {
                            transaction.show(thirdTabFragment);
                        }
                        transaction.commitAllowingStateLoss();

                        break;
                    case 3:
                        if (fourthTabFragment == null) {
                            fourthTabFragment = factoryService.getFromIndexFrame(channelsList.get(3));
                            transaction.add(R.id.product_home_fl, fourthTabFragment, "4");
                        }else {
                            transaction.show(fourthTabFragment);
                        }
                        transaction.commitAllowingStateLoss();

                        break;
                    case 4:
                        // With overflow channels, tab 4 is the more tab. It opens a dialog placed
                        // using the bottom bar's height and adds no fragment.
                        if (moreChannelsList.size()>0){
                            new HomeMoreDialog(Objects.requireNonNull(getActivity()),moreChannelsList,binding.homeBottomLl.getHeight()).show();
                        }else {
                            // With exactly five channels, the fifth channel has a real tab and
                            // uses the same add-or-show steps as the others.
                            if (fifthTabFragment == null) {
                                fifthTabFragment = factoryService.getFromIndexFrame(channelsList.get(4));
                                transaction.add(R.id.product_home_fl, fifthTabFragment, "5");
                            }else {
                                transaction.show(fifthTabFragment);
                            }
                            transaction.commitAllowingStateLoss();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // TabLayout does not call onTabSelected again for the current tab, so a second tap
                // on the more tab reopens its dialog here.
                if ((int)tab.getTag() ==4 && moreChannelsList.size()>0){
                    new HomeMoreDialog(Objects.requireNonNull(getActivity()),moreChannelsList,binding.homeBottomLl.getHeight()).show();
                }
            }
        };
        binding.homeTablayout.addOnTabSelectedListener(tabSelectedListener);

        // A refresh from the status view after an error or empty result asks the presenter for the
        // channel list again.
        binding.statusView.setOnRefreshListener(() -> presenter.getChannelsList());
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // When opened for an offline message, navigates first: to the message list if url is
        // empty, otherwise to the web view with that url. Normal loading follows either way.
        if(offlineMsg){
            if(StringUtils.isEmpty(url)) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/MessageActivity").navigation();
            }else{
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url",url).navigation();
            }
        }
        // The field is still null on the first load, so registerBroadcastReceiver creates a
        // DefaultBroadcastReceiver and stores it.
        registerBroadcastReceiver(mBroadcastReceiver);
        presenter.getChannelsList();
        presenter.noticeParameter();
        presenter.refreshJisToken();
    }

    //栏目列表回调 - 栏目调整变成单栏目
    @Override
    public void showChannelsList(List<ChannelBean> channelsList,boolean isFirstInitData) {
        // Empties both lists before the split, so a refresh does not append to the previous
        // result.
        binding.statusView.hideView();
        moreChannelsList.clear();
        this.channelsList.clear();
        // On a first load, any existing first fragment is removed and cleared. The next selection
        // of tab 0 then builds a new one from the new list.
        if (isFirstInitData) {
            if (null != firstTabFragment) {
                @SuppressLint("RestrictedApi") final FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                transaction.remove(firstTabFragment);
                transaction.commitAllowingStateLoss();
                firstTabFragment =null;
            }
        }
        // Example: with seven channels, indexes 0 to 3 go to channelsList and 4 to 6 go to
        // moreChannelsList, giving four tabs plus more. With five channels, all five become tabs.
        if (channelsList.size()>1){
            if (channelsList.size()>5){
                for (int i = 0;i<channelsList.size();i++){
                    if (i >=4){
                        moreChannelsList.add(channelsList.get(i));
                    }else {
                        this.channelsList.add(channelsList.get(i));
                    }
                }
            }else {
                this.channelsList =  channelsList;
            }
           // Runs after the split because it builds the tabs from both lists.
           initTabLayout();

        }else {
            // With a single channel, the bar is hidden and that channel's fragment fills the
            // container as the first fragment.
            this.channelsList =  channelsList;
            binding.homeBottomLl.setVisibility(View.GONE);
            // Hides every tab fragment left from earlier results, so only the single channel's
            // fragment stays visible.
            @SuppressLint("RestrictedApi") final FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            if (this.firstTabFragment != null) {
                transaction.hide(this.firstTabFragment);
            }
            if (this.secondTabFragment != null) {
                transaction.hide(this.secondTabFragment);
            }
            if (this.thirdTabFragment != null) {
                transaction.hide(this.thirdTabFragment);
            }
            if (this.fourthTabFragment != null) {
                transaction.hide(this.fourthTabFragment);
            }
            if (this.fifthTabFragment != null) {
                transaction.hide(this.fifthTabFragment);
            }

            if (this.firstTabFragment == null){
                this.firstTabFragment = factoryService.getFromIndexFrame(this.channelsList.get(0));
                transaction.add(R.id.product_home_fl, this.firstTabFragment, "1");
            }else {
                transaction.show(this.firstTabFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    //数据请求失败
    @Override
    public void showErrorView() {
        binding.statusView.showError();
    }

    //空数据
    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
    }

    //提示信息
    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showNoticeParameter(String title, String content, String isForce) {
        // When isForce is "1", the only button closes the activity. Any other value, null
        // included, moves on to the version-update check.
        JmDialog.Builder builder = new JmDialog.Builder(getActivity()).setTitle(title).setMessage(content);
        if ("1".equals(isForce)) {
            builder.setPositiveButton("\u786e\u5b9a", (which, text, value) -> Objects.requireNonNull(getActivity()).finish());
        } else {
            builder.setPositiveButton("\u786e\u5b9a", (which, text, value) -> requestVersionUpdate());
        }
        mDialog = builder.create(false);
        mDialog.show();
    }

    //检测手机状态权限后检查版本更新
    @Override
    public void requestVersionUpdate() {
        // The update request runs on the permission result whether granted is true or false.
        // bindUntilEvent ends the stream when the fragment is destroyed.
        mDisposable = new RxPermissions(Objects.requireNonNull(getActivity()))
                .request(Manifest.permission.READ_PHONE_STATE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> versionUpdateService.request(getChildFragmentManager()));
    }

    //初始化tablayout
    private void  initTabLayout(){
        // Shows the bar again, since an earlier single-channel result may have hidden it.
        binding.homeBottomLl.setVisibility(View.VISIBLE);
        binding.homeTablayout.removeAllTabs();//清楚之前加载缓存
        for (int i = 0; i < channelsList.size(); i++) {
            ChannelBean bean = channelsList.get(i);
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, binding.homeTablayout, false);
            final ImageView iconIv = (ImageView) view.findViewById(R.id.tab_iv);
            final TextView titleTv = (TextView) view.findViewById(R.id.tab_tv);
            //加载图片
            loadTabImg( iconIv, bean.getFirstpic(),bean.getCompoundPic());
            titleTv.setText(bean.getName());
            TabLayout.Tab tab = binding.homeTablayout.newTab();

            tab.setCustomView(view);
            // The tag equals the position, and onTabSelected uses it as both the channelsList
            // index and the fragment slot.
            tab.setTag(i);
            // Only the tab at DEFAULT_INDEX is added as selected. That fires onTabSelected and
            // creates its fragment.
            binding.homeTablayout.addTab(tab,i==DEFAULT_INDEX);
        }

        //更多
        if (moreChannelsList.size()>0){
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, binding.homeTablayout, false);
            final ImageView iconIv = (ImageView) view.findViewById(R.id.tab_iv);
            final TextView titleTv = (TextView) view.findViewById(R.id.tab_tv);
            // The more tab uses a local drawable tinted by state rather than downloaded images.
            tintTabImg(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_home_tab_more), iconIv);
            titleTv.setText("\u66f4\u591a");
            TabLayout.Tab moreTab = binding.homeTablayout.newTab();
            moreTab.setCustomView(view);
            // Tag 4 matches the fifth slot, which onTabSelected treats as the more tab while
            // moreChannelsList has entries.
            moreTab.setTag(4);
            //仅在没有其他tab时默认选中
            binding.homeTablayout.addTab(moreTab,binding.homeTablayout.getTabCount() == 0);

        }
    }

    //tab加载选中/点击 风格的图标
    private void loadTabImg(final ImageView imageView, final String firstpic,final String compoundPic) {
        // The order matters, because a StateListDrawable uses the first entry that matches.
        // Selected and pressed share firstpic, and the empty state set catches every other state
        // with compoundPic.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        // requestDrawable does blocking network I/O, which Android does not allow on the main
        // thread, so the work runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable;
                StateListDrawable stateDrawable = new StateListDrawable();
                // An empty URL or a failed download leaves null for that state.
                Drawable selectedDrawable = requestDrawable(firstpic);
                stateDrawable.addState(states[0], selectedDrawable);
                stateDrawable.addState(states[1], selectedDrawable);
                Drawable normalDrawable = requestDrawable(compoundPic);
                stateDrawable.addState(states[2], normalDrawable);
                // Copies through the constant state when one exists, then wraps and mutates, so
                // later changes do not spread to other users of the same drawable.
                Drawable.ConstantState state = stateDrawable.getConstantState();
                if (state == null) {
                    drawable = stateDrawable;
                } else {
                    drawable = state.newDrawable();
                }
                drawable = DrawableCompat.wrap(drawable);
                drawable = drawable.mutate();
                //在主线程设置图标
                final Drawable tabDrawable = drawable;
                imageView.post(() -> imageView.setImageDrawable(tabDrawable));
            }
        }).start();
    }

    private void tintTabImg(Drawable icon, final ImageView imageView) {
        // These colors pair one to one with the states below: the theme color for selected and
        // pressed, and a fixed color for every other state.
        final int[] colors = new int[]{
                ContextCompat.getColor(Objects.requireNonNull(getActivity()),R.color.app_theme_color),
                ContextCompat.getColor(Objects.requireNonNull(getActivity()),R.color.app_theme_color),
                Color.parseColor("#A0998E"),
        };
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        final ColorStateList colorStateList = new ColorStateList(states, colors);

        Drawable drawable;
        StateListDrawable stateDrawable = new StateListDrawable();
        // Uses the same icon for every state, so the tint list alone sets how the icon looks.
        stateDrawable.addState(states[0], icon);
        stateDrawable.addState(states[1], icon);
        stateDrawable.addState(states[2], icon);
        Drawable.ConstantState state = stateDrawable.getConstantState();
        if (state == null) {
            drawable = stateDrawable;
        } else {
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable);
        drawable = drawable.mutate();

        // The tint goes on the mutated wrapper, so the shared resource drawable is left untinted
        // elsewhere.
        drawable.setTintList(colorStateList);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Downloads src synchronously. Returns null when src is empty or an IOException occurs. The
     * text after the last slash is used as the source name; for example, "a/b/icon.png" gives
     * "icon.png".
     */
    private Drawable requestDrawable(String src) {
        if (StringUtils.isEmpty(src)) {
            return null;
        }
        Drawable d;
        try {
            String fileName = src.substring(src.lastIndexOf("/") + 1);
            URL url = new URL(src);
            InputStream is = url.openStream();
            d = Drawable.createFromStream(is, fileName);
            is.close();
        } catch (IOException e) {
            d = null;
            e.printStackTrace();
        }
        return d;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //把结果转发给已创建的tab fragment
        if(firstTabFragment != null){
            firstTabFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(secondTabFragment != null){
            secondTabFragment.onActivityResult(requestCode, resultCode, data);
        }if(thirdTabFragment != null){
            thirdTabFragment.onActivityResult(requestCode, resultCode, data);
        }if(fourthTabFragment != null){
            fourthTabFragment.onActivityResult(requestCode, resultCode, data);
        }if(fifthTabFragment != null){
            fifthTabFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 下载广播
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The parameter hides the field of the same name. A null argument is replaced with a new
     * DefaultBroadcastReceiver, and the result is stored so that unregisterBroadcastReceiver can
     * find it.
     */
    private void registerBroadcastReceiver(BroadcastReceiver mBroadcastReceiver) {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new DefaultBroadcastReceiver();
        }
        this.mBroadcastReceiver = mBroadcastReceiver;

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("INSTANCE_DOWNLOAD");

        // Registers on the application context's LocalBroadcastManager, so only in-app broadcasts
        // with the action INSTANCE_DOWNLOAD arrive.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).registerReceiver(this.mBroadcastReceiver, mFilter);
    }

    /**
     * Clears the field after unregistering, so a second call does nothing.
     */
    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. getActivity() must not be null here, or
        // requireNonNull throws.
        unregisterBroadcastReceiver();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Dismisses a notice dialog that is still showing, so it does not outlive the fragment.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 默认的广播
     * 处理下载显示和隐藏进度
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            // A missing "finsh" extra counts as finished and hides the progress view. A false
            // value shows the "progress" string exactly as sent.
            if (mIntent != null) {
                String progress = mIntent.getStringExtra("progress");
                boolean isFinish = mIntent.getBooleanExtra("finsh", true);
                if (isFinish) {
                    binding.updateVersion.setVisibility(View.GONE);
                } else {
                    binding.updateVersion.setVisibility(View.VISIBLE);
                    binding.updateVersion.setText(progress);
                }
            }
        }
    }

    @Override
    public void changeTabByIndex(int index) {
        // An index with no tab gives null and is ignored. Selecting a tab goes through
        // onTabSelected like a tap, so index 4 with overflow channels opens the more dialog.
        TabLayout.Tab tabAt = binding.homeTablayout.getTabAt(index);
        if (tabAt != null) {
            tabAt.select();
        }
    }

}
