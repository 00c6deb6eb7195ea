/*
 * Forwards a click on one licence row to the click listener held by the row's adapter. It passes
 * along the certificate entity that was captured when this listener was built for that row.
 */
package app.licence;

import android.view.View;

import com.eldero.android.product.appproject.user.MyLicenceAdapter;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;

public final class LicenceClickListener implements View.OnClickListener {

    /**
     * The adapter's listener is read through this holder on every click, so a listener replaced on
     * the adapter later still receives the event.
     */
    public final MyLicenceAdapter.MyLicenceHolder holder;

    public final UserCertificateEntity entity;

    public LicenceClickListener(MyLicenceAdapter.MyLicenceHolder myLicenceHolder, UserCertificateEntity userCertificateEntity) {
        this.holder = myLicenceHolder;
        this.entity = userCertificateEntity;
    }

    public void onClick(View view) {
        // The holder's enclosing adapter carries the click listener.
        this.holder.adapter.clickListener.click(this.entity);
    }
}
