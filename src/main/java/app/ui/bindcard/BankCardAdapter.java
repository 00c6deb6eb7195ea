/*
 * Lists the payment cards as single-choice rows. A card whose medium is "9" shows its bank name
 * with the one balance given to the adapter; any other card shows its bank name and card tail. A
 * row is checked when its card number equals selectedCardNum and, if a payment medium was given,
 * its medium matches too.
 */
package app.ui.bindcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import plugin.pay.core.model.CardItem;
import sdk.pay.core.common.CommonUtil;

/**
 * The cards to pay the pay code with: bank name and card tail, the account medium ("9") with its balance;
 * the card in use is checked.
 */
public class BankCardAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<CardItem> cards;
    public final String pageFrom;
    public final String selectedCardNum;
    public final String balance;
    public final String paymentMedium;

    public BankCardAdapter(Context context, ArrayList<CardItem> cards, String pageFrom, String selectedCardNum,
                           String balance, String paymentMedium) {
        this.context = context;
        // A null list becomes empty, so getCount answers 0 and no row is built.
        this.cards = cards == null ? new ArrayList<CardItem>() : cards;
        this.pageFrom = pageFrom;
        this.selectedCardNum = selectedCardNum;
        this.balance = balance;
        this.paymentMedium = paymentMedium;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a CheckedTextView; otherwise the platform
        // single-choice row is inflated, and its root is the CheckedTextView the cast requires.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        CardItem card = cards.get(position);
        view.setText("9".equals(card.paymentMedium) ? card.bankName + " ¥" + CommonUtil.formatAmount(balance, 1)
                : card.bankName + " (" + CommonUtil.getCardTail(card.cardNum) + ")");
        // With paymentMedium null, every card whose number equals selectedCardNum is checked; with
        // "9", only such a card whose own medium is "9". A card with a null number is never
        // checked.
        view.setChecked(card.cardNum != null && card.cardNum.equals(selectedCardNum)
                && (paymentMedium == null || paymentMedium.equals(card.paymentMedium)));
        return view;
    }
}
