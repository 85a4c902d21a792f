package com.qualerel.provider.generated.register.initializer;

import com.qualerel.provider.interfaces.GenInitializerEvent;

import java.util.ArrayList;

/**
 * Registers the classes of the order module marked with @Initializer.
 */
public class InitializerRegister_order {
    private InitializerRegister_order() {
    }

    public static void init(ArrayList<GenInitializerEvent> initializers) {
        initializers.add(new GenInitializerEvent("com.qualerel.android.module.order.OrderCenterAppLike", 0));
    }
}
