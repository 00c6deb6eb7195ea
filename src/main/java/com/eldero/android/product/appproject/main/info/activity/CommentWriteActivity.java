/*
 * Lets a logged-in user rate an app entry with stars and submit a text comment. initView reads the
 * user and the entry details from the intent and puts an emoji-blocking watcher on the comment
 * box; initData tracks the star bar and re-reads the user whenever a "login" event arrives on
 * RxBus. Tapping submit hides the keyboard, checks rating and text, then branches on the user: no
 * user opens the login page, a user whose isauthuser is "0" is sent to real-name verification, and
 * any other user's comment is posted through InfoBlf, whose reply is shown as a toast.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.InfoBlf;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityCommentWriteBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.setting.SettingPresenter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import com.eldero.android.complat.StringUtils;

import com.eldero.android.complat.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论写入页
 */
public class CommentWriteActivity extends BaseActivity<SettingPresenter, ActivityCommentWriteBinding> implements View.OnClickListener {

    /**
     * Filled by ARouter injection and may be null, so every read is guarded.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private ColumnEntity mColumnEntity;
    private UserInfoBean userEntity;
    /**
     * Set by onTextChanged when newly inserted text contains an emoji; afterTextChanged reads it
     * to roll the edit back.
     */
    private boolean isEmoji = false;
    /**
     * Star count from the rating bar; 0 means no rating yet and blocks submission.
     */
    private int vrating = 0;
    private String lgname = "";
    private String userid = "";
    private String ename = "";
    private String cardid = "";
    private String phone = "";
    private String depart = "";
    private String name = "";
    /**
     * Text before the latest edit, captured only while no emoji is pending, so the rollback
     * restores the last emoji-free text.
     */
    private String tmp;

