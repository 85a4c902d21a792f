/*
 * Runs a QR scanning screen on top of QRCodeManager, which owns the camera preview and decoding
 * and calls back into this activity as its QRCodeCallback. Codes come either from the live preview
 * or from an image the user picks, which decodeFromFile downsamples and hands to the manager. Each
 * decoded text is saved to scan history and reported to a trace monitor, then either returned to
 * the caller as an activity result or, by default, passed to handleResult, which shows plain text,
 * opens trusted links at once and asks before opening other links. Lifecycle callbacks drive the
 * manager: it is created in onCreate, started in onResume, paused in onPause and destroyed in
 * onDestroy.
 */
package com.qualerel.android.module.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.qrcode.history.ScannerHistory;
import com.qualerel.android.module.qrcode.history.entity.HistoryObject;
import com.qualerel.android.module.qrcode.utils.QRCodeUtils;
import com.qualerel.android.module.qrcode.utils.TCScanWindowView;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.QrCodeMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.qrcode.QRCodeCallback;
import com.qualerel.qrcode.QRCodeManager;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public final class CaptureActivity extends BaseActionBarActivity implements QRCodeCallback {
    public NBSTraceUnit _nbs_trace;
    /**
     * Request code for the image picker; initView and onActivityResult pass the literal 100 rather
     * than this constant, so changing one means changing the others.
     */
    public static final int REQ_CODE_PHOTO = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TCActionbarSelectedView actionbarSelectedView;
    private String mActionBarTitle;
    /**
     * Current torch state, false on a fresh screen; the right menu item flips it and
     * ensureMenuStatus mirrors it into that item's icon and title.
     */
    private boolean mIsLightOn;
    /**
     * Set from the intent's "needResult" extra; when true, decoded text skips handleResult and
     * goes straight back to the caller as the activity result.
     */
    private boolean mNeedResultDirectly;
    private SurfaceView mPreviewView;
    /**
     * Created in onCreate before any view setup; the lifecycle, key and menu handlers below use it
     * without a null check.
     */
    private QRCodeManager mQRCodeManager;
    private TCScanWindowView mViewfinder;

    /**
     * Doubles the factor while both halved dimensions, divided by it, still reach the requested
     * size, so each side stays at least reqWidth or reqHeight after sampling. Example: a 4000x3000
     * image with 600x600 gives halves 2000 and 1500; the factor goes 1, 2, 4, then 1500/4 = 375 is
     * below 600 and the loop stops, returning 4 for a 1000x750 decode. An image already within
     * both bounds returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Swallows close failures so the finally block in decodeFromFile still closes the second
     * stream when the first one fails to close.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    private void decodeFromFile(Uri uri) {
        Bitmap bitmap;
        InputStream boundsStream = null;
        InputStream imageStream = null;
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 26987, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image dimensions into options; no pixels are decoded.
            options.inJustDecodeBounds = true;
            boundsStream = getContentResolver().openInputStream(uri);
            NBSBitmapFactoryInstrumentation.decodeStream(boundsStream, null, options);
            // BitmapUtils derives the sample size from the bounds just read and a 600x600 target;
            // inJustDecodeBounds is then cleared so the second pass decodes real pixels.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 600, 600);
            options.inJustDecodeBounds = false;
            // A fresh stream is opened because the bounds pass has already consumed the first one.
            imageStream = getContentResolver().openInputStream(uri);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(imageStream, null, options);
        } catch (Exception unused) {
            bitmap = null;
        } finally {
            closeQuietly(boundsStream);
            closeQuietly(imageStream);
        }
        // A null bitmap covers both a thrown exception and content BitmapFactory cannot decode,
        // and leads to the unsupported-file dialog; on success the manager reports its outcome
        // through onDecodeSuccess or onDecodeBitmapFail.
        if (bitmap == null) {
            CommonDialogFactory.createSingleButtonDialogWithListener(this, "不支持扫描该类型的文件", "确定", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show();
        } else {
            this.mQRCodeManager.decodeBitmap(bitmap);
        }
    }

    private void ensureMenuStatus(boolean lightOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(lightOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Icon and title show the state passed in, so callers pass the value they have just
        // applied to the torch.
        this.actionbarSelectedView.getRightMenuItem().setIcon(lightOn ? R.drawable.qrcode_icon_navi_light : R.drawable.qrcode_icon_navi_nolight);
        this.actionbarSelectedView.getRightMenuItem().setTitle(lightOn ? "关闭闪光灯" : "打开闪光灯");
    }

    private void handleResult(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 26990, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text that QRCodeUtils does not accept as a URL is shown on QRCodeResultActivity under
        // the "qr_result" extra, and this screen closes.
        if (!QRCodeUtils.isValidUrl(content)) {
            Intent intent = new Intent(this, QRCodeResultActivity.class);
            intent.putExtra("qr_result", content);
            startActivity(intent);
            finish();
            return;
        }
        String message = "是否打开此链接\n" + content;
        // Trusted links open straight away and close the scanner; the confirmation message built
        // above is shown only for the remaining links.
        if (QRCodeUtils.isTrustedUrl(content)) {
            URLBridge.createOuterRouter(content).routeFromContext(this);
            finish();
            return;
        }
        // Other links wait for the user: the first listener restarts the preview with no delay so
        // scanning can go on, the second routes to the link and closes this screen.
        CommonDialogFactory.createDialogWithListeners(this, new SpannableStringBuilder(message), "取消", "确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26997, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CaptureActivity.this.mQRCodeManager.restartPreviewAfterDelay(0L);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26998, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                URLBridge.createOuterRouter(content).routeFromContext(CaptureActivity.this.mActivity);
                CaptureActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    private void initActionbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TCActionbarSelectedView tCActionbarSelectedView = new TCActionbarSelectedView(this, true, false);
        this.actionbarSelectedView = tCActionbarSelectedView;
        tCActionbarSelectedView.setBackgroundColor2(android.R.color.transparent);
        this.actionbarSelectedView.setRightMenuItemInfo(new TCActionBarInfo(R.drawable.qrcode_icon_navi_nolight, new ActionbarMenuItemView.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView.OnMenuItemClickListener
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26996, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Flips the flag, applies it to the camera, then refreshes the menu, so the icon
                // and title follow the stored state.
                CaptureActivity.this.mIsLightOn = !CaptureActivity.this.mIsLightOn;
                CaptureActivity.this.mQRCodeManager.getCameraManager().setTorch(CaptureActivity.this.mIsLightOn);
                CaptureActivity captureActivity = CaptureActivity.this;
                captureActivity.ensureMenuStatus(captureActivity.mIsLightOn);
            }
        }));
        // An absent or empty pageTitle extra falls back to the default title; this relies on
        // initFromBundle having run first, as onCreate arranges.
        if (TextUtils.isEmpty(this.mActionBarTitle)) {
            this.mActionBarTitle = "扫一扫";
        }
        this.actionbarSelectedView.setTitle(this.mActionBarTitle);
        this.actionbarSelectedView.setBackIconResId(R.drawable.icon_navi_backwhite_rest);
        this.actionbarSelectedView.getTitleView().setTextColor(getResources().getColor(R.color.main_white));
        // Sets the initial icon and title from mIsLightOn before the user has touched the menu.
        ensureMenuStatus(this.mIsLightOn);
    }

    private void initFromBundle(Intent intent) {
        // A null intent keeps the defaults: no title override and no direct-result mode.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 26979, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        this.mActionBarTitle = intent.getStringExtra("pageTitle");
        // Only the exact string "true" turns direct-result mode on; an absent extra or any other
        // value leaves it off.
        this.mNeedResultDirectly = "true".equals(intent.getStringExtra("needResult"));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must be inflated before initActionbar and the findViewById lookups below.
        setContentView(R.layout.qrcode_main);
        initActionbar();
        this.mViewfinder = (TCScanWindowView) findViewById(R.id.vfv_qrcode);
        this.mPreviewView = (SurfaceView) findViewById(R.id.sv_qrcode_preview);
        findViewById(R.id.ll_qrcode_photo).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26994, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(CaptureActivity.this.getApplicationContext()).trackActivity(CaptureActivity.this, "a_1252", "QR_photo");
                // Opens a content picker for any image type; the chosen URI comes back through
                // onActivityResult with code 100.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                CaptureActivity.this.startActivityForResult(intent, 100);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.ll_qrcode_history).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26995, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Both buttons log a click under the same "a_1252" event with different labels
                // before acting.
                Track.getInstance(CaptureActivity.this.getApplicationContext()).trackActivity(CaptureActivity.this, "a_1252", "QR_history");
                Intent intent = new Intent();
                intent.setClass(CaptureActivity.this, ScannerHistoryActivity.class);
                CaptureActivity.this.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Hands the text back under "resultStr" with RESULT_OK, skipping all URL handling.
     */
    private void returnResultDirectly(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 26989, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("resultStr", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveResultToHistory(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 26988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HistoryObject.ScannerInfo scannerInfo = new HistoryObject.ScannerInfo();
        scannerInfo.info = info;
        // Stores only the calendar day, formatted yyyy-MM-dd in the default locale and time zone,
        // with no time of day.
        scannerInfo.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ScannerHistory.getInstance(getApplicationContext()).addScannerInfo(scannerInfo);
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 26986, new Class[]{cls, cls, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only picker results are handled here; a null intent or any other request code ends the
        // method after the superclass call.
        if (intent == null || requestCode != 100) {
            return;
        }
        decodeFromFile(intent.getData());
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(CaptureActivity.class.getName());
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 26978, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(bundle);
        // The activity serves as both Context and QRCodeCallback, so decode outcomes come back to
        // the callback overrides below.
        QRCodeManager qRCodeManager = new QRCodeManager(this, this);
        this.mQRCodeManager = qRCodeManager;
        qRCodeManager.onResume();
        // Intent extras are read before initView so the action bar sees the requested title.
        initFromBundle(getIntent());
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override // com.qualerel.qrcode.QRCodeCallback
    public void onDecodeBitmapFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialogFactory.createSingleButtonDialogWithListener(this, "未扫描到二维码信息", "确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26999, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Dismissing the no-code dialog resumes live scanning with no delay after a failed
                // image decode.
                CaptureActivity.this.mQRCodeManager.restartPreviewAfterDelay(0L);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    @Override // com.qualerel.qrcode.QRCodeCallback
    public void onDecodeCameraFail() {
    }

    @Override // com.qualerel.qrcode.QRCodeCallback
    public void onDecodeSuccess(Result result, Bitmap bitmap, float scaleFactor) {
        if (PatchProxy.proxy(new Object[]{result, bitmap, new Float(scaleFactor)}, this, changeQuickRedirect, false, 26991, new Class[]{Result.class, Bitmap.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String text = result.getText();
        // Each decoded text, including one returned directly, is saved to history and reported
        // with the current network type before it is routed.
        saveResultToHistory(text);
        TraceClient.createMonitor(QrCodeMonitor.class).setQrcode(text).setNetworkType(NetworkTypeUtil.getNetworkType(this)).submit();
        if (this.mNeedResultDirectly) {
            returnResultDirectly(text);
        } else {
            handleResult(text);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Ends the manager's bitmap decode thread, which would otherwise outlive this screen.
        this.mQRCodeManager.onDestroy();
        super.onDestroy();
    }

    @Override // com.qualerel.qrcode.QRCodeCallback
    public void onInitCameraFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialogFactory.createSingleButtonDialogWithListener(this, "无法获取摄像头数据，请检查是否已经打开摄像头权限。", "确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Object[] args = {new Integer(keyCode), keyEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 26984, new Class[]{cls, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Keys the manager claims as camera keys are consumed here; all others fall through to the
        // default handling.
        return this.mQRCodeManager.isCameraKey(keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Receives the same preview view that onResume passed to start, so pause and start act on
        // one surface.
        this.mQRCodeManager.onPause(this.mPreviewView);
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CaptureActivity.class.getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26982, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // Starts the manager each time the screen comes to the foreground, using the views found
        // in initView.
        this.mQRCodeManager.start(this.mViewfinder, this.mPreviewView);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CaptureActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    public void onStart() {
        // Reports the start to the instrumentation state monitor before the superclass call, as
        // onStop does for the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(CaptureActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CaptureActivity.class.getName());
        super.onStop();
    }
}
