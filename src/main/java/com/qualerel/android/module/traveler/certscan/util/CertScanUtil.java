/*
 * Builds the row of certificate-scan buttons for a traveler form and handles what comes back from
 * ID-card and passport scans. createCertScanView asks a CertScanFactory for one view per supported
 * certificate type and lays them out in a single horizontal row. ScanResultHandler is bound to one
 * activity: passport images are shrunk and Base64-encoded on a worker thread and then uploaded
 * from the UI thread, while ID-card images are passed to IDCardParseUtil. Both paths post a
 * TravelerCertScanEvent on the default EventBus, open a confirmation activity with the request
 * codes below, and report which response fields came back empty to an ExceptionMonitor.
 */
package com.qualerel.android.module.traveler.certscan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.recognition.entity.resbody.IDCardParseRes;
import com.qualerel.android.module.recognition.utilities.IDCardParseUtil;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.traveler.certscan.TravelerIDCardScanEnsureActivity;
import com.qualerel.android.module.traveler.certscan.TravelerPassportScanEnsureActivity;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.TravelerCertScanEvent;
import com.qualerel.android.module.traveler.entity.reqbody.PassportScanReqBody;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.entity.webservice.CommonTravelerParameter;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class CertScanUtil {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, its result is returned in place of the method's own body, so each method below
     * starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 身份证识别请求码
     */
    public static final int ID_CARD_SCAN_REQUEST_CODE = 0xd80;
    /**
     * 护照识别请求码
     */
    public static final int PASSPORT_SCAN_REQUEST_CODE = 0xd81;
    public static final int CAMERA_ID_CARD_REQUEST_CODE = 0x442;
    public static final int CAMERA_PASSPORT_REQUEST_CODE = 0x443;


    /**
     * 创建 证件识别 布局
     */

    public static View createCertScanView(Context mContext, ArrayList<IdentificationType> mSupportTypes, boolean isSupportCertScan) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the proxy takes its
        // arguments as an Object array.
        Object[] objArr = {mContext, mSupportTypes, new Byte(isSupportCertScan ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 28705, new Class[]{Context.class, ArrayList.class, Boolean.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns null for any of three cases: scanning is switched off, the type list is null or
        // empty, or the factory yields no view for any listed type. Callers must handle a null
        // view.
        if (!isSupportCertScan) {
            return null;
        }
        if (mSupportTypes == null || mSupportTypes.isEmpty()) {
            return null;
        }
        ArrayList scanViews = new ArrayList();
        if (mSupportTypes.size() > 0) {
            CertScanFactory certScanFactory = new CertScanFactory(mContext);
            Iterator<IdentificationType> it = mSupportTypes.iterator();
            while (it.hasNext()) {
                // The factory may return null for a type it cannot render; that type is skipped
                // and the remaining views keep their list order.
                View scanView = certScanFactory.createScanView(it.next());
                if (scanView != null) {
                    scanViews.add(scanView);
                }
            }
        }
        int size = scanViews.size();
        if (size > 0) {
            LinearLayout buttonRow = new LinearLayout(mContext);
            // The buttons pack from the start of the row.
            buttonRow.setGravity(Gravity.LEFT);
            for (int i = 0; i < size; i++) {
                // Each button is 110×36 dp. With three buttons the row content is
                // 110+10+110+10+110 = 350 dp wide, because only the first button has no 10 dp left
                // margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(mContext, 110.0f), DimenUtils.dpToPx(mContext, 36.0f));
                int leftMargin = DimenUtils.dpToPx(mContext, 10.0f);
                if (i == 0) {
                    leftMargin = 0;
                }
                // The 20 dp bottom margin is set on every button, which leaves space below the
                // whole row.
                layoutParams.setMargins(leftMargin, 0, 0, DimenUtils.dpToPx(mContext, 20.0f));
                View view = (View) scanViews.get(i);
                view.setLayoutParams(layoutParams);
                buttonRow.addView(view);
            }
            return buttonRow;
        }
        return null;
    }

    public static class ScanResultHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Host activity that sends the requests, shows the toasts and starts the confirmation
         * screens. All UI work in the callbacks goes through it.
         */
        private BaseActionBarActivity activity;
        /**
         * Created lazily on the first passport result and kept for reuse on later results, so one
         * handler shows at most one such dialog.
         */
        private LoadingDialog loadingDialog;

        public ScanResultHandler(BaseActionBarActivity baseActionBarActivity) {
            this.activity = baseActionBarActivity;
        }

        /**
         * Encodes first at JPEG quality 100. If the output is over 200 KB, it re-encodes at 90, 80
         * and so on down to 10, stopping as soon as the output fits. The bitmap is recycled
         * afterwards, so the caller must not use it again.
         */
        private String compressBitmapToBase64(Bitmap bitmap) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 28711, new Class[]{Bitmap.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // 逐步降低质量，直到不超过 200KB
            int i = 90;
            // The size check uses integer KB, so up to 205,823 bytes (201×1024−1) still counts as
            // 200 and passes. If quality 10 is still too large, i reaches 0, the loop ends, and
            // that last encoding is used anyway.
            while (byteArrayOutputStream.toByteArray().length / 1024 > 200 && i > 0) {
                // The stream is reset before each retry. Without the reset, the new JPEG would be
                // appended to the old bytes.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
                i -= 10;
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap.recycle();
            return new String(Base64.encode(byteArray));
        }

        /**
         * 拼接值为空的字段名，以 ^ 分隔
         */
        private String collectEmptyFieldNames(Object obj) {
            // Builds the text reported to the monitor. Each declared field of obj whose value is
            // null or has an empty toString() is added, with names joined by ^; for example, an
            // empty name field and a null idNumber field give "name^idNumber". The order follows
            // getDeclaredFields, which Java does not define.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28709, new Class[]{Object.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String str = "";
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            if (declaredFields == null || declaredFields.length == 0) {
                return str;
            }
            for (int i = 0; i < declaredFields.length; i++) {
                Field field = declaredFields[i];
                // Made accessible so that private fields of the response body can be read too. A
                // field that still cannot be read is logged and left out of the result.
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    if (value == null || TextUtils.isEmpty(value.toString())) {
                        String name = field.getName();
                        if (TextUtils.isEmpty(str)) {
                            str = str + field.getName();
                        } else {
                            str = str + "^" + name;
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return str;
        }

        /**
         * Returns an empty string for an empty path or an image that cannot be decoded. Otherwise
         * it reads the image bounds, passes a 1000×1000 target to calculateInSampleSize, decodes
         * at that sample size, and hands the bitmap to compressBitmapToBase64.
         */
        public String encodeImageFile(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 28710, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            Bitmap decodeFileSampled = BitmapUtils.decodeFileSampled(str, BitmapUtils.calculateInSampleSize(BitmapUtils.decodeBounds(str), 1000, 1000));
            return decodeFileSampled == null ? "" : compressBitmapToBase64(decodeFileSampled);
        }

        /**
         * Takes the File stored under "certificate_image" in the result intent and returns quietly
         * if the intent or the file is missing. projectTag and linkerId are passed through
         * unchanged into the passport upload request.
         */
        public void onCertificateImageResult(final String projectTag, final String linkerId, Intent intent) {
            if (PatchProxy.proxy(new Object[]{projectTag, linkerId, intent}, this, changeQuickRedirect, false, 28707, new Class[]{String.class, String.class, Intent.class}, Void.TYPE).isSupported || intent == null) {
                return;
            }
            final File file = (File) intent.getSerializableExtra("certificate_image");
            if (file == null) {
                return;
            }
            // The Handler is bound to the calling thread's looper, so this must be called from a
            // thread that has one, normally the UI thread. The work starts 350 ms after the result
            // arrives.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28715, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is not cancelable, so the user cannot dismiss it while the image
                    // is being decoded and encoded.
                    if (ScanResultHandler.this.loadingDialog == null) {
                        ScanResultHandler.this.loadingDialog = new LoadingDialog(ScanResultHandler.this.activity);
                        ScanResultHandler.this.loadingDialog.setCancelable(false);
                        ScanResultHandler.this.loadingDialog.setLoadingText("正在解析");
                    }
                    if (ScanResultHandler.this.loadingDialog != null && !ScanResultHandler.this.loadingDialog.isShowing()) {
                        ScanResultHandler.this.loadingDialog.show();
                    }
                    // 在子线程中压缩编码图片，完成后回到主线程上传
                    new Thread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28716, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Decoding and JPEG re-encoding happen on this new thread so that the
                            // UI thread is not blocked. Only the resulting string is carried back.
                            final String encodeImageFile = ScanResultHandler.this.encodeImageFile(file.getAbsolutePath());
                            ScanResultHandler.this.activity.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28717, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The upload runs on the UI thread because
                                    // sendRequestWithDialog shows its own loading dialog. This
                                    // handler's dialog is closed right after the request is handed
                                    // off, not when the request finishes.
                                    ScanResultHandler.this.uploadPassportScan(projectTag, linkerId, encodeImageFile);
                                    if (ScanResultHandler.this.loadingDialog != null && ScanResultHandler.this.loadingDialog.isShowing()) {
                                        ScanResultHandler.this.loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }, 350L);
        }

        private void uploadPassportScan(String projectTag, String linkerId, String imgStreamStr) {
            // An empty encoding means the image could not be read. In that case no request is sent
            // and no event is posted; the flow simply ends when the caller closes its dialog.
            if (PatchProxy.proxy(new Object[]{projectTag, linkerId, imgStreamStr}, this, changeQuickRedirect, false, 28708, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(imgStreamStr)) {
                return;
            }
            PassportScanReqBody passportScanReqBody = new PassportScanReqBody();
            // The member id comes from the process-wide MemoryCache and is read when the request
            // is built.
            passportScanReqBody.memberId = MemoryCache.Instance.getMemberId();
            passportScanReqBody.projectTag = projectTag;
            passportScanReqBody.imgStreamStr = imgStreamStr;
            passportScanReqBody.linkerId = linkerId;
            this.activity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(CommonTravelerParameter.PASSPORT_SCAN), passportScanReqBody, PassportScanResBody.class), new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.traveler_recognize_passport_loading).build(), new IRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28719, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onBizError(jsonResponse, requestInfo);
                    EventBus.getDefault().post(TravelerCertScanEvent.passportScanResult(false));
                    TravelerPassportScanEnsureActivity.startActivityForResult(ScanResultHandler.this.activity, null, CertScanUtil.PASSPORT_SCAN_REQUEST_CODE);
                    UiKit.showShortToast("信息识别失败，尝试手动填写吧", ScanResultHandler.this.activity);
                }

                @Override
                public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28720, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(errorInfo, requestInfo);
                    UiKit.showShortToast(errorInfo.getDesc(), ScanResultHandler.this.activity);
                }

                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28718, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null body after a successful response goes down the same path as a
                    // business error, as in the lines below this branch.
                    PassportScanResBody passportScanResBody = (PassportScanResBody) jsonResponse.getPreParseResponseBody();
                    if (passportScanResBody != null) {
                        UiKit.showShortToast("信息识别完成，请核对", ScanResultHandler.this.activity);
                        EventBus.getDefault().post(TravelerCertScanEvent.passportScanResult(true));
                        // Reported at level 3 under the passport module name, with the names of
                        // the fields the recognition left empty, such as "name^idNumber", plus the
                        // current network type.
                        TraceClient.createMonitor(ExceptionMonitor.class).setLevel(String.valueOf(3)).setModuleName("OCR_HUZHAO").setData(ScanResultHandler.this.collectEmptyFieldNames(passportScanResBody)).setNetworkType(NetworkTypeUtil.getNetworkType(ScanResultHandler.this.activity)).submit();
                        // The parsed body is passed to the confirmation screen. That screen's
                        // result comes back to the activity under PASSPORT_SCAN_REQUEST_CODE.
                        TravelerPassportScanEnsureActivity.startActivityForResult(ScanResultHandler.this.activity, passportScanResBody, CertScanUtil.PASSPORT_SCAN_REQUEST_CODE);
                        return;
                    }
                    EventBus.getDefault().post(TravelerCertScanEvent.passportScanResult(false));
                    TravelerPassportScanEnsureActivity.startActivityForResult(ScanResultHandler.this.activity, null, CertScanUtil.PASSPORT_SCAN_REQUEST_CODE);
                    UiKit.showShortToast("信息识别失败，尝试手动填写吧", ScanResultHandler.this.activity);
                }
            });
        }

        /**
         * arrayList holds the certificate types the form accepts. A recognised number whose type
         * is not in this list is rejected after parsing. A missing intent, a null list or an empty
         * "idcardImg" extra stops the call before any request is sent.
         */
        public void handleIdCardResult(Intent intent, final ArrayList<IdentificationType> arrayList) {
            if (PatchProxy.proxy(new Object[]{intent, arrayList}, this, changeQuickRedirect, false, 28706, new Class[]{Intent.class, ArrayList.class}, Void.TYPE).isSupported || intent == null || arrayList == null) {
                return;
            }
            String stringExtra = intent.getStringExtra("idcardImg");
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            // IDCardParseUtil sends the image string and calls back on this object. Unlike the
            // passport path, the string from the intent is passed on without re-encoding.
            IDCardParseUtil.parseIdCard(this.activity, stringExtra, new IRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28713, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onBizError(jsonResponse, requestInfo);
                    EventBus.getDefault().post(TravelerCertScanEvent.idCardScanResult(false));
                    // On a business error the server's own response description is shown, rather
                    // than a fixed message.
                    UiKit.showShortToast(jsonResponse.getRspDesc(), ScanResultHandler.this.activity);
                }

                @Override
                public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28714, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(errorInfo, requestInfo);
                    UiKit.showShortToast(errorInfo.getDesc(), ScanResultHandler.this.activity);
                }

                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28712, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null parse body ends the callback with no toast and no event, so the user
                    // sees nothing happen.
                    IDCardParseRes iDCardParseRes = (IDCardParseRes) jsonResponse.getPreParseResponseBody();
                    if (iDCardParseRes != null) {
                        // The success event is posted before the type check, so it is posted even
                        // when the recognised type is then rejected.
                        EventBus.getDefault().post(TravelerCertScanEvent.idCardScanResult(true));
                        String name = iDCardParseRes.name;
                        String idNumber = iDCardParseRes.idNumber;
                        // The certificate type is derived from the recognised number and must
                        // appear in the supported list. If it does not, the user sees a toast
                        // naming that type and the confirmation screen is not opened.
                        IdentificationType certTypeByNumber = TravelerUtils.getCertTypeByNumber(idNumber);
                        if (!arrayList.contains(certTypeByNumber)) {
                            UiKit.showShortToast("暂时不支持使用" + certTypeByNumber.getName() + "预订，请选择其他证件类型", ScanResultHandler.this.activity);
                        } else {
                            TravelerIDCardScanEnsureActivity.startActivityForResult(ScanResultHandler.this.activity, name, idNumber, CertScanUtil.ID_CARD_SCAN_REQUEST_CODE);
                        }
                        // Reported at level 3 under the ID-card module name whether or not the
                        // type was accepted, with the response fields that came back empty.
                        TraceClient.createMonitor(ExceptionMonitor.class).setLevel(String.valueOf(3)).setModuleName("OCR_SHENFENZHENG").setData(ScanResultHandler.this.collectEmptyFieldNames(iDCardParseRes)).setNetworkType(NetworkTypeUtil.getNetworkType(ScanResultHandler.this.activity)).submit();
                    }
                }
            });
        }
    }
}
