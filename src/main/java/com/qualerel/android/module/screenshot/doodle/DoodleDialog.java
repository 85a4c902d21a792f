/*
 * Shows a full-screen dialog where the user draws brush or mosaic strokes over a captured
 * screenshot, undoes them, and then shares, saves or sends the edited image to online customer
 * service. The screenshot arrives through refreshScreenShotInfo and must be set before the first
 * layout pass, because a one-shot global layout listener scales that bitmap to the image view's
 * height and resizes the view to match. Share, save and service all pass through reqPermission and
 * then render the view's current drawing into a new bitmap; save and service hand it to
 * DoodleImageHelper, whose callbacks close the dialog or open the service route with the uploaded
 * URL. Showing the dialog pauses screenshot observation for the hosting activity, and dismissing
 * it resumes observation. Every method first calls PatchProxy.proxy with changeQuickRedirect and
 * returns the proxied result instead when the proxy reports the call as supported.
 */
package com.qualerel.android.module.screenshot.doodle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.screenshot.R;
import com.qualerel.android.module.screenshot.ScreenShotContainer;
import com.qualerel.android.module.screenshot.ScreenShotProcessor;
import com.qualerel.android.module.screenshot.entity.obj.ConsultCustomerExtendObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.textview.DrawableCenterTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@NBSInstrumented
public class DoodleDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Shared by all instances; each method hands it to PatchProxy.proxy and skips its own body
     * when the returned result is marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Storage permissions checked before share, save or service; isGranted and the permission
     * callback read results at index 0 and 1, so the count and order here must match those checks.
     */
    private final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Must be an Activity: the constructor, tracking, isGranted, show and dismiss all cast it to
     * Activity, so any other context fails with a ClassCastException.
     */
    private Context mContext;
    private DrawableCenterTextView tv_path;
    private DrawableCenterTextView tv_mosaic;
    private DrawableCenterTextView tv_revert;
    private TextView tv_share;
    private TextView tv_service;
    private TextView tv_save;
    private ImageView iv_close;
    private DoodleImageView iv_doodle;
    /**
     * Taken from the page info in the constructor; while it is null or empty, gotoOnlineService
     * returns without routing.
     */
    private String projectTag;
    /**
     * Scaled copy of the screenshot shown in iv_doodle, set once by autoFitImageView.
     */
    private Bitmap displayBitmap;
    private DoodleImageHelper imageHelper;
    /**
     * Set by refreshScreenShotInfo; its bitmap is the source for display scaling, and sharing
     * replaces it with the edited rendering.
     */
    private ScreenShotProcessor.ScreenShotInfo mScreenShotInfo;
    /**
     * Page details sent with every tracking event; looked up once, after the views are built.
     */
    private DoodleManager.CapturePageInfo mPageInfo;
    private OnShareDoodleContent shareDoodleContentListener;

    /**
     * initView must run first, since initImageHelper's callbacks and setDefaultState use the views
     * it creates.
     */
    public DoodleDialog(Context context) {
        super(context, R.style.DoodleDialogStyle);
        mContext = context;
        initView();
        initImageHelper();
        setDefaultState();

        mPageInfo = DoodleManager.getInstance().getCapturePageInfo((Activity) mContext);
        if (mPageInfo != null) {
            projectTag = mPageInfo.projectTag;
        }
    }

    /**
     * Creates the helper that saves and uploads the edited image and wires its three callbacks
     * back into this dialog.
     */
    private void initImageHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageHelper = new DoodleImageHelper(mContext);
        imageHelper.setResultListener(new DoodleImageHelper.OnImageHelpResultListener() {
            @Override
            public void onImageSaved(int taskType, boolean isAfterSilenceImage) {
                if (PatchProxy.proxy(new Object[]{new Integer(taskType), new Byte(isAfterSilenceImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27504, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Only a save with taskType 1 that is not flagged isAfterSilenceImage closes the
                // dialog; every other save leaves it open.
                if (taskType == 1 && !isAfterSilenceImage) {
                    dismiss();
                }
            }

            @Override
            public void onImageUploadSuccess(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27505, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                gotoOnlineService(url);
                dismiss();
            }

            @Override
            public void onImageUpLoadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27506, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UiKit.showShortToast("当前人工客服繁忙，稍后再试", mContext);
            }
        });
    }

    /**
     * Sends one tracking event with id "a_1025" for the hosting activity. Each array holds an
     * action label followed by pageType, projectId and pageAlias; tool events add "0" for a tap on
     * the tool button or "1" for a stroke drawn with that tool.
     */
    private void sendTrackEvent(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 27500, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(mContext).trackActivity((Activity) mContext, "a_1025", Track.joinArray(args));
    }

    /**
     * Serializes a ConsultCustomerExtendObject holding the image URL to JSON, URL-encodes it as
     * UTF-8 and appends it as "*extendInfo=" to the activity's service switch content. For content
     * X and encoded JSON E the route started is "X*extendInfo=E"; nothing opens when the switch
     * content is empty.
     */
    private void gotoOnlineService(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27499, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(url)) {
            return;
        }
        ConsultCustomerExtendObject consultData = new ConsultCustomerExtendObject();
        consultData.screenPic = url;

        String jsonData = JsonHelper.getInstance().toJson(consultData);

        try {
            String extendInfoParams = URLEncoder.encode(jsonData, "UTF-8");
            String serviceSwitchContent = DoodleManager.getInstance().getServiceSwitchContent((Activity) mContext);
            if (!TextUtils.isEmpty(serviceSwitchContent)) {
                serviceSwitchContent += "*extendInfo=" + extendInfoParams;
                URLBridge.createOuterRouter(serviceSwitchContent).start(mContext);
            }
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Runs once after the first layout, when iv_doodle has a real height. The view is resized to
     * exactly the scaled bitmap and centered horizontally, so it leaves no space around the image
     * and generateBitmapFromView later captures just the image area.
     */
    private void autoFitImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayBitmap = getCompressedBitmap(iv_doodle.getHeight());
        if (displayBitmap != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayBitmap.getWidth(), displayBitmap.getHeight());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv_doodle.setLayoutParams(params);
            iv_doodle.requestLayout();

            iv_doodle.setImageBitmap(displayBitmap);
        }
    }

    /**
     * Keeps the aspect ratio by scaling to the given height. Example: a 1080x2340 screenshot in a
     * 1170-pixel-tall view gives scale 0.5 and width 540. Needs mScreenShotInfo already set; a
     * viewHeight of 0 gives a zero size, which createScaledBitmap rejects with an
     * IllegalArgumentException.
     */
    private Bitmap getCompressedBitmap(int viewHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewHeight)}, this, changeQuickRedirect, false, 27489, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap srcBitmap = mScreenShotInfo.bitmap;
        float imageScale = 1.0f * viewHeight / srcBitmap.getHeight();
        // The int cast truncates, so a width of 540.9 becomes 540.
        int imageWidth = (int) (imageScale * srcBitmap.getWidth());
        return Bitmap.createScaledBitmap(srcBitmap, imageWidth, viewHeight, true);
    }

    /**
     * Draws the view, strokes included, into a new ARGB_8888 bitmap of the view's size, so the
     * output has the displayed resolution rather than the original screenshot's. It also resets
     * mScreenShotInfo.sampleSize to 1.
     */
    private Bitmap generateBitmapFromView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27498, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap temp = Bitmap.createBitmap(iv_doodle.getWidth(), iv_doodle.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(temp);
        iv_doodle.draw(c);
        mScreenShotInfo.sampleSize = 1;
        return temp;
    }

    /**
     * Inflates the layout, routes all six buttons to onClick, and registers the layout, undo-count
     * and stroke listeners on iv_doodle.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.screenshot_show_pic_edit_dialog, null);
        setContentView(rootView);

        iv_doodle = (DoodleImageView) rootView.findViewById(R.id.iv_doodle);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        tv_path = (DrawableCenterTextView) rootView.findViewById(R.id.tv_path);
        tv_mosaic = (DrawableCenterTextView) rootView.findViewById(R.id.tv_mosaic);
        tv_revert = (DrawableCenterTextView) rootView.findViewById(R.id.tv_revert);

        iv_close.setOnClickListener(this);
        tv_path.setOnClickListener(this);
        tv_mosaic.setOnClickListener(this);
        tv_revert.setOnClickListener(this);

        tv_share = (TextView) rootView.findViewById(R.id.tv_share);
        tv_service = (TextView) rootView.findViewById(R.id.tv_service);
        tv_save = (TextView) rootView.findViewById(R.id.tv_save);
        tv_share.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // The listener removes itself after its first call, so scaling happens once; without
        // removal every later layout pass would rescale and replace displayBitmap.
        iv_doodle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                autoFitImageView();
                iv_doodle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // The undo button's look follows the number of strokes that can still be undone: any count
        // above zero shows it enabled.
        iv_doodle.setOnRevokeStateChangeListener(new DoodleImageView.OnRevokeStateChangeListener() {
            @Override
            public void onStateChange(int availableCount) {
                if (PatchProxy.proxy(new Object[]{new Integer(availableCount)}, this, changeQuickRedirect, false, 27502, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                setRevertBtnState(availableCount > 0);
            }
        });

        // Tracks each finished stroke with a trailing "1"; a null type or any type other than
        // Mosaic and Path sends nothing.
        iv_doodle.setOnDrawPathListener(new DoodleImageView.OnDrawPathListener() {
            @Override
            public void onDrawPath(LineInfo.LineType lineType) {
                if (PatchProxy.proxy(new Object[]{lineType}, this, changeQuickRedirect, false, 27503, new Class[]{LineInfo.LineType.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (lineType == null) {
                    return;
                }
                if (lineType == LineInfo.LineType.Mosaic) {
                    sendTrackEvent(new String[]{"MaSaiKe", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias, "1"});
                } else if (lineType == LineInfo.LineType.Path) {
                    sendTrackEvent(new String[]{"HuaBi", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias, "1"});
                }
            }
        });

        // The window fills the screen, centered, with main_black_70 as its background behind the
        // content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(R.color.main_black_70);
        getWindow().setAttributes(params);
    }

    /**
     * Starts in brush mode with undo shown as unavailable; the mosaic button keeps its look from
     * the layout.
     */
    private void setDefaultState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setRevertBtnState(false);
        setPathBtnState(true);
        iv_doodle.setLineType(LineInfo.LineType.Path);
    }

    /**
     * Dispatches on view identity. The tool buttons switch the line type and swap which of the two
     * is highlighted; undo acts only when edited content exists.
     */
    @Override
    public void onClick(View v) {
        // Enter and exit calls must pair, so the early-return path also calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27491, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == tv_path) {
            iv_doodle.setLineType(LineInfo.LineType.Path);
            setPathBtnState(true);
            setMosaicBtnState(false);
            sendTrackEvent(new String[]{"HuaBi", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias, "0"});
        } else if (v == tv_mosaic) {
            iv_doodle.setLineType(LineInfo.LineType.Mosaic);
            setMosaicBtnState(true);
            setPathBtnState(false);
            sendTrackEvent(new String[]{"MaSaiKe", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias, "0"});
        } else if (v == tv_revert) {
            if (iv_doodle.hasEditedContent()) {
                iv_doodle.revoke();
                sendTrackEvent(new String[]{"CheXiao", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias});
            }
        } else if (v == tv_share) {
            // After permission, the rendered edit replaces mScreenShotInfo.bitmap before the
            // listener gets it; the share event is tracked even when no listener is set.
            reqPermission(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27507, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mScreenShotInfo.bitmap = generateBitmapFromView();
                    if (shareDoodleContentListener != null) {
                        shareDoodleContentListener.onShareDoodleContent(mScreenShotInfo);
                    }
                    sendTrackEvent(new String[]{"FenXiang", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias});
                }
            });
        } else if (v == tv_service) {
            reqPermission(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27508, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Service passes true to saveImage and plain save passes false; the outcome
                    // comes back through the listener set in initImageHelper.
                    imageHelper.saveImage(generateBitmapFromView(), true);
                    sendTrackEvent(new String[]{"ZiXunKeFu", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias});
                }
            });
        } else if (v == tv_save) {
            reqPermission(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27509, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    imageHelper.saveImage(generateBitmapFromView(), false);
                    sendTrackEvent(new String[]{"BaoCunTuPian", mPageInfo.pageType, mPageInfo.projectId, mPageInfo.pageAlias});
                }
            });
        } else if (v == iv_close) {
            // Closing asks for confirmation first when there are edits.
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * With edits, a confirmation dialog is shown and only its right button closes this dialog;
     * without edits it closes at once.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (iv_doodle.hasEditedContent()) {
            //弹窗
            CommonDialogFactory.createDialogWithButtons(mContext, "确定放弃编辑吗？", "取消", "确定").right(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27511, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show();
        } else {
            dismiss();
        }
    }

    /**
     * Checked shows the brush icon variant with main_green text, otherwise the plain icon with
     * main_white text. setBounds is required because setCompoundDrawables draws with the bounds as
     * given, and a drawable without bounds would not appear.
     */
    private void setPathBtnState(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27495, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_brush_checked);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_path.setCompoundDrawables(drawable, null, null, null);
            tv_path.setTextColor(mContext.getResources().getColor(R.color.main_green));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_brush);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_path.setCompoundDrawables(drawable, null, null, null);
            tv_path.setTextColor(mContext.getResources().getColor(R.color.main_green));
            tv_path.setTextColor(mContext.getResources().getColor(R.color.main_white));
        }
    }

    /**
     * Same pattern as the brush button: checked uses the mosaic icon variant and main_green text,
     * unchecked the plain icon and main_white.
     */
    private void setMosaicBtnState(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27496, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_mosaic_checked);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_mosaic.setCompoundDrawables(drawable, null, null, null);
            tv_mosaic.setTextColor(mContext.getResources().getColor(R.color.main_green));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_mosaic);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_mosaic.setCompoundDrawables(drawable, null, null, null);
            tv_mosaic.setTextColor(mContext.getResources().getColor(R.color.main_white));
        }
    }


    /**
     * Changes only the look; the button stays clickable, which is why onClick checks
     * hasEditedContent before revoking.
     */
    private void setRevertBtnState(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27497, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_back);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_revert.setCompoundDrawables(drawable, null, null, null);
            tv_revert.setTextColor(mContext.getResources().getColor(R.color.main_white));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.printscreen_edit_back_bukexuan);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_revert.setCompoundDrawables(drawable, null, null, null);
            tv_revert.setTextColor(mContext.getResources().getColor(R.color.main_white_50));
        }
    }

    private void reqPermission(final Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27492, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (action == null) {
            return;
        }
        // Only a BaseActivity can request permissions here. For any other context the action runs
        // only if the permissions are already granted; otherwise a toast is shown.
        if (mContext instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) mContext;
            // The action runs later, from the result callback, not during this call.
            baseActivity.requestPermissionsByClick(baseActivity, permissions, 6666, new PermissionListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 27510, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback's permissions parameter shadows the field. The action runs only
                    // when the first two results are both GRANTED; a DENIED in either leads to the
                    // system settings dialog; any other state, or a null or short result array,
                    // shows a toast.
                    if (grantResults != null && (grantResults.length >= permissions.length)) {
                        if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                            action.run();
                        } else if (grantResults[0] == PermissionConfig.DENIED || grantResults[1] == PermissionConfig.DENIED) {
                            PermissionUtils.showGotoSettingDialogs(baseActivity, permissions);
                        } else {
                            UiKit.showShortToast("无法获取图片读取权限，请前往系统设置页面确认是否已打开", mContext);
                        }
                    } else {
                        UiKit.showShortToast("无法获取图片读取权限，请前往系统设置页面确认是否已打开", mContext);
                    }
                }
            });
        } else {
            if (!isGranted()) {
                UiKit.showShortToast("无法获取图片读取权限，请前往系统设置页面确认是否已打开", mContext);
            } else {
                action.run();
            }
        }
    }

    /**
     * Reads the current states without asking the user. True only when both storage permissions
     * report GRANTED; a null or short result array counts as not granted.
     */
    private boolean isGranted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27493, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PermissionsDispatcher dispatcher = new PermissionsDispatcher();
        int[] rsArr = dispatcher.getPermissionStates((Activity) mContext, permissions);
        if (rsArr == null || (rsArr.length < permissions.length)) {
            return false;
        }
        return (rsArr[0] == PermissionConfig.GRANTED) && (rsArr[1] == PermissionConfig.GRANTED);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScreenShotContainer.getInstance().stopObserving((Activity) mContext);
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScreenShotContainer.getInstance().startObserving((Activity) mContext);
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Must be called before the first layout pass, since autoFitImageView reads this info; share,
     * save and service also use it.
     */
    public void refreshScreenShotInfo(ScreenShotProcessor.ScreenShotInfo info) {
        mScreenShotInfo = info;
    }

    /**
     * Receives the screenshot info after its bitmap has been replaced by the edited rendering.
     */
    public interface OnShareDoodleContent {
        void onShareDoodleContent(ScreenShotProcessor.ScreenShotInfo info);
    }

    /**
     * Optional; without a listener, sharing still renders the image and tracks the event.
     */
    public void setShareDoodleContentListener(OnShareDoodleContent l) {
        shareDoodleContentListener = l;
    }
}
