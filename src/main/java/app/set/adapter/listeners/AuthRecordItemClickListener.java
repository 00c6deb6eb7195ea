package app.set.adapter.listeners;

import android.view.View;

import com.eldero.android.product.appproject.set.JSAuthRecordAdapter;
import com.eldero.android.product.appproject.set.presenter.AuthRecordEntity;

/**
 * Item click handler for one auth-record row. It passes that row's entity to the item listener
 * registered on the owning JSAuthRecordAdapter.
 */
public final class AuthRecordItemClickListener implements View.OnClickListener {
    public final JSAuthRecordAdapter.AuthRecordHolder holder;
    /**
     * The entity is captured when the row is bound, so the click reports the record shown at bind
     * time.
     */
    public final AuthRecordEntity entity;

    public AuthRecordItemClickListener(
            JSAuthRecordAdapter.AuthRecordHolder holder, AuthRecordEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // this$0 is the adapter that owns the holder
        if (holder.this$0.listener != null) {
            // Without a registered listener the click is silently ignored.
            holder.this$0.listener.itemClickListener(entity);
        }
    }
}
