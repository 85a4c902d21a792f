package com.qualerel.netframe;

import android.content.Context;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

import java.util.Collections;
import java.util.Map;

/**
 * Binds the process-wide chain the way the app does at start. ChainContext keeps only the first
 * context and config, so every test binds the same ones.
 */
public final class TestGateway {

    private TestGateway() {
    }

    public static void bind(Context context) {
        ChainContext.init(context);
        // The app's start binds its own config first, and the chain keeps the first one bound, so
        // the test account goes on that config.
        WrapperConfig config = ChainContext.getWrapperConfig() != null ? ChainContext.getWrapperConfig() : new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount("v1", "account-id", "account-key"));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("deviceId", "d1");
            }
        });
        ChainContext.bindWrapperConfig(config);
    }
}
