/*
 * Shows a number as a row of one-digit wheels and animates them to a target number. The
 * constructor builds one cyclic 0–9 wheel per digit of the longer of defaultNum and toNum. It
 * right-aligns defaultNum on those wheels and hides the surplus leading wheels. startToNum then
 * scrolls each wheel forward to its digit of toNum. setToNum can replace the target before that
 * call, but the number of wheels is fixed at construction.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.R;
import com.qualerel.widget.wheelcascade.adapters.AbstractWheelTextAdapter;
import com.qualerel.widget.wheelcascade.adapters.NumericWheelAdapter;

import java.util.ArrayList;

public class NumScrollView extends LinearLayout {

    /**
     * Both strings are read one character at a time with Integer.parseInt, so every character must
     * be a decimal digit.
     */
    private String toNum;
    private String defaultNum;
    /**
     * Wheels in left-to-right order. startToNum indexes this list in step with the digit
     * positions.
     */
    private ArrayList<WheelView> mWheelViewList = new ArrayList<>();

    public NumScrollView(Context context, String defaultNum, String toNum) {
        super(context);
        this.toNum = toNum;
        this.defaultNum = defaultNum;
        setOrientation(LinearLayout.HORIZONTAL);
        addWheelView();
    }

    private void addWheelView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: defaultNum "42" and toNum "1005" give 4 wheels and pos 2.
        int totalLength = defaultNum.length() > toNum.length() ? defaultNum.length() : toNum.length();
        // leading wheels hidden while the default number is shorter than the target
        int pos = toNum.length() - defaultNum.length();
        for (int i = 0; i < totalLength; i++) {
            WheelView wheelView = new WheelView(getContext());
            // One visible item and no touch scrolling means a wheel moves only through the scroll
            // calls in startToNum. Cyclic lets a digit roll from 9 past 0.
            wheelView.setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
            wheelView.setDrawShadows(false);
            wheelView.setCyclic(true);
            wheelView.setVisibleItems(1);
            wheelView.setCanScroll(false);
            AbstractWheelTextAdapter adapter = new NumericWheelAdapter(getContext(), 0, 9) {

                @Override
                public void configureTextView(TextView tv) {
                    if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 39310, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.configureTextView(tv);
                    tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            };
            adapter.setTextColor(getResources().getColor(R.color.tcw__white));
            adapter.setTextSize(DimenUtils.dpToPx(getContext(), 15f));
            wheelView.setViewAdapter(adapter);
            // With pos 2, wheels 0 and 1 are hidden and wheels 2 and 3 show 4 and 2. A zero or
            // negative pos hides no wheel here.
            if (i < pos) {
                wheelView.setVisibility(View.INVISIBLE);
            } else {
                // Wheel i shows the default digit at i - max(pos, 0), so the digits are aligned to
                // the right.
                wheelView.setCurrentItem(Integer.parseInt(defaultNum.substring(i - Math.max(pos, 0), i - Math.max(pos, 0) + 1)));
            }
            mWheelViewList.add(wheelView);
            addView(wheelView);
        }
    }

    public String getToNum() {
        return toNum;
    }

    public void setToNum(String toNum) {
        this.toNum = toNum;
    }

    public void startToNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39309, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // pos uses the current toNum, which setToNum may have replaced since construction.
        int pos = toNum.length() - defaultNum.length();
        for (int i = 0; i < mWheelViewList.size(); i++) {
            // When toNum is longer, every wheel is made visible and wheel i takes digit i of toNum
            // directly.
            if (pos > 0) {
                mWheelViewList.get(i).setVisibility(View.VISIBLE);
                int tempItem = Integer.parseInt(toNum.substring(i, i + 1)) - mWheelViewList.get(i).getCurrentItem();
                // A negative difference becomes a forward roll by adding 10. For example, going
                // from 7 to 2 gives -5 + 10 = 5 steps forward.
                if (tempItem < 0) {
                    tempItem += 10;
                    tempItem = Math.abs(tempItem);
                }
                // Every wheel gets the same duration of 1800.
                mWheelViewList.get(i).scroll(tempItem, 1800);
            } else if (Math.abs(pos) > i) {
                mWheelViewList.get(i).setVisibility(View.INVISIBLE);
            } else {
                int tempItem = Integer.parseInt(toNum.substring(i + pos, i + pos + 1)) - mWheelViewList.get(i).getCurrentItem();
                if (tempItem < 0) {
                    tempItem += 10;
                    tempItem = Math.abs(tempItem);
                }
                mWheelViewList.get(i).scroll(tempItem, 1800);
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
