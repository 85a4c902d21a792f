/*
 * Draws a vertical column of index letters and turns touches on it into letter choices.
 * setIndexLetters stores the letters, sets the flag that lets drawing and touch handling run, and
 * triggers a redraw; until then onDraw draws nothing and dispatchTouchEvent returns false. Both
 * split the padded height into one equal slot per letter: onDraw centers each letter in its slot,
 * and dispatchTouchEvent maps the touch y to a slot, reporting press state and each newly entered
 * letter to the listener. The position map is only stored and returned here.
 */
package com.qualerel.android.module.citylist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.citylist.R;

import java.util.Map;

/**
 * Title: IndexBar
 */
public class IndexBar extends View {
    /**
     * Handed to each PatchProxy.proxy call in this class; a supported result either returns its
     * value or skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reset after every letter, so onDraw sets color, anti-alias and text size again on each pass.
     */
    private Paint mPaint = new Paint();
    private OnTouchingLetterChangedListener mLetterChangedListener;
    private String[] mIndexLetters; // index字母列表
    /**
     * -1 means no letter is chosen; set only when a letter is reported and cleared on up or
     * cancel.
     */
    private int mChoose = -1; // 选择的位置
    /**
     * Gates both onDraw and dispatchTouchEvent; set only by setIndexLetters and never cleared in
     * this class.
     */
    private boolean mInitIndexLetters = false;
    private Map<String, Integer> mLetterPositionMap;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21010, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!mInitIndexLetters) {
            // Refusing the down event means the rest of that gesture is not delivered to this
            // view.
            return false;
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = mLetterChangedListener;

        // Maps y inside the padded content area to a slot of the same height onDraw uses. For
        // example, no padding, height 500, 25 letters (slot 20) and y 130 give 6. The cast
        // truncates toward zero, so y just above the content top (-10 gives -0.5) still maps
        // to 0. A y past the last slot gives c >= length and is ignored below.
        final int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        final float letterHeight = (float) Math.floor((float) contentHeight / mIndexLetters.length);
        final int c = (int) ((y - getPaddingTop()) / letterHeight);
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null)
                    listener.onLetterPressedStateChanged(false);
                mChoose = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onLetterPressedStateChanged(true);
                // After an up or cancel mChoose is -1, so the first down on any valid slot always
                // reports its letter, while a move within the slot already chosen reports nothing.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mIndexLetters.length) {
                        listener.onTouchingLetterChanged(mIndexLetters[c]);
                        // Updated only inside the listener check, so without a listener mChoose
                        // stays -1.
                        mChoose = c;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mIndexLetters.length) {
                        listener.onTouchingLetterChanged(mIndexLetters[c]);
                        mChoose = c;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the whole gesture, including moves past the view's
        // edges, coming to this view.
        return true;
    }

    /**
     * 定义一个显示字母表的接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onLetterPressedStateChanged(boolean ispressed);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mLetterChangedListener = onTouchingLetterChangedListener;
    }

    public String[] getIndexLetters() {
        return mIndexLetters;
    }

    public Map<String, Integer> getLetterPositonMap() {
        return mLetterPositionMap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21009, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        try {
            if (!mInitIndexLetters) {
                return;
            }
            // Drawn before the slot division; with an empty letter array the integer division
            // below throws, the catch swallows it and only this background shows.
            canvas.drawColor(getResources().getColor(R.color.main_white_50));
            int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();//减去padding值
            int totalWidth = getWidth();
            // Equals the floored float division in dispatchTouchEvent for non-negative sizes, so
            // drawn letters and touch slots line up.
            int height = contentHeight / mIndexLetters.length; // 获取每一个字母的高度
            for (int i = 0; i < mIndexLetters.length; i++) {
                String text = mIndexLetters[i];
                mPaint.setColor(getResources().getColor(R.color.main_green));
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(getResources().getDimension(
                        R.dimen.text_size_xsmall));
                // 计算每一个字母的x坐标，注意：字母x坐标=(total_width / 2) - (字体宽度/ 2)
                float xPos = totalWidth / 2 - mPaint.measureText(text) / 2;
                // Puts the baseline at the middle of slot i: with a slot of 20 and no padding,
                // letter 3 sits at y 70.
                float yPos = height * i + getPaddingTop() + height / 2; // 每一个字母的y坐标
                canvas.drawText(text, xPos, yPos, mPaint);
                mPaint.reset();// 重置画笔
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    public void setIndexLetters(String[] mIndexLetters) {
        if (PatchProxy.proxy(new Object[]{mIndexLetters}, this, changeQuickRedirect, false, 21011, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mIndexLetters = mIndexLetters;
        mInitIndexLetters = true;
        invalidate();
    }

    public void setmLetterPositionMap(Map<String, Integer> mLetterPositionMap) {
        this.mLetterPositionMap = mLetterPositionMap;
    }
}
