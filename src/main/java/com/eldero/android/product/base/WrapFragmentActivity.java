/*
 * Hosts exactly one fragment in R.id.main_fram, chosen from intent extras. A non-empty "from"
 * picks the home or classify fragment from FragmentFactory. Otherwise a non-zero "type" picks one:
 * 88 chooses by "lightname", any other number goes through a numbered table that falls back to
 * SlidingMenuFragment. FragmentFactory is given a Handler: message 111 adds a fragment that
 * InfoLauncher builds from a ListEntity, and any other message closes the activity. Back presses
 * go to the most recently attached fragment that implements BackPressListener.
 */
package com.eldero.android.product.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.fragment.BorrowFragment;
import com.eldero.android.product.application.control.fragment.MyAffairsFragment;
import com.eldero.android.product.application.control.fragment.ParentServiceFragment;
import com.eldero.android.product.application.control.fragment.SearchDetailListFragment;
import com.eldero.android.product.application.control.fragment.SearchListFragment;
import com.eldero.android.product.application.control.fragment.SearchResultListFragment;
import com.eldero.android.product.application.control.fragment.SmartQaFragment;
import com.eldero.android.product.application.control.fragment.WapFragment;
import com.eldero.android.product.application.revision.fragment.CalendarDetailFragment;
import com.eldero.android.product.application.revision.fragment.MoreFragment;
import com.eldero.android.product.application.revision.fragment.MyConsultFragment;
import com.eldero.android.product.application.revision.fragment.PictureBrowseFragment;
import com.eldero.android.product.application.revision.fragment.VoteFragment;
import com.eldero.android.product.application.version.fragment.ActivityCollectFragment;
import com.eldero.android.product.base.article.fragment.ArticleSingleFragment;
import com.eldero.android.product.base.article.fragment.ArticleSingleVideoFragment;
import com.eldero.android.product.base.article.fragment.ArticleSingleVideoOldFragment;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.column.fragment.BackHandler;
import com.eldero.android.product.base.column.fragment.ColumnFragment;
import com.eldero.android.product.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.base.column.fragment.ExitGuardHandler;
import com.eldero.android.product.base.column.listener.HandlerListener;
import com.eldero.android.product.base.indexFrame.model.IndexColumnEntity;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlidingMenuFragment;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.message.fragment.MessageDetailFragment;
import com.eldero.android.product.base.message.fragment.MessageFragment;
import com.eldero.android.product.base.picture.detail.PictureDetailFragment;
import com.eldero.android.product.base.reader.control.fragment.PeriodicalFragment;
import com.eldero.android.product.base.search.fragment.SearchFragment;

public class WrapFragmentActivity extends BaseActivity implements HandlerListener {

