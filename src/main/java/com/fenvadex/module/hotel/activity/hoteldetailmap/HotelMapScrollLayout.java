package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The map page's panel of places under the map: opened (the list shown) or closed (only its
 * head). A change of state is told to the scroll listener as a finished scroll.
 */
public class HotelMapScrollLayout extends LinearLayout {
    public enum Status {
        OPENED, CLOSED
    }

    /** Asked whether a touch belongs to the panel's list rather than the panel. */
    public interface PoiLayoutOnListener {
        boolean layoutOnTouch();
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onChildScroll(int top);

        void onScrollFinished(Status currentStatus);
    }

    private Status currentStatus = Status.CLOSED;
    private PoiLayoutOnListener poiLayoutOnListener;
    private OnScrollChangedListener onScrollChangedListener;

    public HotelMapScrollLayout(Context context) {
        super(context);
    }

    public HotelMapScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPoiLayoutOnListener(PoiLayoutOnListener listener) {
        poiLayoutOnListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        moveTo(Status.OPENED, 0);
    }

    /** Opens the panel, its top moved by offset (the navigation bar's height). */
    public void setToOpenWithNavState(int offset) {
        moveTo(Status.OPENED, offset);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED, 0);
    }

    private void moveTo(Status status, int offset) {
        setTranslationY(offset);
        if (currentStatus == status) {
            return;
        }
        currentStatus = status;
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollProgressChanged(status == Status.OPENED ? 1f : 0f);
            onScrollChangedListener.onScrollFinished(status);
        }
    }
}
