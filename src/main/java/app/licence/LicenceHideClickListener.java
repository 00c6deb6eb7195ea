/*
 * Forwards a hide click on one licence row to the hide listener held by the row's adapter. It
 * passes the entity and row position that were captured when the row was bound.
 */
package app.licence;

import android.view.View;

import com.eldero.android.product.appproject.user.MyLicenceAdapter;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;

public final class LicenceHideClickListener implements View.OnClickListener {

    public final MyLicenceAdapter.MyLicenceHolder holder;

    public final UserCertificateEntity entity;

    /**
     * The row index is fixed at construction and passed unchanged to clickHide, so it reflects the
     * row order at bind time.
     */
    public final int position;

    public LicenceHideClickListener(MyLicenceAdapter.MyLicenceHolder myLicenceHolder, UserCertificateEntity userCertificateEntity, int position) {
        this.holder = myLicenceHolder;
        this.entity = userCertificateEntity;
        this.position = position;
    }

    public void onClick(View view) {
        this.holder.adapter.hideClickListener.clickHide(this.entity, this.position);
    }
}