    private BackPressListener backPressListener;
    private FragmentFactory fragmentFactory;
    private Handler handler;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_frame_center);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Created on the main thread in onCreate, so messages are handled on the main looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only 111 adds a fragment; every other code finishes the activity.
                if (msg.what == 111) {
                    ListEntity lEntity = (ListEntity) msg.obj;
                    Fragment fragment = InfoLauncher.createFragment(WrapFragmentActivity.this, lEntity, "", "");
                    if (fragment != null) {
                        // The fragment is added on top of whatever main_fram already holds, not
                        // swapped in.
                        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
                    }
                } else {
                    finish();
                }

            }
        };
        fragmentFactory = new FragmentFactory(WrapFragmentActivity.this, handler);
        // Any exception while reading extras or building a fragment, such as a null bundle, is
        // printed and the screen stays empty.
        try {
            String from = getIntent().getStringExtra("from");
            String showTopBar = getIntent().getStringExtra("showtopbar");
            String lightname = getIntent().getStringExtra("lightname");
            // Defaults to 0 when absent, and 0 with no "from" adds no fragment at all.
            int type = getIntent().getIntExtra("type", 0);
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // "from" wins over "type" whenever it is non-empty.
            if (from != null && !"".equals(from)) {
                showFragment(from, bundle, showTopBar);
            } else if (type != 0) {
                if (type == 88) {
                    showPeriodicalFragment(lightname, bundle);
                } else {
                    showFragmentByType(type, bundle);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFragment(String from, Bundle bundle, String showTopBar) {
        try {
            Fragment fragment = null;
            if ("home".equals(from)) {
                // Home reads its entity from the bundle extra; a null bundle throws here and is
                // caught below.
                IndexColumnEntity baseFrameEntity = (IndexColumnEntity) bundle.getSerializable("baseFrameEntity");
                fragment = fragmentFactory.createHomeFragment(baseFrameEntity, showTopBar);//首页
            } else if ("classify".equals(from)) {
                // Classify reads its entity straight from the intent, not from the bundle.
                ColumnEntity serializableExtra = (ColumnEntity) getIntent().getSerializableExtra("classifyEntity");
                fragment = fragmentFactory.createClassifyFragment(serializableExtra, showTopBar);//分类
            }
            // Any other "from" value leaves fragment null, so nothing is added.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFragmentByType(int type, Bundle bundle) {
        Fragment fragment = null;
        // Numbers missing from this table, such as 6 or 8, fall through to SlidingMenuFragment
        // below.
        switch (type) {
            case 1:
                fragment = new ExitGuardHandler();
                break;
            case 2:
                fragment = new ColumnFragment();
                break;
            case 3:
                fragment = new ColumnListFragment();
                break;
            case 4:
                fragment = new com.eldero.android.product.base.infolist.fragment.InfoListFragment();//测试(同城列表)
                break;
            case 5:
                fragment = new ArticleSingleFragment();//测试(新闻)
                break;
            case 7:
                fragment = new MessageFragment();
                break;
            case 9:
                fragment = new WebviewFragment();
                // Copies "hudongurl" into "URL", or "" if absent; a null bundle throws and ends in
                // onCreate's catch.
                bundle.putString("URL", bundle.getString("hudongurl", ""));
                break;
            case 10:
                fragment = new com.eldero.android.product.base.picture.list.PictureListFragment();//测试（图片列表
                break;
            case 11:
                fragment = new PictureDetailFragment();//图片详情（新闻预览）
                break;
            case 13:
                fragment = new com.eldero.android.product.base.survey.SurveyFragment();//测试（问卷）
                break;
            case 14:
                fragment = new ArticleSingleVideoFragment();//新闻带视频
                break;
            case 15:
                fragment = new ArticleSingleVideoOldFragment();//测试(单条静态 新闻视频)（包含公共模版继承刚新闻标题）
                break;
            case 16:
                fragment = new WapFragment();//WAP
                break;
            case 17:
                fragment = new com.eldero.android.product.base.question.fragment.HotQuestionFragment();//热点问答
                break;
            case 19:
                fragment = new MessageDetailFragment();//单条动态（预览）
                break;
            case 20:
                fragment = new SearchListFragment();//搜索列表
                break;

            case 21:
                fragment = new SearchResultListFragment();//搜索列表
                break;

            case 22:
                fragment = new SearchDetailListFragment();//搜索列表
                break;

            case 25:
                fragment = new CalendarDetailFragment();//日历详情
                break;

            case 26:
                fragment = new ParentServiceFragment();//父服务
                break;
            case 27:
                fragment = new SmartQaFragment();//智能问答
                break;
            case 29:
                fragment = new MoreFragment();//更多
                break;
            case 30:
                fragment = new MyAffairsFragment();//我的政务
                break;
            case 31:
                fragment = new BorrowFragment();//借阅
                break;
            case 32:
                fragment = new VoteFragment();//投票
                break;
            case 33:
                fragment = new SearchFragment();//搜索
                break;
            case 34:
                fragment = new MyConsultFragment();//我的咨询
                // Rewriting the key with itself makes sure it holds a string: absent becomes "",
                // present stays unchanged.
                bundle.putString("cateId", bundle.getString("cateId", ""));
                break;
            case 35:
                fragment = new PictureBrowseFragment();//图片浏览无新闻关联
                break;
            case 36:
                fragment = new com.eldero.android.product.application.version.fragment.ServiceCollectFragment();//新增服务收藏
                // Same rewrite for three keys, so the collect fragment always finds all of them as
                // strings.
                bundle.putString("cateId", bundle.getString("cateId", ""));
                bundle.putString("serviceid", bundle.getString("serviceid", ""));
                bundle.putString("new_resourceid",bundle.getString("new_resourceid",""));
                break;
            case 37:
                fragment = new ActivityCollectFragment();//活动收藏
                bundle.putString("cateId", bundle.getString("cateId", ""));
                bundle.putString("serviceid", bundle.getString("serviceid", ""));
                bundle.putString("new_resourceid",bundle.getString("new_resourceid",""));
                break;
        }
        if (fragment == null) {
            fragment = new SlidingMenuFragment();
        }
        // The bundle may be null here for types that do not write into it, in which case the
        // fragment gets no arguments.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
    }

    private void showPeriodicalFragment(String lightName, Bundle bundle) {
        Fragment mFragment = null;
        // An exact match on the light name picks the periodical view; any other name gets
        // SlidingMenuFragment, and a null name throws into onCreate's catch.
        switch (lightName) {
            case "期刊":
                mFragment = new PeriodicalFragment();
                break;
            default:
                mFragment = new SlidingMenuFragment();
                break;
        }
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, mFragment).commit();

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        try {
            // A fragment that does not implement BackPressListener throws here, the error is
            // swallowed, and the earlier listener stays in place.
            backPressListener = (BackPressListener) fragment;
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // With a listener set, that fragment alone handles back, and the activity stays open
        // unless the fragment closes it.
        if (backPressListener != null) {
            backPressListener.onBackPress();
        } else {
            finish();
        }
    }

    public interface BackPressListener {
        void onBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * setBackHandler keeps only the latest handler; addBackHandler and removeBackHandler leave it
     * unchanged.
     */
    private BackHandler callback;

    @Override
    public void setBackHandler(BackHandler cb) {
        callback = cb;
    }

    @Override
    public void addBackHandler(BackHandler cb) {

    }

    @Override
    public void removeBackHandler(BackHandler cb) {

    }
}
