/*
 * Adds the initializer entries of the generated registers to the caller's list; only the order
 * module's register is called, and it appends without clearing.
 */
package com.qualerel.provider.generated;

import com.qualerel.provider.generated.register.initializer.InitializerRegister_order;
import com.qualerel.provider.interfaces.GenInitializerEvent;

import java.util.ArrayList;

/**
 * Calls every generated InitializerRegister.
 */
public class InitializerRegisterInit {
    private InitializerRegisterInit() {
    }

    public static void init(ArrayList<GenInitializerEvent> initializers) {
        InitializerRegister_order.init(initializers);
    }
}
