/*
 * Uploads images in the background one request at a time and tracks progress per tag. Callers post
 * UploadImageEvent objects on the default EventBus; onEvent queues them, and uploadAt sends them
 * in order, with each network callback recording the outcome and then starting the next send.
 * Outcomes go back out on the EventBus as UploadedImageCountEvent or UploadedImageFailedEvent. The
 * per-tag maps let a view that appears later recover the total, the success count and the failed
 * requests. register must run before any event arrives, because it both subscribes this singleton
 * and creates the task wrapper that uploadAt sends through.
 */
package com.qualerel.android.module.photo.upload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadImageBackgroundManager {

    public static final String TAG = "UploadImageBackgroundManager";

    /**
     * Checked by each PatchProxy.proxy call here; a supported result makes the method return
     * early, with proxy.result as its value when it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Queue of accepted events; uploadAt reads entries by index instead of removing them, so
     * indices stay stable while new events are appended, and the list is emptied only when the
     * queue is exhausted.
     */
    private ArrayList<UploadImageEvent> pendingEvents = new ArrayList<>();

    //请求表示<图片切割表示key，上传的类型数量>
    private HashMap<String, Integer> totalCounts = new HashMap<>();

    /**
     * Per tag, the number of successful uploads so far in a batch that is not yet finished;
     * recordSuccess removes the entry once the count reaches the batch total, and getFailedCount
     * returns it.
     */
    private HashMap<String, Integer> failedCounts = new HashMap<>();

    /**
     * Failed requests mapped to their tag, kept so they can be resent; a later success for the
     * same requester removes its entry.
     */
    private HashMap<Requester, String> failedRequests = new HashMap<>();

    // 已开始上传的事件数量，也是下一个待上传事件的下标
    private int runningCount = 0;

    private static UploadImageBackgroundManager instance;

    private TaskWrapper taskWrapper;

    /**
     * Synchronizes every add, read and clear of pendingEvents.
     */
    private Object lock = new Object();

    private UploadImageBackgroundManager() {

    }

    /**
     * Lazily creates the single shared instance; the method is synchronized so two concurrent
     * first calls cannot create two instances.
     */
    public synchronized static UploadImageBackgroundManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26924, new Class[0], UploadImageBackgroundManager.class);
        if (proxy.isSupported) {
            return (UploadImageBackgroundManager) proxy.result;
        }
        if (instance == null) {
            instance = new UploadImageBackgroundManager();
        }

        return instance;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subscribes onEvent to UploadImageEvent posts; the wrapper is created only once, so a
        // later register keeps the existing one.
        EventBus.getDefault().register(this);
        if (taskWrapper == null) {
            taskWrapper = WrapperFactory.createBackgroundWrapper();
        }
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only stops event delivery; the task wrapper and all recorded per-tag state are kept.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收上传事件并加入待上传队列，当前没有上传任务时开始上传
     *
     * @param event 切割事件对象
     */
    public void onEvent(UploadImageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26928, new Class[]{UploadImageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events without a requester are dropped, since there would be no request to send.
        if (null != event && null == event.requester) {
            return;
        }
        synchronized (lock) {
            pendingEvents.add(event);
        }

        LogCat.error(TAG, "upload image event ===>>" + event);

        // Starts the chain only when idle; while an upload is running, the appended event is
        // picked up later because each completion calls uploadAt with the next index.
        if (0 == runningCount) {
            uploadAt(runningCount);
        }
    }

    /**
     * 从数组中拿出对应的事件，进行上传
     *
     * @param currentNum 上传事件数组的下标
     */
    private void uploadAt(final int currentNum) {

        if (PatchProxy.proxy(new Object[]{new Integer(currentNum)}, this, changeQuickRedirect, false, 26932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // runningCount is raised before the bounds check, so after a send it equals the index of
        // the next event. Example with two queued events: uploadAt(0) sends event 0 and sets it to
        // 1, that completion calls uploadAt(1), which sends event 1 and sets it to 2, and the next
        // completion calls uploadAt(2), which finds the queue exhausted.
        ++runningCount;

        UploadImageEvent event;

        synchronized (lock) {
            // Past the end of the queue the whole run is done: the queue is emptied and
            // runningCount reset to 0 so the next onEvent starts a fresh chain at index 0.
            if (currentNum >= pendingEvents.size()) {
                pendingEvents.clear();
                runningCount = 0;
                return;
            }
            event = pendingEvents.get(currentNum);
        }

        // 请求标示符
        final Requester requester = event.requester;

        //图片切割标示符
        final String uploadTag = event.uploadTag;

        //总共上传的图片数量
        final int totalCount = event.totalCount;
        // Made once per request and completed by recordSuccess; tag and total are set here so the
        // progress view can match the event and size its counter.
        final UploadedImageCountEvent countEvent = new UploadedImageCountEvent();
        countEvent.uploadTag = uploadTag;
        countEvent.totalCount = totalCount;
        // Stored so getUploadedCount can give a view the batch total even after the last event was
        // posted.
        totalCounts.put(uploadTag, totalCount);
        taskWrapper.sendRequest(requester, new IRequestListener() {
            @Override
            public void onSuccess(final JsonResponse response, RequestInfo information) {
                if (PatchProxy.proxy(new Object[]{response, information}, this, changeQuickRedirect, false, 26935, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.error(TAG, "background image upload complete ===>>" + response.getResponseContent());
                // Every callback records the result and then calls uploadAt, which is the only
                // path that advances the queue; leaving the call out of any callback would stop
                // all later uploads.
                recordSuccess(uploadTag, countEvent, requester);
                uploadAt(runningCount);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo information) {
                if (PatchProxy.proxy(new Object[]{response, information}, this, changeQuickRedirect, false, 26937, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.error(TAG, "background image upload exception");
                // Business errors, cancellations and transport errors are handled alike: recorded
                // as a failure, then the next event is sent.
                recordFailure(uploadTag, totalCount, requester);
                uploadAt(runningCount);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 26936, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.error(TAG, "background image upload exception");
                recordFailure(uploadTag, totalCount, requester);
                uploadAt(runningCount);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo information) {
                if (PatchProxy.proxy(new Object[]{err, information}, this, changeQuickRedirect, false, 26938, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.error(TAG, "background image upload exception");
                recordFailure(uploadTag, totalCount, requester);
                uploadAt(runningCount);
            }
        });
    }

    private void recordFailure(String uploadTag, int totalCount, Requester requester) {
        if (PatchProxy.proxy(new Object[]{uploadTag, new Integer(totalCount), requester}, this, changeQuickRedirect, false, 26934, new Class[]{String.class, Integer.TYPE, Requester.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the first tag recorded for a requester; the failure event is still posted every
        // time, and the progress view skips requesters it already lists.
        if (!failedRequests.containsKey(requester)) {
            failedRequests.put(requester, uploadTag);
        }

        UploadedImageFailedEvent event = new UploadedImageFailedEvent();
        event.requester = requester;
        event.uploadTag = uploadTag;
        event.totalCount = totalCount;
        EventBus.getDefault().post(event);
    }

    private void recordSuccess(String uploadTag, UploadedImageCountEvent countEvent, Requester requester) {
        if (PatchProxy.proxy(new Object[]{uploadTag, countEvent, requester}, this, changeQuickRedirect, false, 26933, new Class[]{String.class, UploadedImageCountEvent.class, Requester.class}, Void.TYPE).isSupported) {
            return;
        }
        // No entry means this is the batch's first success or the batch has one image. Example
        // with totalCount 3: the first success stores 1 and reports 1, the second stores 2 and
        // reports 2, the third reaches 3, removes the entry and reports 3. With totalCount 1
        // nothing is stored and 1 is reported.
        if (!failedCounts.containsKey(uploadTag)) {
            if (1 < countEvent.totalCount) {
                failedCounts.put(uploadTag, 1);
            }
            countEvent.uploadedCount = 1;
        } else {
            int count = failedCounts.get(uploadTag).intValue();
            count++;
            if (count < countEvent.totalCount) {
                failedCounts.put(uploadTag, count);
            } else {
                failedCounts.remove(uploadTag);
            }
            countEvent.uploadedCount = count;
        }

        // A success for a requester that failed earlier, such as a resend, clears its pending
        // failure.
        if (failedRequests.containsKey(requester)) {
            failedRequests.remove(requester);
        }
        EventBus.getDefault().post(countEvent);
    }

    public void clearTag(String uploadTag) {
        if (PatchProxy.proxy(new Object[]{uploadTag}, this, changeQuickRedirect, false, 26927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null tags are ignored and leave all state untouched.
        if (TextUtils.isEmpty(uploadTag)) {
            return;
        }
        totalCounts.remove(uploadTag);
        failedCounts.remove(uploadTag);

        // Removal goes through the iterator because deleting from the map inside a for-each loop
        // would throw ConcurrentModificationException.
        if (failedRequests.containsValue(uploadTag)) {
            Iterator<Map.Entry<Requester, String>> iterator = failedRequests.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Requester, String> entry = iterator.next();
                if (entry.getValue().equals(uploadTag)) {
                    iterator.remove();
                }
            }
        }
    }

    public HashMap<Requester, String> getFailedRequests(String uploadTag) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uploadTag}, this, changeQuickRedirect, false, 26931, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // Returns a new map each time, empty for an empty tag or when nothing failed, so callers
        // can keep or change it without altering failedRequests.
        HashMap<Requester, String> temp = new HashMap<>();
        if (TextUtils.isEmpty(uploadTag)) {
            return temp;
        }

        for (Map.Entry<Requester, String> entry : failedRequests.entrySet()) {
            if (entry.getValue().equals(uploadTag)) {
                temp.put(entry.getKey(), uploadTag);
            }
        }

        return temp;
    }

    public int getFailedCount(String uploadTag) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uploadTag}, this, changeQuickRedirect, false, 26930, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The stored success count of an unfinished batch, or 0 when there is no entry, which
        // includes a completed or cleared batch.
        if (failedCounts.containsKey(uploadTag)) {
            return failedCounts.get(uploadTag).intValue();
        }

        return 0;
    }

    public int getUploadedCount(String uploadTag) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uploadTag}, this, changeQuickRedirect, false, 26929, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The batch total stored by uploadAt, not a count of finished uploads; 0 for an unknown or
        // cleared tag.
        if (totalCounts.containsKey(uploadTag)) {
            return totalCounts.get(uploadTag).intValue();
        }

        return 0;
    }
}
