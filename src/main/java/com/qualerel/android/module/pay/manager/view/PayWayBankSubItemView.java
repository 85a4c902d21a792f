/*
 * Builds a horizontal row of two text views in code, with no layout file. The left view names the
 * bank and card type; the right one shows the card's last digits in parentheses. bindView fills
 * both from one BindCardListItem and can be called again for another card, since every path writes
 * both texts.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem;

/**
 * One bank card in a pay way row: the bank, the card type and the card's last digits.
 */
public class PayWayBankSubItemView extends LinearLayout {
    private final TextView mNameView;
    private final TextView mNumberView;

    public PayWayBankSubItemView(Context context) {
        this(context, null);
    }

    public PayWayBankSubItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mNameView = new TextView(context);
        mNameView.setTextColor(ContextCompat.getColor(context, R.color.main_primary));
        mNumberView = new TextView(context);
        mNumberView.setTextColor(ContextCompat.getColor(context, R.color.main_hint));
        // The left padding is in pixels, not dp, so the gap between name and number varies with
        // screen density.
        mNumberView.setPadding(16, 0, 0, 0);
        addView(mNameView);
        addView(mNumberView);
    }

    /** Shows the card; a new-card entry shows its name alone, and null shows nothing. */
    public void bindView(BindCardListItem item) {
        if (item == null) {
            mNameView.setText("");
            mNumberView.setText("");
            return;
        }
        // An empty or null bank name falls back to the card name.
        String name = TextUtils.isEmpty(item.getBankName()) ? item.getCardName() : item.getBankName();
        if (item.isNew()) {
            mNameView.setText(name);
            // The number is cleared as well, so a row that showed a saved card before shows no
            // stale digits.
            mNumberView.setText("");
            return;
        }
        mNameView.setText(name + " " + item.getBankCardTypeName());
        String no = item.getCardNo() == null ? "" : item.getCardNo();
        // Keeps at most the last four characters: "6222001234" shows "(1234)", "123" shows "(123)"
        // and a null number shows "()".
        mNumberView.setText("(" + (no.length() > 4 ? no.substring(no.length() - 4) : no) + ")");
    }
}
