/*
 * The presenter fetches Gr licences by login name, ID card, name, phone and token, and Fr licences
 * by login name and paper number and type. It can also hide a licence and send a burying request
 * for an event id. The view takes UserCertificateEntity lists through showGr, UserLicenceNew lists
 * through showFr, and a result string through showHide.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;
import com.eldero.android.product.appproject.user.model.UserLicenceNew;

import java.util.List;

public class JSLicenceContract {
    public interface View extends IView {
        void showGr(List<UserCertificateEntity> licenceList);

        void showFr(List<UserLicenceNew> lists);

        void showHide(String result);
    }

    public interface Presenter {
        void requestLicenceGr(String loginname, String idcard, String username,String posttel,String token);

        /**
         * paperType is an int here, while requestHideLicence takes paper_type as a String.
         */
        void requestLicenceFr(String loginname, String paperNumber, int paperType);

        void requestHideLicence(String cardname,String paper_type,String paper_number,String event_id,String login_name);

        void requestLicenceBurying(String event_id);
    }
}
