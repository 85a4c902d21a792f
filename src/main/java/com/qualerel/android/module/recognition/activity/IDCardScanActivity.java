/*
 * Runs the ID card scan screen on top of ScanIDCardActivity and adds a path where the user picks a
 * photo from the album instead. Callers open it through startIDCardScanForResult, and onCreate
 * reads the "isfrom" extra to adjust the screen. Picking a photo launches PhotoPickerActivity with
 * request code 1. onActivityResult takes the first returned path, shows a shared loading dialog
 * and compresses the image to Base64 JPEG on a worker thread. Back on the UI thread it dismisses
 * the dialog and hands the text to sendBase64String, which sets the result and finishes; the
 * methods holding logic first return early whenever PatchProxy reports the call as supported.
 */
package com.qualerel.android.module.recognition.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.photo.PhotoPickerActivity;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.recognition.ScanIDCardActivity;
import com.qualerel.track.Track;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@NBSInstrumented
public class IDCardScanActivity extends ScanIDCardActivity {
    /**
     * Shared by every PatchProxy check in this class, including those inside the anonymous
     * Runnables below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Created lazily on the first album pick and reused for later picks; it is only shown and
     * dismissed on the UI thread.
     */
    LoadingDialog compressImageDialog;

    public static void startIDCardScanForResult(Activity activity, int side, boolean isvertical, boolean isShowAlbum, int requestCode, String from) {
        // Booleans are boxed as Byte 1 or 0 for the proxy; when the call is supported, no scan
        // screen is started.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(side), new Byte(isvertical ? (byte) 1 : (byte) 0), new Byte(isShowAlbum ? (byte) 1 : (byte) 0), new Integer(requestCode), from}, null, changeQuickRedirect, true, 27068, new Class[]{Activity.class, int.class, boolean.class, boolean.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", isvertical);
        intent.putExtra("isfrom", from);
        intent.putExtra("isShowAlbum", isShowAlbum);
        // The result comes back to the caller's onActivityResult under requestCode, carrying the
        // extras set in sendBase64String.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // activityCreateEndIns runs on both exits, so the trace started just above is always
        // closed.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27069, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // TextUtils.equals accepts null, so a missing "isfrom" extra simply skips this block.
        if (TextUtils.equals("common_traveler", getIntent().getStringExtra("isfrom"))) {
            showBottomTips("现已支持识别身份证及港澳、台居民居住证");
            setNoNeedReturnPortrait(true);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void gotoPickPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class handles its part of the pick first, then the album picker opens.
        super.gotoPickPhoto();
        gotoPhotoPicker();
    }

    private void gotoPhotoPicker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27071, new Class[0], Void.TYPE).isSupported) {
            Track.getInstance(this).trackActivity(this, "a_1072", "cylk_sfz_photo");
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            // Both picker options are passed as strings, limiting selection to one photo and
            // turning off the camera.
            intent.putExtra("maxNum", "1");
            intent.putExtra("closeCameraFunction", "1");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 27072, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by gotoPhotoPicker.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Only the first selected path is used further down.
            final ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selectedPhotos");
            if (!ListUtils.isEmpty(stringArrayListExtra)) {
                // This Handler binds to the looper of the thread running onActivityResult, so the
                // dialog work runs there 350 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27075, new Class[0], Void.TYPE).isSupported) {
                            if (IDCardScanActivity.this.compressImageDialog == null) {
                                IDCardScanActivity.this.compressImageDialog = new LoadingDialog(IDCardScanActivity.this);
                                IDCardScanActivity.this.compressImageDialog.setCancelable(false);
                                IDCardScanActivity.this.compressImageDialog.setLoadingText("正在解析");
                            }
                            // Showing only when not already visible avoids a second show if
                            // another pick arrives first.
                            if (IDCardScanActivity.this.compressImageDialog != null && !IDCardScanActivity.this.compressImageDialog.isShowing()) {
                                IDCardScanActivity.this.compressImageDialog.show();
                            }
                            // Decoding and compressing run on a new thread so the UI thread stays
                            // free while the dialog is up.
                            new Thread(new Runnable() {
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27076, new Class[0], Void.TYPE).isSupported) {
                                        final String bs = getCompressedBase64String(stringArrayListExtra.get(0));
                                        // Dialog dismissal and finishing the activity must happen
                                        // back on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27077, new Class[0], Void.TYPE).isSupported) {
                                                    if (IDCardScanActivity.this.compressImageDialog != null && IDCardScanActivity.this.compressImageDialog.isShowing()) {
                                                        IDCardScanActivity.this.compressImageDialog.dismiss();
                                                    }
                                                    // A failed compression yields "", which
                                                    // sendBase64String ignores, leaving the scan screen
                                                    // open with the dialog closed.
                                                    IDCardScanActivity.this.sendBase64String(bs);
                                                }
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                }, 350);
            }
        }
    }

    final String getCompressedBase64String(String imgPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 27074, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty or null path returns "" at once, which the caller treats as no result.
        if (TextUtils.isEmpty(imgPath)) {
            return "";
        }
        try {
            // The file's bounds are read first, and a sample size for a 1000 by 1000 target is
            // computed from them, so the full-size image is never decoded.
            Bitmap in = BitmapUtils.decodeFileSampled(imgPath, BitmapUtils.calculateInSampleSize(BitmapUtils.decodeBounds(imgPath), 1000, 1000));
            if (in != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                in.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Lower the JPEG quality step by step until the image is at most 40 KB
                int options = 90;
                // Integer division decides the size: 42,000 bytes gives 41 and keeps shrinking,
                // while 41,000 gives 40 and stops. Quality goes 90, 80, down to 10; after 10 the
                // options value reaches 0 and the loop ends even if the image is still larger.
                while (baos.toByteArray().length / 1024 > 40 && options > 0) {
                    baos.reset();
                    in.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }
                // The final JPEG bytes are Base64 encoded and turned into a String with the
                // platform default charset.
                return new String(Base64.encode(baos.toByteArray()));
            }
        } catch (Exception e) {
        }
        // Reached when decoding gives null or any exception is swallowed above.
        return "";
    }

    final void sendBase64String(String base64Str) {
        if (PatchProxy.proxy(new Object[]{base64Str}, this, changeQuickRedirect, false, 27073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string sets no result and does not finish, so the user can try again.
        if (!TextUtils.isEmpty(base64Str)) {
            Intent data = new Intent();
            data.putExtra("idcardImg", base64Str);
            // Status "0000" with the success text marks this as a successful capture for the
            // caller.
            data.putExtra("status", "0000");
            data.putExtra("resultString", "获取成功");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes key handling unchanged to the base scan activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // The NBS calls bracket super.onStart so the monitor times the start of this activity.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop, with no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
