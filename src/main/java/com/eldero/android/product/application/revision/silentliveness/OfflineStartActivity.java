/*
 * Shows a start page or a result page in the top container, with a bottom fragment always placed
 * below it. showPage swaps both fragments in one transaction and copies Intent extras into each
 * fragment's existing arguments. The start page appears first with the launch Intent. A returned
 * activity result then moves to the result page on RESULT_OK, or back to the start page with the
 * result code attached.
 */
package com.eldero.android.product.application.revision.silentliveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;

import com.eldero.android.R;
import com.eldero.android.product.application.revision.silentliveness.fragment.BottomFragment;
import com.eldero.android.product.application.revision.silentliveness.fragment.ResultFragment;
import com.eldero.android.product.application.revision.silentliveness.fragment.StartFragment;

public class OfflineStartActivity extends FragmentActivity{

    private StartFragment startFragment = null;
    private BottomFragment bottomFragment = null;
    private ResultFragment resultFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.js_silentliveness_startactivity);
        showPage(0,getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case Activity.RESULT_OK:
                showPage(1,data);
                break;
            // Any code other than RESULT_OK returns to the start page. An Intent is created when
            // none came back, so the code can still travel as extra_result_code.
            default:
                if(data == null) data = new Intent();
                data.putExtra("extra_result_code",resultCode);
                showPage(0,data);
                break;
        }
    }

    /**
     * i picks the top page: 0 is start and 1 is result. Any other value leaves the top container
     * unchanged but still refreshes the bottom fragment.
     */
    private void showPage(int i, Intent extra) {
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
        switch (i)
        {
            case 0://开始
                if(startFragment == null) startFragment = new StartFragment();
                passExtras(startFragment, extra);
                fragmentTransaction.replace(R.id.layout_top, startFragment);
                break;
            case 1://结束
                if(resultFragment == null) resultFragment = new ResultFragment();
                passExtras(resultFragment, extra);
                fragmentTransaction.replace(R.id.layout_top, resultFragment);
                break;
            default:
                break;
        }
        if(bottomFragment == null) bottomFragment = new BottomFragment();
        if(extra==null) extra = new Intent();
        // putExtra writes into the Intent it is given, so the launch Intent itself gains
        // extra_state. The top fragment received its extras before this key was added.
        extra.putExtra("extra_state",i);
        passExtras(bottomFragment,extra);
        fragmentTransaction.replace(R.id.layout_bottom, bottomFragment);
        fragmentTransaction.commit();
    }

    private void passExtras(Fragment fragment, Intent extra) {
        if(extra != null)
        {
            Bundle bundle = extra.getExtras();
            // Extras are merged only into an arguments Bundle the fragment already holds. When
            // getArguments() is null, nothing is passed.
            if(bundle != null && fragment != null && fragment.getArguments() != null)
            {
                fragment.getArguments().putAll(bundle);
            }
        }
    }

}
