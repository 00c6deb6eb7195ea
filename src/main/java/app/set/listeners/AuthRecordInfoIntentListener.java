package app.set.listeners;

import android.content.Intent;

import com.eldero.android.product.appproject.set.JSAuthRecordAdapter;
import com.eldero.android.product.appproject.set.activity.AuthRecordInfoActivity;
import com.eldero.android.product.appproject.set.activity.JSAuthRecordActivity;
import com.eldero.android.product.appproject.set.presenter.AuthRecordEntity;

/**
 * Handles a click on an auth record by opening AuthRecordInfoActivity. The fields of the tapped
 * record are copied into intent extras: contact name, card id, mobile, item name, prescription,
 * item id and status.
 */
public final class AuthRecordInfoIntentListener implements JSAuthRecordAdapter.ItemClickListener {

    public final JSAuthRecordActivity activity;

    public AuthRecordInfoIntentListener(JSAuthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void itemClickListener(AuthRecordEntity entity) {
        // The intent is built from the list activity, so the detail screen opens on top of it in
        // the same task.
        Intent intent = new Intent(activity, AuthRecordInfoActivity.class);
        // The extra keys are plain strings, and the receiving activity has to read them back under
        // exactly these names. Note that the contact name travels as "name".
        intent.putExtra("name", entity.getContactsName());
        intent.putExtra("cardId", entity.getCardId());
        intent.putExtra("mobile", entity.getMobile());
        intent.putExtra("itemName", entity.getItemName());
        intent.putExtra("prescription", entity.getPrescription());
        intent.putExtra("itemId", entity.getItemId());
        intent.putExtra("status", entity.getStatus());
        // Starts the detail screen without waiting for a result, so nothing comes back to the
        // list.
        activity.startActivity(intent);
    }
}
