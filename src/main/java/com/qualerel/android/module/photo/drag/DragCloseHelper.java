package com.qualerel.android.module.photo.drag;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag a photo page down to close it: while one finger drags the content view downwards it follows
 * the finger and the parent fades; let go past a third of the parent's height and the page closes
 * (the activity finishes, or the listener closes it in shared-element mode), else it springs back.
 * A tap that did not drag is reported to the click listener.
 */
public class DragCloseHelper {

    public interface DragCloseListener {
        /** True while the drag must be left to the page (paging, zoomed photo). */
        boolean intercept();

        void dragStart();

        void dragging(float percent);

        void dragCancel();

        void dragClose(boolean isShareElementMode);
    }

    public interface ClickListener {
        void onClick(View view, boolean isLongClick);
    }

    private final Activity activity;
    private final int touchSlop;
    private View parentView;
    private View childView;
    private DragCloseListener dragCloseListener;
    private ClickListener clickListener;
    private boolean shareElementMode;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean moved;

    public DragCloseHelper(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setDragCloseViews(View parentView, View childView) {
        this.parentView = parentView;
        this.childView = childView;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        this.dragCloseListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    /**
     * Returns true when the event belongs to a drag, so it must not reach the page.
     */
    public boolean handleEvent(MotionEvent event) {
        if (parentView == null || childView == null) {
            return false;
        }
        if (dragCloseListener != null && dragCloseListener.intercept() && !dragging) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            if (dragging) {
                reset();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                if (!dragging && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    if (dragCloseListener != null) {
                        dragCloseListener.dragStart();
                    }
                }
                if (dragging) {
                    float percent = Math.min(1f, Math.max(0f, dy / Math.max(1, parentView.getHeight())));
                    childView.setTranslationY(Math.max(0, dy));
                    childView.setTranslationX(dx);
                    parentView.setAlpha(1f - percent);
                    if (dragCloseListener != null) {
                        dragCloseListener.dragging(percent);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float distance = event.getRawY() - downY;
                    if (distance > parentView.getHeight() / 3f) {
                        dragging = false;
                        if (dragCloseListener != null) {
                            dragCloseListener.dragClose(shareElementMode);
                        }
                        if (!shareElementMode) {
                            activity.finish();
                        }
                    } else {
                        reset();
                    }
                    return true;
                }
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onClick(childView, event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
                }
                return false;
            default:
                return dragging;
        }
    }

    private void reset() {
        dragging = false;
        childView.setTranslationX(0);
        childView.setTranslationY(0);
        parentView.setAlpha(1f);
        if (dragCloseListener != null) {
            dragCloseListener.dragCancel();
        }
    }
}
