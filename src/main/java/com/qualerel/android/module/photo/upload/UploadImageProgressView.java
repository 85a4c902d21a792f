/*
 * Shows the progress of one tagged background upload batch and offers to resend failed images.
 * While attached to a window it listens on the default EventBus for success-count and failure
 * events from the upload manager and ignores events for other tags. setUploadKey binds the tag and
 * seeds the counters from the manager's stored state, so a view created mid-batch starts with the
 * right numbers. Every change goes through updateUploadImageFinishState, which picks the text and
 * notifies the listener once the batch is finished; reUploadImage posts the failed requests back
 * to the manager as a new batch.
 */
package com.qualerel.android.module.photo.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.photo.R;
import com.qualerel.netframe.Requester;
import com.qualerel.utils.string.style.StringFormatUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

public class UploadImageProgressView extends RelativeLayout {

    /**
     * Checked by each PatchProxy.proxy call in this view; a supported result makes the method
     * return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface UploadImageListener {
        /**
         * Called whenever updateUploadImageFinishState finds the batch finished, whether or not
         * any image failed.
         */
        void onUploadImageFinish();//通知上传结束，失败后操作
    }

    private TextView mProgressTextView;

    // 请求标识-图片切割标识
    private String mUploadTag = "-1";

    /**
     * Failed requests known to this view, keyed by requester so one failure is counted once; its
     * size becomes mFailedCount.
     */
    private HashMap<Requester, String> mFailedList = new HashMap<>();

    private int mFailedCount;

    private int mTotalCount;

    /**
     * Successful uploads so far, replaced by each count event's uploadedCount rather than
     * incremented locally.
     */
    private int mSuccessCount;

    private UploadImageListener mUploadImageListener;

    public void setUploadImageListener(UploadImageListener listener) {
        mUploadImageListener = listener;
    }

    public UploadImageProgressView(Context context) {
        super(context);
    }

    public UploadImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadImageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looked up after inflation; updateUploadImageFinishState writes to this view, so it needs
        // the inflated layout first.
        mProgressTextView = (TextView) findViewById(R.id.tv_progress);
    }

    public void setUploadKey(String key) {

        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 26941, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty key keeps the current tag, which starts as "-1".
        if (!TextUtils.isEmpty(key)) {
            mUploadTag = key;
        }
        // getUploadedCount yields the batch total stored by the manager, and getFailedCount the
        // success count of an unfinished batch, which is why that value seeds mSuccessCount below.
        mTotalCount = UploadImageBackgroundManager.getInstance().getUploadedCount(mUploadTag);
        int failedCount = UploadImageBackgroundManager.getInstance().getFailedCount(mUploadTag);
        // A zero count hides the view, unless stored failures below make it visible again.
        if (failedCount == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mSuccessCount = failedCount;
        }
        HashMap tHashMap = UploadImageBackgroundManager.getInstance().getFailedRequests(mUploadTag);
        HashMap<Requester, String> failedList = null;
        if (tHashMap != null) {
            failedList = (HashMap<Requester, String>) tHashMap;
        }
        if (null != failedList) {
            // A batch with no stored count but with leftover failures still needs the view, so it
            // is shown for the retry prompt.
            if (failedCount == 0 && 0 != failedList.size()) {
                setVisibility(VISIBLE);
            }
            // Merged rather than replaced, so failures already received through events are kept; a
            // requester present in both stays a single entry.
            mFailedList.putAll(failedList);
            mFailedCount = mFailedList.size();
        }

        updateUploadImageFinishState();
    }

    public void onEventMainThread(UploadedImageCountEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26944, new Class[]{UploadedImageCountEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only events for this view's tag count; the view and its progress text are made visible
        // in case earlier state hid them.
        if (null != event && mUploadTag.equals(event.uploadTag)) {
            if (getVisibility() != VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            mProgressTextView.setVisibility(View.VISIBLE);
            // The event's total and uploadedCount overwrite the local values instead of adding to
            // them.
            mTotalCount = event.totalCount;
            mSuccessCount = event.uploadedCount;
            updateUploadImageFinishState();
        }
    }

    public void onEventMainThread(final UploadedImageFailedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26945, new Class[]{UploadedImageFailedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != event && mUploadTag.equals(event.uploadTag)) {
            if (getVisibility() != VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            // A requester already in the list is skipped, so repeated failure events for the same
            // request do not inflate mFailedCount.
            if (null != event.requester && !mFailedList.containsKey(event.requester)) {
                mFailedList.put(event.requester, event.uploadTag);
                mTotalCount = event.totalCount;
                mFailedCount = mFailedList.size();
                updateUploadImageFinishState();
            }

        }

    }

    private boolean updateUploadImageFinishState() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26947, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int failedSize = mFailedCount;
        int successSize = mSuccessCount;
        int totalSize = mTotalCount;
        boolean state = false;
        // Example with total 3: one success and no failures shows 1/3; two successes and one
        // failure reach 3 and end with the retry prompt for one image. When the sum is above the
        // total, neither branch runs and the text is left as it was.
        if (failedSize + successSize < totalSize) {
            mProgressTextView.setText("正在上传图片" + mSuccessCount + "/" + mTotalCount + "...");
        } else if (successSize + failedSize == totalSize && totalSize != 0) {
            state = true;
            if (failedSize > 0) {
                String tip = mFailedCount + "张上传失败，点击重新上传";
                // Colors the retry phrase inside the tip with main_orange; clicking the text then
                // resends the failed requests.
                mProgressTextView.setText(StringFormatUtils.colorMatches(tip, "重新上传", this.getResources().getColor(R.color.main_orange)));
                mProgressTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26948, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        reUploadImage();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                mProgressTextView.setText("上传成功！");
                // The click listener is removed so a fully successful batch cannot trigger a
                // resend.
                mProgressTextView.setOnClickListener(null);
            }
            // Runs on every update that finds the batch finished, so the listener may be called
            // more than once for one batch.
            if (null != mUploadImageListener) {
                mUploadImageListener.onUploadImageFinish();
            }
        }
        return state;
    }

    public void reUploadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 重新上传
        try {
            // Counters restart and the total becomes the number of failed requests, e.g. two
            // failures out of five start a new batch of two with no successes.
            if (null != mFailedList && !mFailedList.isEmpty()) {
                mSuccessCount = mFailedCount = 0;
                mTotalCount = mFailedList.size();
                // Clearing the manager's state for the tag restarts its success count at zero;
                // otherwise a stored count of 3 from the earlier run would carry over and be
                // reported against the new total of 2.
                UploadImageBackgroundManager.getInstance().clearTag(mUploadTag);
                Iterator<Requester> it = mFailedList.keySet().iterator();
                while (it.hasNext()) {
                    UploadImageEvent uploadEvent = new UploadImageEvent();
                    Requester requester = it.next();
                    uploadEvent.uploadTag = mFailedList.get(requester);
                    uploadEvent.totalCount = mTotalCount;
                    uploadEvent.requester = requester;
                    // Each post reaches the manager's onEvent, which queues it; the entry is then
                    // removed through the iterator, so mFailedList ends empty and new failures can
                    // be added again.
                    EventBus.getDefault().post(uploadEvent);
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    // 全部图片上传成功时返回 true
    public boolean getUploadEventState() {
        boolean state = false;
        if (0 == mFailedCount && 0 != mTotalCount && mSuccessCount + mFailedCount == mTotalCount) {
            state = true;
        }
        return state;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Registration is tied to the window, so events reach this view only while it is attached;
        // the onEventMainThread handlers run on the main thread, where the view updates must
        // happen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26943, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onDetachedFromWindow();
            // Unregistering on detach stops the bus from delivering to a view that is no longer
            // shown.
            EventBus.getDefault().unregister(this);
        }
    }
}
