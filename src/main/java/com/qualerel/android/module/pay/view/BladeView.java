/*
 * Vertical index strip that draws a column of letters and turns touches along its height into
 * letter selections. The height is split into 26 equal slots: onDraw puts letter i at the bottom
 * of slot i, and dispatchTouchEvent maps the touch Y to a slot index. Each time the finger enters
 * a new slot, the listener gets that letter and a centred popup shows it. On release, the popup is
 * dismissed after 200 ms.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.utils.ui.DimenUtils;

public class BladeView extends View {
    /**
     * Drawn top to bottom; only indexes below its length can be selected, though the slot height
     * always assumes 26.
     */
    public String[] letters;
    /**
     * Slot last reported, or -1 while no finger is down; it stops a move inside one slot from
     * firing again.
     */
    public int choose = -1;
    public Paint paint = new Paint();
    /**
     * Set while a finger is down; onDraw does not read it.
     */
    public boolean showBkg = false;
    private TextView mPopupText;
    private PopupWindow mPopupWindow;
    private OnItemClickListener mOnItemClickListener;
    private Handler handler = new Handler();
    /**
     * Posted with a delay on release and removed whenever a new letter is shown, so a quick
     * re-touch keeps the popup up.
     */
    public Runnable dismissRunnable = new Runnable() {
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context) {
        super(context);
    }

    private void dismissPopup() {
        handler.postDelayed(dismissRunnable, 200);
    }

    /**
     * With no listener set, nothing happens, not even the popup.
     */
    private void performItemClicked(int item) {
        if (mOnItemClickListener == null) {
            return;
        }
        mOnItemClickListener.onItemClick(letters[item]);
        showPopup(item);
    }

    private void showPopup(int item) {
        handler.removeCallbacks(dismissRunnable);
        // The popup and its text view are built on the first selection and reused afterwards, 80dp
        // square.
        if (mPopupWindow == null) {
            mPopupText = new TextView(getContext());
            mPopupText.setBackgroundResource(R.drawable.paylib_corners_city_tag_bg);
            mPopupText.setTextColor(Color.WHITE);
            mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title));
            mPopupText.setGravity(Gravity.CENTER);
            int size = DimenUtils.dpToPx(getContext(), 80);
            mPopupWindow = new PopupWindow(mPopupText, size, size);
        }
        String text = letters[item];
        mPopupText.setText(text);
        // When the popup is already visible, only its text changes; it is placed at the root
        // view's centre only on first display.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        } else {
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without letters lets the touch reach other views.
        if (letters == null) {
            return false;
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Example: height 520 px and y = 130 give 130 / 520 * 26 = 6.5, cast to 6, the seventh
        // letter. Touches above the view give negative values and fail the range check.
        final int newChoose = (int) (y / getHeight() * 26);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                if (oldChoose != newChoose && newChoose >= 0 && newChoose < letters.length) {
                    performItemClicked(newChoose);
                    choose = newChoose;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != newChoose && newChoose >= 0 && newChoose < letters.length) {
                    performItemClicked(newChoose);
                    choose = newChoose;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Resetting choose lets the next touch fire even on the same slot.
                showBkg = false;
                choose = -1;
                dismissPopup();
                invalidate();
                break;
        }
        // Consumes the whole gesture while letters are set.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null) {
            return;
        }
        final int height = getHeight();
        final int width = getWidth();
        // Integer division: a height of 520 gives 20 px per slot, so the baseline of letter i is
        // at 20 * (i + 1).
        final int singleHeight = height / 26;
        for (int i = 0; i < letters.length; i++) {
            // Set again on each pass because reset() at the end of the loop clears colour, size
            // and anti-aliasing.
            paint.setColor(getResources().getColor(R.color.main_green));
            paint.setTextSize(getResources().getDimension(R.dimen.text_size_xsmall));
            paint.setAntiAlias(true);
            // Centres each letter by subtracting half its measured width from the middle.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String key);
    }
}