    @Override
    public ActivityCommentWriteBinding getBinding(LayoutInflater inflater) {
        return ActivityCommentWriteBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        binding.jsAppdetailTopAppratingbar.setOnRatingBarChangeListener(this::onRatingChanged);
        // Each "login" event re-reads the user, so after logging in from the page opened in
        // onClick the next submit can go through; bindToLifecycle ends the subscription with the
        // activity.
        RxBus.getInstace().toObservable("login")
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> {
                    if (userService != null) {
                        userEntity = userService.getUserInfo();
                    }

                });
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.jsAppdetailInto.setOnClickListener(this);
        if (userService != null) {
            userEntity = userService.getUserInfo();
        }
        Intent intent = getIntent();
        try {
            if (null != intent) {
                mColumnEntity = new ColumnEntity();
                mColumnEntity = (ColumnEntity) intent.getSerializableExtra("ColumnEntity");

                // ename, depart and name are passed unchanged in the comment request; each is null
                // when its extra is absent.
                ename = intent.getStringExtra("ename");
                depart = intent.getStringExtra("depart");
                name = intent.getStringExtra("name");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        CommentListener();

    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }


    @Override
    public void toastMessage(String msg) {

    }

    @SuppressLint("SetTextI18n")
    private void CommentListener() {
        // 评论
        binding.commentEdit.addTextChangedListener(new TextWatcher() {

            // If an emoji was flagged, the text is reset to tmp with the cursor at its end.
            // setText re-enters this watcher as a replacement of the whole text, so before is
            // nonzero, isEmoji is cleared and the counter is redrawn.
            @Override
            public void afterTextChanged(Editable arg0) {
                int len = arg0.length();
                if (isEmoji) {
                    binding.commentEdit.setText(tmp);
                    binding.commentEdit.setSelection(tmp.length());
                    binding.commentEdit.invalidate();
                    ToastUtils.show("不支持表情输入");
                } else if (len <= 140) {
                    // The counter shows 140 minus the length, e.g. 25 typed characters leaves 115;
                    // above 140 the label is not updated.
                    binding.changeTextNum.setText("还可以输入" + (140 - len) + "字");
                    binding.changeTextNum.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Skipped while an emoji is pending so the rollback's own beforeTextChanged does
                // not store the emoji-bearing text.
                if (!isEmoji)
                    tmp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only pure insertions are scanned, from the insert point to the end of the text;
                // typing one character at the end scans just that character. Deletions and
                // replacements clear the flag.
                if (before == 0) {
                    CharSequence input = s.subSequence(start, s.length());
                    isEmoji = containsEmoji(input.toString());
                } else {
                    isEmoji = false;
                }
            }
        });
    }

    // 判断输入内容中是否含有表情字符
    private static boolean containsEmoji(String source) {
        if (StringUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char ch = source.charAt(i);
            // A high surrogate is combined with the next char into a code point; a high surrogate
            // at the very end is skipped.
            if ('\ud800' <= ch && ch <= '\udbff') {
                if (i + 1 >= len) {
                    continue;
                }
                // UTF-16 decoding: for high D83D and low DE00, (61 × 1024) + 512 + 65536 = 128512.
                int codePoint = source.charAt(i + 1) - 56320 + (ch - 55296) * 1024 + 65536;
                // Only code points 118784 through 128895 count, so 128512 returns true. The low
                // surrogate is visited again on the next pass and is skipped unless 20E3 follows
                // it.
                if (118784 > codePoint || codePoint > 128895) {
                    continue;
                }
            } else if (('\u2100' > ch || ch > '\u27ff' || ch == '\u263b')
                    && ('\u2b05' > ch || ch > '\u2b07')
                    && ('\u2934' > ch || ch > '\u2935')
                    && ('\u3297' > ch || ch > '\u3299') && ch != '\u00a9'
                    && ch != '\u00ae' && ch != '\u303d' && ch != '\u3030'
                    && ch != '\u2b55' && ch != '\u2b1c' && ch != '\u2b1b'
                    && ch != '\u2b50' && ch != '\u231a'
                    && (source.length() <= 1 || i >= source.length() - 1 || source.charAt(i + 1) != '\u20e3')) {
                // A char outside a surrogate pair is skipped unless it lies in 2100–27FF other
                // than 263B, in 2B05–2B07, 2934–2935 or 3297–3299, is one of the listed single
                // chars, or is followed by 20E3, as "5" then 20E3 would be.
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only the submit button registers this listener.
        switch (v.getId()) {
            case R.id.js_appdetail_into:    // 评论
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every tap, even one the double-tap guard then ignores.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(binding.commentEdit.getWindowToken(), 0);
                }
                if (ScreenOperationUtil.isFastDoubleClick()) {
                    break;
                }

                // Checks run in order, and the first failure shows its toast and stops: rating,
                // then empty text, then whitespace-only text, whose trimmed form is what gets
                // posted.
                if (vrating == 0) {
                    ToastUtils.show("请评定星级");
                    return;
                }

                // 内容
                String comment_content = binding.commentEdit.getText().toString();

                if ("".equals(comment_content)) {
                    ToastUtils.show(getString(R.string.comment_toast_one));
                    return;
                } else {
                    comment_content = comment_content.trim();
                    if ("".equals(comment_content)) {
                        ToastUtils.show(getString(R.string.comment_toast_two));
                        return;
                    }

                }

                String choiceStr = "" + binding.jsAppdetailChoice.getText();

                if (null != userEntity) {
                    // An isauthuser of "0" sends the user to the verification page, but only after
                    // requestpiaoju succeeds; on failure nothing happens and no comment is sent.
                    if (userEntity.getIsauthuser().equals("0")) {
                        UserBlf userBlf = new UserBlf();
                        userBlf.requestpiaoju(userEntity.getToken(), new RequestCallBack<JSONObject>() {
                            @Override
                            public void onFail(int errorcode, String msg) {
                            }

                            @Override
                            public void onSuccess(JSONObject obj) {
                                Intent intent = new Intent(CommentWriteActivity.this, RealNameAuthenticationActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // User fields are read on each submit, so a userEntity replaced by a login
                        // event is used.
                        lgname = userEntity.getName();
                        userid = userEntity.getLoginname();
                        cardid = userEntity.getCardid();
                        phone = userEntity.getMobile();
                        if (TextUtils.isEmpty(lgname)) {
                            ToastUtils.show("用户信息异常，请重新登录！");
                            return;
                        }

                        // 状态判断完毕，发起评论请求
                        String resourceid = mColumnEntity != null ? mColumnEntity.getResourceId() : "";
                        InfoBlf infoBlf = new InfoBlf();
                        infoBlf.requestAppComment(resourceid, ename, comment_content, lgname, vrating, userid, cardid, phone, depart, name, new RequestCallBack<JSONObject>() {

                            @Override
                            public void onFail(int errorcode, String msg) {
                                ToastUtils.show("网络异常");
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    String message = "";
                                    // A missing or JSON-null message stays empty. Success needs
                                    // result to be exactly "true"; any other value, a missing key
                                    // included, takes the failure branch with the server message
                                    // or a fallback.
                                    if (!jsonObject.isNull("message")) {
                                        message = jsonObject.getString("message");
                                    }

                                    String result = jsonObject.optString("result", "");
                                    if ("true".equals(result)) {    // 成功

                                        if (StringUtils.isEmpty(message)) {
                                            message = "评论成功";
                                        }
                                        ToastUtils.show(message);
                                        // The page closes only on success; on failure the typed
                                        // text stays.
                                        finish();
                                    } else {    // 失败
                                        if (null != message && !"".equals(message)) {
                                            ToastUtils.show(message);
                                        } else {
                                            ToastUtils.show("评论失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                } else {
                    // With no cached user the login page opens; the RxBus subscription then fills
                    // userEntity so a later tap can submit.
                    ARouter.getInstance().build("/weex/WXPageActivity")
                            .withString("url", "https://portal.example/webapp/html5/js/views/login/index.js")
                            .withString("title", "登录")
                            .withBoolean("hidebar", true)
                            .navigation();
                }
                break;
        }
    }

    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars becomes 3 and anything under 1 counts as no rating.
        vrating = (int) rating;
    }
}
