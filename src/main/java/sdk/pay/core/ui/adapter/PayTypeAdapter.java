/*
 * Shows the ways to pay as single-choice rows, each with the item's mobile number and checked when
 * that item's selected flag is set. The list is held by reference, and positions double as item
 * ids.
 */
package sdk.pay.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import sdk.pay.core.data.PayTypeInfo;

/**
 * The ways to pay as a single-choice list: the mobile number of each, checked when chosen.
 */
public class PayTypeAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<PayTypeInfo> items;
    public PayTypeInfo selectedItem;

    public PayTypeAdapter(Context context, ArrayList<PayTypeInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused only if it is a CheckedTextView; otherwise the platform
        // single-choice row is inflated, and its root is one.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        PayTypeInfo item = items.get(position);
        view.setText(item.mobileNum);
        // Checked state comes from each item's own flag, so every flagged item shows checked.
        view.setChecked(item.selected);
        return view;
    }
}
