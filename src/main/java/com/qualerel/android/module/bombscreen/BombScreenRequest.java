/*
 * Reads a command string from the clipboard, sends it to the recommend web service and turns the
 * answer into either a URL jump or a home-page dialog. registerClipboardListener hands each new
 * command to fetchBombData, whose BombScreenResponseCallback stores the body here and reports back
 * through a Result. Callers then use checkBombResult and dispatchByForm. Form "3" routes straight
 * to a URL. Form "1" queues dialogWrapper with HomeDialogController, whose show() starts
 * BombScreenActivity with the stored body. Shared state covers the in-flight request id, the last
 * response body and the last command, which blocks duplicates.
 */
package com.qualerel.android.module.bombscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qualerel.android.config.webservice.HomePageParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.bombscreen.creator.BombAdCreator;
import com.qualerel.android.module.bombscreen.creator.BombScreenController;
import com.qualerel.android.module.bombscreen.creator.IBombCreator;
import com.qualerel.android.module.bombscreen.entity.obj.BombScreenAdItem;
import com.qualerel.android.module.bombscreen.entity.reqbody.BombScreenReqBody;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController;
import com.qualerel.android.module.launch.wake.DispatchProcess;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.utils.annotation.NotProguard;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class BombScreenRequest {
    /**
     * TRIGGER_0 and TRIGGER_3 double as failure statuses for Result.onFailure: 0 when there is no
     * command or activity, 3 when no valid creator is found, while the response callback passes 1
     * and 2 directly.
     */
    public static final int TRIGGER_0 = 0;
    public static final int TRIGGER_1 = 1;
    public static final int TRIGGER_2 = 2;
    public static final int TRIGGER_3 = 3;

    public static final int FORM_1 = 1;
    public static final int FORM_2 = 2;
    public static final int FORM_3 = 3;

    private Context context;
    private ClipboardCommand clipboardCommand = null;
    private BombScreenController bombController;
    private TaskWrapper taskWrapper = null;
    /**
     * Id of the request in flight; BombScreenResponseCallback sets it back to null on every
     * outcome, so a non-null value here means a request can still be cancelled.
     */
    private String requestId = null;
    /**
     * Written by BombScreenResponseCallback on a non-null response; read by dialogWrapper.show().
     */
    private BombScreenResBody resBody = null;
    /**
     * Command currently being handled; an identical clipboard command is ignored until a result
     * clears this back to null.
     */
    private String lastKey = null;
    /**
     * Held in a field so the image target stays reachable until the icon load calls back.
     */
    private ImageLoadTarget imageTarget = null;
    /**
     * Passed on to DispatchProcess.openWithPassword in jumpByUrl; setTriggerType also uses it to
     * pick how the dialog is queued.
     */
    private int triggerType = TRIGGER_1;

    /**
     * The context must be an Activity, because it is cast for ClipboardCommand and again in
     * registerClipboardListener.
     */
    public BombScreenRequest(Context c) {
        this.context = c;
        clipboardCommand = new ClipboardCommand((Activity) context);
        bombController = new BombScreenController();
    }

    /**
     * Static accessors that let BombScreenResponseCallback read and write the private fields. The setters
     * return the value they were passed.
     */
    public static HomeDialogController.DialogWrapper getDialogWrapper(BombScreenRequest request) {
        return request.dialogWrapper;
    }

    public static BombScreenResBody setResBody(BombScreenRequest request, BombScreenResBody resBody) {
        request.resBody = resBody;
        return resBody;
    }

    public static String setRequestId(BombScreenRequest request, String requestId) {
        request.requestId = requestId;
        return requestId;
    }

    /**
     * Declared after the accessors but initialised as a field, so it exists before the constructor
     * body runs; its key "bombScreen" identifies this dialog in every HomeDialogController call.
     */
    private HomeDialogController.DialogWrapper dialogWrapper = new HomeDialogController.DialogWrapper() {

        @Override
        public void show() {
            // Without a stored body there is nothing to show, so show() quietly does nothing;
            // otherwise clipboard watching is re-armed before the activity starts.
            if (context == null || resBody == null) {
                return;
            }
            resetCommand();
            startBombActivity(context, resBody);
        }

        @Override
        public void dismiss() {
            // dismiss() still starts BombScreenActivity, but with a null body, so getBundle
            // receives true as its second argument.
            startBombActivity(context, null);
        }

        @NotNull
        @Override
        public String key() {
            return "bombScreen";
        }
    };

    /**
     * Registers the dialog key with the home dialog queue. Triggers 2 and 3 go through
     * insertJumpInLine2 with 2 as its second argument; every other value uses plain insert2.
     */
    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;

        if (triggerType == TRIGGER_2 || triggerType == TRIGGER_3) {
            HomeDialogController.INSTANCE.insertJumpInLine2(dialogWrapper.key(), 2);
        } else {
            HomeDialogController.INSTANCE.insert2(dialogWrapper.key());
        }
    }

    /**
     * 埋点数据
     */
    @NotProguard
    public static class PasswordTrackObj {
        private String channel;
        private String scene;
        private String productType;
        private String kouLing;

        /**
         * JSON payload for trackPasswordShow; null channel or command become empty strings, and
         * scene and productType are fixed.
         */
        public PasswordTrackObj(String kouLing) {
            this(null, kouLing);
        }

        public PasswordTrackObj(String channel, String kouLing) {
            this.channel = channel == null ? "" : channel;
            this.scene = "归因";
            this.productType = "公共";
            this.kouLing = kouLing == null ? "" : kouLing;
        }
    }

    /**
     * Serialises the object with JsonHelper and sends it as the extra data of a page event.
     */
    public void trackPasswordShow(PasswordTrackObj obj) {
        Track.getInstance(context).trackPageEvent("", "cvg2021_kouling_", "app_kouling_show", "APP口令跳转", JsonHelper.getInstance().toJson(obj));
    }


    public void registerClipboardListener(Context context, Result resultCallback) {
        // A weak reference, so a collected activity reads back as null and drops into the failure
        // branch.
        WeakReference<Activity> activityRef = new WeakReference<>((Activity) context);
        clipboardCommand.checkClipboardDelayed(new ClipboardCommand.CommandKeyCallback() {
            @Override
            public void call(String command) {
                // Duplicate suppression: a command equal to the one still being handled produces
                // no callback at all.
                if (lastKey != null && TextUtils.equals(lastKey, command)) {
                    return;
                }
                // lastKey is set even when the command is empty or the activity is gone; that
                // branch never clears it, so a repeat of the same value is then skipped.
                lastKey = command;
                Activity activity = activityRef.get();

                if (activity != null && !TextUtils.isEmpty(command)) {
                    fetchBombData(activity, command, new Result() {

                        @Override
                        public void onSuccess(BombScreenResBody resBody) {
                            if (resultCallback != null) {
                                resultCallback.onSuccess(resBody);
                            }
                            // Clearing lastKey after either outcome lets the same command be
                            // handled again later.
                            lastKey = null;
                        }

                        @Override
                        public void onFailure(int failureStatus) {
                            if (resultCallback != null) {
                                resultCallback.onFailure(failureStatus);
                            }
                            lastKey = null;
                        }
                    });
                } else {
                    // An empty command or a collected activity reports failure status 0 and drops
                    // the dialog from the queue.
                    if (resultCallback != null) {
                        resultCallback.onFailure(TRIGGER_0);
                    }

                    HomeDialogController.INSTANCE.giveUp2(dialogWrapper.key());
                }
            }
        });
    }

    /**
     * 回调
     */
    public interface Result {
        void onSuccess(BombScreenResBody resBody);

        void onFailure(int failureStatus);
    }

    /**
     * Cancels the previous request only when both an id and a wrapper exist, then builds a body
     * from the member id and the command. It sends the request on a new background wrapper and
     * keeps the returned id so the next call can cancel it.
     */
    private void fetchBombData(final Activity activity, String key, final Result doFinish) {
        if (!TextUtils.isEmpty(requestId) && taskWrapper != null) {
            taskWrapper.cancelRequest(requestId);
            requestId = null;
        }

        WebService webService = new WebService(HomePageParameter.KEY_RECOMMEND);

        BombScreenReqBody reqBody = new BombScreenReqBody();

        reqBody.memberId = MemoryCache.Instance.getMemberId();

        reqBody.key = key;

        Requester requester = RequesterFactory.createWithResponseType(webService, reqBody, BombScreenResBody.class);

        taskWrapper = WrapperFactory.createBackgroundWrapper();
        requestId = taskWrapper.sendRequest(requester, new BombScreenResponseCallback(this, doFinish, activity, key));
    }

    /**
     * The show event is tracked before validation, so it is recorded even for invalid bodies. A
     * missing or invalid creator re-arms the clipboard, gives up the dialog, tracks an open event
     * and reports failure 3; otherwise the body goes to onSuccess.
     */
    public void checkBombResult(final Activity activity, String key, BombScreenResBody resBody, Result doFinish) {
        IBombCreator creator = bombController.findCreator(resBody);
        trackPasswordShow(new PasswordTrackObj(key));
        if (creator == null || !creator.isValid()) {
            resetCommand();
            HomeDialogController.INSTANCE.giveUp2(dialogWrapper.key());
            Track.getInstance(activity).trackActivityEvent(activity, "open", "password", "", "");
            doFinish.onFailure(TRIGGER_3);
            return;
        }
        doFinish.onSuccess(resBody);
    }

    /**
     * Form strings are compared with the constant first, so a null form is harmless; any value
     * other than "3" or "1", including null, does nothing.
     */
    public void dispatchByForm(Activity activity, BombScreenResBody resBody) {
        if ("3".equals(resBody.form)) {
            jumpByUrl(activity, resBody);
        } else if ("1".equals(resBody.form)) {
            showAdDialog(activity, resBody);
        }
    }

    /**
     * Expects findCreator to return a creator, as checkBombResult has already confirmed for bodies
     * that reached onSuccess.
     */
    public void showAdDialog(Activity activity, BombScreenResBody resBody) {
        IBombCreator creator = bombController.findCreator(resBody);

        String type = creator.getType();

        // For type "1" the dialog is hung up only once the ad icon has loaded and given up if it
        // fails; any other type is hung up at once.
        if ("1".equals(type)) {
            BombScreenAdItem adItem = ((BombAdCreator) creator).getAdItem();
            imageTarget = new ImageLoadTarget() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    HomeDialogController.INSTANCE.hangup2(dialogWrapper);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    HomeDialogController.INSTANCE.giveUp2(dialogWrapper.key());
                }
            };
            ImageLoader.getInstance().loadTarget(adItem.iconUrl, imageTarget);
        } else {
            HomeDialogController.INSTANCE.hangup2(dialogWrapper);
        }
        Track.getInstance(activity).trackActivityEvent(activity, "open", "password", "", "");
    }

    /**
     * Re-arms clipboard watching and removes the dialog from the queue.
     */
    public void closeBomb() {
        resetCommand();
        HomeDialogController.INSTANCE.giveUp2(dialogWrapper.key());
    }

    /**
     * Like showAdDialog, relies on findCreator returning a creator for this body.
     */
    private void jumpByUrl(Activity activity, BombScreenResBody resBody) {
        IBombCreator creator = bombController.findCreator(resBody);
        String url = creator.getDirectUrl();
        URI uri = URI.fromString(url);
        // A valid URI is opened through DispatchProcess with its wakeRefId parameter tracked as
        // the channel; any other string goes to the outer URL router instead.
        if (uri.isValid()) {
            String wakeRefId = uri.getParamIgnoreCase("wakeRefId");
            trackPasswordShow(new PasswordTrackObj(wakeRefId, resBody.key));
            DispatchProcess.INSTANCE.openWithPassword(activity, url, triggerType);
        } else {
            URLBridge.createOuterRouter(url).routeFromContext(activity);
        }
        resetCommand();
        // String.format prints nulls as "null"; templateId "t1", key "k" and activeName "a" give
        // "KouLing_t1_k_Jump_a".
        Track.getInstance(activity).trackActivity(activity, "a_1405", String.format("KouLing_%s_%s_Jump_%s", resBody.templateId, resBody.key, resBody.activeName));
    }

    /**
     * Called after a command has been handled or rejected so that the next clipboard value is
     * picked up.
     */
    public void resetCommand() {
        clipboardCommand.watchClipboard();
    }


    private void startBombActivity(Context context, BombScreenResBody resBody) {
        Intent intent = new Intent(context, BombScreenActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(BombScreenActivity.getBundle(resBody, resBody == null));
        context.startActivity(intent);

    }
}
