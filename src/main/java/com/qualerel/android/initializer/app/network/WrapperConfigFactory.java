package com.qualerel.android.initializer.app.network;

import android.content.Context;

import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The gateway settings of the app's requests: the account that signs each request head, and the
 * client information sent with each body.
 */
public class WrapperConfigFactory {

    private WrapperConfigFactory() {
    }

    /**
     * Reads Config, so AppInitializer fills Config first.
     */
    public static WrapperConfig createConfig(Context context) {
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount(Config.appVersion, Config.apiKey, Config.apiSecret));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                // Read again for each request, so a refId or client id set later is sent.
                Map<String, String> headers = new HashMap<>();
                headers.put("deviceId", ClientIdManager.getClientId());
                headers.put("refId", MemoryCache.Instance.getRefId());
                headers.put("versionNumber", Config.versionName);
                headers.put("versionType", "android");
                return headers;
            }
        });
        return config;
    }
}
