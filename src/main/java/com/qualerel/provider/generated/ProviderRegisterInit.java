/*
 * Fills the caller's map with the service entries of two generated registers, called one after the
 * other, and passes the same map to each so that all entries end up in one table.
 */
package com.qualerel.provider.generated;

import com.qualerel.provider.generated.register.provider.ProviderRegister_d761d92f0ad73da8ecff227cf31f321;
import com.qualerel.provider.generated.register.provider.ProviderRegister_d9c27dce405ec95b4b2024b22b05f625;
import com.qualerel.provider.interfaces.GenProviderEvent;

import java.util.HashMap;

/**
 * Calls every generated ProviderRegister, in the form the generated registers take.
 */
public class ProviderRegisterInit {
    private ProviderRegisterInit() {
    }

    public static void init(HashMap<String, GenProviderEvent> providerMap) {
        ProviderRegister_d761d92f0ad73da8ecff227cf31f321.init(providerMap);
        ProviderRegister_d9c27dce405ec95b4b2024b22b05f625.init(providerMap);
    }
}
