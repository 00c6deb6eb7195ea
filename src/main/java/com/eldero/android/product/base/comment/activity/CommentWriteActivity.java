/*
 * Lets the user write a star-rated comment on a column passed in the intent, optionally prefixed
 * with a region. initView writes default region preferences, and onResume reads them back to label
 * the region button and refreshes or reloads the login user. The submit click checks the rating
 * and the text, then starts login, requests real-name authentication, or submits through
 * CommentModel. Results return to handleMessage: a message with code 520 opens the authentication
 * page using the string it carries, and RATED_COMMENT_SUBMITTED closes the page. A text watcher
 * rolls back emoji insertions and shows how many of 140 characters remain.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.application.control.activity.JSMyWebview;
import com.eldero.android.product.application.control.activity.MyCommentCityActivity;
import com.eldero.android.product.application.revision.activity.JSRevisionLoginActivity;
import com.eldero.android.product.application.version.activity.JSWebviewActivity;
import com.eldero.android.product.base.column.entity.ColumnEntity;
import com.eldero.android.product.base.comment.model.CommentModel;
import com.eldero.android.product.base.user.model.UserModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 写评论页，带评分和地区选择
 */
@ContentView(R.layout.comment_write)
@SuppressLint("HandlerLeak")
public class CommentWriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key-value store holding the region keys that initView writes and onResume reads.
     */
    public PrefsUtil sharedCache;

    // 控件
    @ViewInject(R.id.top_toolbar)
    private JmTopBar titleBar;
    @ViewInject(R.id.js_appdetail_top_appratingbar)
    private SimpleRatingBar ratingBar;//可以获取到用户评分
    @ViewInject(R.id.comment_edit)
    private EditText contentEdit;//评论内容编辑页面
    @ViewInject(R.id.js_appdetail_into)
    private SuperButton submitButton;//提交按钮
    @ViewInject(R.id.js_appdetail_choice)
    private SuperButton cityButton;//选择城市
    @ViewInject(R.id.change_text_num)
    private TextView textCountView;

    // 公共变量
    private CommentModel commentModel;//评论
    private UserModel userModel;//用户
    private UserEntity userSession;
    private ColumnEntity column;
    /**
     * Set in onTextChanged and read by the other two watcher callbacks for the same edit.
     */
    private boolean isEmojiInput = false;//是否输入表情
    private String lastInputText;//上次输入的文本
    /**
     * Whole-star rating. 0 means no star chosen, and submission is refused.
     */
    private int rating = 0;//用户评分
    private String userName = "";
    private String userCode = "";
    private String unusedText = "";
    private String userType = "";
    private String userExtra = "";
    private String cityName = "";
    private String groupName = "";

    @Override
    public void onResume() {
        super.onResume();
        // With a session, its tokens go to refreshLoginUser. Without one, the stored user is
        // fetched again and may still be null, which later sends the user to login.
        if (userModel != null) {
            userSession = userModel.getLoginUser();
            if (userSession != null) {
                userModel.refreshLoginUser(userSession.getAccessToken(), userSession.getRefreshToken());
            } else {
                loadUserSession();
            }
        } else {
            loadUserSession();
        }
        // Read on every resume, so values written to these keys while another page was on top show
        // up on return.
        groupName = (String) sharedCache.get("commentgroupname", "江苏省");
        cityName = (String) sharedCache.get("commentcityname", "江苏省");
        // The region button is shown only when the column's common type equals "2019". When
        // hidden, its text is cleared, so submission adds no region prefix.
        if ("2019".equals(column.getCommonType())) {
            cityButton.setVisibility(View.VISIBLE);
            // Example: group and city both "江苏省" give "地区选择：江苏省". A group "A" with a city "B"
            // gives "地区选择：AB".
            if (groupName.equals(cityName)) {
                cityButton.setText("地区选择：" + cityName);
            } else {
                cityButton.setText("地区选择：" + groupName + cityName);
            }
        } else {
            cityButton.setVisibility(View.GONE);
            cityButton.setText("");
        }
    }

    // 接收上个页面携带的参数
    @Override
    public void readIntentData() {
        super.readIntentData();
        Intent intent = this.getIntent();
        if (intent != null) {
            try {
                column = new ColumnEntity();
                // The placeholder entity is immediately replaced. If the extra is absent, column
                // becomes null.
                column = (ColumnEntity) intent.getSerializableExtra("ColumnEntity");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The watcher is bound here, so contentEdit must already be injected when readIntentData
        // runs.
        bindTextWatcher();
    }

    // 初始化控件数据
    @Override
    public void initData() {
        super.initData();
        userModel = new UserModel(this, handler);
        commentModel = new CommentModel(this, handler);

    }

    // 加载用户信息
    private void loadUserSession() {
        userSession = new UserEntity();
        userSession = userModel.getLoginUser();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.js_appdetail_choice:
                Intent citychoice = new Intent();
                citychoice.setClass(CommentWriteActivity.this, MyCommentCityActivity.class);
                startActivity(citychoice);
                break;
            case R.id.js_appdetail_into:
                // The keyboard is hidden on every tap, before the double-tap guard and before
                // validation.
                InputMethodManager imm1 = (InputMethodManager) CommentWriteActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                }
                if (!ClickUtils.isFastDoubleClick()) {
                    // The rating is checked before the text, so an unrated empty comment only
                    // prompts for stars.
                    if (rating == 0) {
                        ToastUtils.show("请评定星级");
                        return;
                    }
                    String content = contentEdit.getText().toString();//评论内容
                    if (!"".equals(content)) {
                        String afterOpContent = content.trim();
                        if (!"".equals(afterOpContent)) {
                            // Example: button text "地区选择：江苏省" with substring(5) gives "江苏省", so
                            // text "好" is sent as "江苏省内&容好". A cleared button leaves the text
                            // unchanged.
                            String cityGroupCityName = cityButton.getText() + "";
                            if (!TextUtils.isEmpty(cityGroupCityName)) {
                                if (cityGroupCityName.contains("地区选择：")) {
                                    cityGroupCityName = cityGroupCityName.substring(5, cityGroupCityName.length());
                                }
                                afterOpContent = cityGroupCityName + "内&容" + afterOpContent;
                            }
                            // A null session opens the login page. A real-name state of "0"
                            // requests authentication, whose reply arrives as message 520.
                            // Otherwise the login fields are collected and the comment is
                            // submitted.
                            if (userSession != null) {
                                if (userSession.getRealNameState().equals("0")) {
                                    //获取实名认证信息
                                    userModel.requestRealNameAuth(userSession.getIdentityKey(), userSession.getAccessToken(), userSession.getRefreshToken());
                                } else {
                                    userName = userSession.getLoginName();//账号
                                    userCode = userSession.getUserCode();//用户编号
                                    userType = userSession.getLoginType();//登录类型
                                    userExtra = userSession.getLoginFlag();//登录标识
                                    // A session without a login name is rejected instead of
                                    // submitting an anonymous comment.
                                    if (TextUtils.isEmpty(userName)) {
                                        ToastUtils.show("用户信息异常，请重新登录！");
                                    } else {
                                        // The reply arrives as RATED_COMMENT_SUBMITTED and closes
                                        // this page.
                                        commentModel.submitRatedComment(column.getColumnId(), column.getResourceId(), afterOpContent, userName, rating, userCode, userType, userExtra);
                                    }
                                }
                            } else {
                                Intent userloginIntent = new Intent();
                                userloginIntent.setClass(CommentWriteActivity.this, JSRevisionLoginActivity.class);
                                startActivity(userloginIntent);
                            }


                        } else {
                            ToastUtils.show(CommentWriteActivity.this.getString(R.string.comment_toast_two));
                        }
                    } else {
                        ToastUtils.show(CommentWriteActivity.this.getString(R.string.comment_toast_one));
                    }

                }
                break;
            default:
                break;
        }
    }

    // 初始化布局控件及监听
    @Override
    public void initView() {
        super.initView();

        // Resets the region keys to their defaults whenever the view is initialised, so each new
        // page starts from the default region.
        sharedCache.put("commentcityname","江苏省");//评论城市名称记录
        sharedCache.put("commentgroupname","江苏省");//评论地区分组名称记录
        sharedCache.put("commentwebid","1");
        sharedCache.put("commentparid","1");
        titleBar.setOnLeftClickListener(this::onBackPressed);
        submitButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);

        // 用户评分 SimpleRatingBar
        ratingBar.setOnRatingBarChangeListener((simpleRatingBar, rating, fromUser) -> {
            // The cast truncates the float rating. For example, 3.5 stars becomes 3, and 0.5
            // becomes 0, which counts as unrated.
            CommentWriteActivity.this.rating = (int) rating;
        });

    }

    // handler
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // For message 520, msg.obj is a string appended to REAL_NAME_AUTH_URL, and
        // JSWebviewActivity.start opens that address.
        if (msg.what == 520) {

            String userUnitPublicEliAccessToken = (String) msg.obj;

            Intent newsintnet = new Intent();
            newsintnet.setClass(CommentWriteActivity.this, JSMyWebview.class);
            newsintnet.putExtra("cordovawebviewtitle", "实名认证");
            newsintnet.putExtra("webviewurl", AppConstants.REAL_NAME_AUTH_URL +userUnitPublicEliAccessToken);
            newsintnet.putExtra("from",2);
            JSWebviewActivity.start(CommentWriteActivity.this, AppConstants.REAL_NAME_AUTH_URL +userUnitPublicEliAccessToken, "", "", "", 2);

        } else if (msg.what == CommentModel.RATED_COMMENT_SUBMITTED) {
            // The page closes whatever Boolean the message carries.
            boolean islock = (Boolean) msg.obj;
            CommentWriteActivity.this.finish();
        }
    }

    // 绑定输入事件监听，限制表情输入
    private void bindTextWatcher() {
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher. beforeTextChanged keeps the saved text because
                // the flag is still set, and onTextChanged sees before > 0 and clears the flag, so
                // the nested pass only updates the counter.
                if (isEmojiInput) {
                    // 匹配到输入表情则不显示这次输入结果
                    contentEdit.setText(CommentWriteActivity.this.lastInputText);
                    contentEdit.setSelection(CommentWriteActivity.this.lastInputText.length());
                    contentEdit.invalidate();
                    ToastUtils.show("不支持表情输入");
                } else {
                    int number = s.length();
                    // Example: 30 characters shows "还可以输入110字". Above 140, the counter keeps its
                    // last text.
                    if (number <= 140) {
                        textCountView.setText("还可以输入" + (140 - number) + "字");
                        textCountView.setTextColor(Color.BLACK);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Saving is skipped during a rollback, so lastInputText keeps the text from before
                // the emoji.
                if (!isEmojiInput) {
                    // 记录这次输入的内容，便于在afterTextChanged中使用，后面编辑框的内容被回滚后使用这输入前的内容进行显示
                    CommentWriteActivity.this.lastInputText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // before == 0 means pure insertion. The emoji check covers everything from the
                // insertion point to the end of the text.
                if (before == 0) {
                    // 只有添加时进行检查
                    CharSequence changedText = s.subSequence(start, s.length());
                    isEmojiInput = StringUtils.containsEmoji(changedText.toString());
                } else {
                    isEmojiInput = false;// 删除时不需要匹配
                }
            }
        });
    }

}
