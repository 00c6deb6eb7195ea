/*
 * Long-press handler for the ShoucangCheckListActivity list. It passes the pressed row's parent,
 * view, position and id unchanged to the activity's confirmDeleteItem.
 */
package app.user.callback;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.appproject.user.activity.ShoucangCheckListActivity;

public final class ShoucangItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ShoucangCheckListActivity activity;

    public ShoucangItemLongClickListener(ShoucangCheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.confirmDeleteItem(parent, view, position, id);
        // Returning true marks the long press as handled, so the list does not process the gesture
        // any further.
        return true;
    }
}
