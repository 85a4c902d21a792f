/*
 * Turns a request into an encrypted GET URL. After the shared BaseProcess step it builds the
 * content and AES-encrypts it with a random key made on each call. It RSA-encrypts that key and
 * places both, URL-encoded, in the query as key and data, beside sv=2, with the trace id as req.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.encrypt.HotelNetEncryptUtils;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

/**
 * java get方式
 */
public class ProcessGet extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProcessGet(int method) {
        super(method);
    }

    @Override
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6074, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.process(requestOption);
        String httpContent = requestOption.build();
        String action = requestOption.getHusky().getName();
        String key = HotelNetEncryptUtils.randomKey();
        String encryptKey = HotelNetEncryptUtils.encryptRsa(key);
        String keyStr = "&key=" + URLEncoder.encode(encryptKey);
        String dataStr = "&data=" + URLEncoder.encode(HotelNetEncryptUtils.encryptAes(key, httpContent));
        String url = "sv=" + 2 + keyStr + dataStr;
        // For action search the URL reads base + search?sv=2&key=K&data=D&req=T.
        requestOption.setUrl(requestOption.getHusky().getUrl() + action + "?" + url + "&req=" + traceId);
    }
}
