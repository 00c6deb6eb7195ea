/*
 * Shows the about screen: a version label, a link to the official site and two agreement rows. The
 * agreement names and contents come from the AgreementService that ARouter injects under
 * "/agreement/AgreementModel". initData caches its AgreementBean and sets the row labels. Each
 * agreement click handler builds an Agreement from the cached bean and routes to the agreement
 * page. The site link opens the web view route with the URL read from resources.
 */
package com.eldero.android.aboutus;

import android.view.LayoutInflater;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.aboutus.databinding.AboutusActivityBinding;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.service.AgreementService;

@Route(path = "/aboutus/AboutUsActivity")
public class AboutUsActivity extends BaseActivity<AboutUsPresenter, AboutusActivityBinding> {

    private String officialWeb;//官方网站网址

    /**
     * Stays null when the injected service or its bean is missing. Both agreement click handlers
     * then return without navigating.
     */
    private AgreementBean mAgreementBean;

    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;

    @Override
    public AboutusActivityBinding getBinding(LayoutInflater inflater) {
        // FLAG_SECURE stops this window's content from appearing in screenshots or on non-secure
        // displays. It is set here, before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return AboutusActivityBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        //这里如果没用mvp，不用写
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void initData() {
        officialWeb = getResources().getString(R.string.official_web);
        if(null==agreementService){
            return;
        }
        mAgreementBean = agreementService.getAgreementBean();
        if(null==mAgreementBean){
            return;
        }
        // The 《 and 》 brackets are removed only from the row labels: a name "《X》" shows as "X".
        // The full name, brackets included, is what the click handlers pass on to the agreement
        // page.
        binding.userAgreementTv.setText(mAgreementBean.getUserAgreementName().replace("《","").replace("》",""));
        binding.secretAgreementTv.setText(mAgreementBean.getSecretAgreementName().replace("《","").replace("》",""));
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        // The label ends up as the version name followed by " 安卓版".
        binding.aboutvison.setText(BaseConfig.VERSION_NAME);
        binding.aboutvison.append(" 安卓版");
        // The text and the icon of each row share one handler, so a tap on either opens the same
        // page.
        binding.officialWebTv.setOnClickListener(view -> intentOfficialWeb());
        binding.officialWebIv.setOnClickListener(view -> intentOfficialWeb());

        binding.userAgreementView.setOnClickListener(view -> intentUserAgreement());
        binding.userAgreementIv.setOnClickListener(view -> intentUserAgreement());
        binding.secretAgreementView.setOnClickListener(view -> intentSecretAgreement());
        binding.secretAgreementIv.setOnClickListener(view -> intentSecretAgreement());
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }


    private void intentOfficialWeb() {
        // officialWeb is passed as the "url" extra. It holds the value that initData read from
        // R.string.official_web.
        ARouter.getInstance().build("/jssdk/WebviewActivity")
                .withString("url",officialWeb)
                .navigation();
    }

    private void intentUserAgreement() {
        if(null == mAgreementBean){
            return;
        }
        // The user agreement's content comes from getUserAgreementContent. The privacy entry below
        // takes its content from getSecretConfig instead.
        Agreement agreement = new Agreement(mAgreementBean.getUserAgreementName(),mAgreementBean.getUserAgreementContent());
        ARouter.getInstance().build("/agreement/AgreementActivity")
                .withParcelable("agreement",agreement)
                .navigation();
    }

    private void intentSecretAgreement() {
        if(null == mAgreementBean){
            return;
        }
        Agreement agreement = new Agreement(mAgreementBean.getSecretAgreementName(),mAgreementBean.getSecretConfig());
        ARouter.getInstance().build("/agreement/AgreementActivity")
                .withParcelable("agreement", agreement)
                .navigation();

    }
}
