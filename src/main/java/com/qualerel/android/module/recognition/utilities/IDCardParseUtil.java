/*
 * Sends a Base64 picture for ID card recognition. The string is wrapped in an IDCardParseReq and
 * posted to the CARD_OCR web service through the activity's sendRequestWithDialog. The request
 * layer is asked to return an IDCardParseRes, which reaches the caller's callback. A
 * non-cancellable loading dialog with the parsing message is shown while the request runs.
 */
package com.qualerel.android.module.recognition.utilities;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.recognition.R;
import com.qualerel.android.module.recognition.RecognitionParameter;
import com.qualerel.android.module.recognition.entity.reqbody.IDCardParseReq;
import com.qualerel.android.module.recognition.entity.resbody.IDCardParseRes;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

public class IDCardParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void parseIdCard(BaseActivity target, String imageString, IRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{target, imageString, callback}, null, changeQuickRedirect, true, 27120, new Class[]{BaseActivity.class, String.class, IRequestCallback.class}, void.class).isSupported) {
            return;
        } else {
            IDCardParseReq req = new IDCardParseReq();
            req.picData = imageString;
            // setCancelable(false) keeps the user from dismissing the dialog mid-request, so the
            // callback is the only way the flow ends.
            target.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(RecognitionParameter.CARD_OCR), req, IDCardParseRes.class), new DialogConfig.Builder().setLoadingMessage(R.string.idcard_parsing).setCancelable(false).build(), callback);
        }
    }
}
