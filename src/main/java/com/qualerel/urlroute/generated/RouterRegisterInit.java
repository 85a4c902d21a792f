/*
 * Fills a caller's map of route keys to GenRouterEvent values by handing the same HashMap to
 * twenty-six registrar classes in turn. Each registrar's init adds its own entries, and this class
 * only fixes the order and offers a patch hook. Nothing is returned, so the results live only in
 * the map passed in.
 */
package com.qualerel.urlroute.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.generated.register.router.RouterRegister_1a4bb68e73fc86a5cc3e7a76e305d6e2;
import com.qualerel.urlroute.generated.register.router.RouterRegister_1a6fb1ed2768d197842566ed10729b6c;
import com.qualerel.urlroute.generated.register.router.RouterRegister_26cf6c5671166cb7c09c5b3046297525;
import com.qualerel.urlroute.generated.register.router.RouterRegister_2faffdb73f7962c6163bf8b8e08c4b2;
import com.qualerel.urlroute.generated.register.router.RouterRegister_33bb910f8ab5f6c333aab78f611eb74d;
import com.qualerel.urlroute.generated.register.router.RouterRegister_4327fa25bc19d166c9254332186b1077;
import com.qualerel.urlroute.generated.register.router.RouterRegister_48b0bbd8e7bb9419b92c82087b104318;
import com.qualerel.urlroute.generated.register.router.RouterRegister_5628c940fdc3d3d85d5c4c381c237b4f;
import com.qualerel.urlroute.generated.register.router.RouterRegister_7113f3cbaed053edd9f9b05658f9b784;
import com.qualerel.urlroute.generated.register.router.RouterRegister_713b1520e75cf93f5e02f4ad02e2ea81;
import com.qualerel.urlroute.generated.register.router.RouterRegister_751e5d05319c1b9a3e0b33a104d9c9dc;
import com.qualerel.urlroute.generated.register.router.RouterRegister_7a7f23565a176f1567373ea7b679b4aa;
import com.qualerel.urlroute.generated.register.router.RouterRegister_7ed9a405902f8faf6d0fb4383eb737ef;
import com.qualerel.urlroute.generated.register.router.RouterRegister_809614b7202ce0a1476af3e812268c6c;
import com.qualerel.urlroute.generated.register.router.RouterRegister_aed4786ffebb92bf1ddbe5a9f254fec;
import com.qualerel.urlroute.generated.register.router.RouterRegister_b10f5b5dc6b0a264d75e6ef4be6a9a57;
import com.qualerel.urlroute.generated.register.router.RouterRegister_b4d318c8f5e43602dacd517ef045c2b;
import com.qualerel.urlroute.generated.register.router.RouterRegister_b5a9e78a11ec2a3054e4794df1971d89;
import com.qualerel.urlroute.generated.register.router.RouterRegister_b648163dfdd92261674375e820612019;
import com.qualerel.urlroute.generated.register.router.RouterRegister_bb5db2896789c6f94e983b052fcafa66;
import com.qualerel.urlroute.generated.register.router.RouterRegister_d57e966dca1ba4a1c4601526b094c80a;
import com.qualerel.urlroute.generated.register.router.RouterRegister_e24e26e190ba5bfa1668f4702e458b99;
import com.qualerel.urlroute.generated.register.router.RouterRegister_ebd41bcd5c01c0a2e072bbf42417f72f;
import com.qualerel.urlroute.generated.register.router.RouterRegister_ef0b3c2a93200e4acfcbcf881a6d9eaf;
import com.qualerel.urlroute.generated.register.router.RouterRegister_f8449cb89d0816707f9f040cc1d74d64;
import com.qualerel.urlroute.generated.register.router.RouterRegister_fe6429c14e3c05f813d9e7e370b3e704;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;

import java.util.HashMap;

/**
 * Holds only static state and a static entry point, and every registrar here is reached through
 * its static init, so no instance is needed.
 */
public class RouterRegisterInit {
    /**
     * Stays null unless the Robust patch runtime assigns it, and PatchProxy reads it to decide
     * whether a patched body replaces the one below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The map is handed unchanged to each registrar, so whatever it held before the call stays
     * unless a registrar replaces it. HashMap has no locking of its own, so sharing one map across
     * threads during this call needs outside synchronization.
     */
    public static void init(HashMap<String, GenRouterEvent> hashMap) {
        // If a patch claims this method, isSupported is true and the method returns at once, so
        // none of the twenty-six registrars run and the map is left as it was given.
        if (PatchProxy.proxy(new Object[]{hashMap}, (Object) null, changeQuickRedirect, true, 36968, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // HashMap keeps one value per key, so if two registrars store the same key, the sequence
        // of these calls decides which value remains.
        RouterRegister_e24e26e190ba5bfa1668f4702e458b99.init(hashMap);
        // An exception from any registrar ends this method early, so the map keeps entries from
        // the calls before it and gets none from those after.
        RouterRegister_7113f3cbaed053edd9f9b05658f9b784.init(hashMap);
        RouterRegister_b5a9e78a11ec2a3054e4794df1971d89.init(hashMap);
        RouterRegister_b10f5b5dc6b0a264d75e6ef4be6a9a57.init(hashMap);
        RouterRegister_bb5db2896789c6f94e983b052fcafa66.init(hashMap);
        RouterRegister_26cf6c5671166cb7c09c5b3046297525.init(hashMap);
        RouterRegister_751e5d05319c1b9a3e0b33a104d9c9dc.init(hashMap);
        RouterRegister_2faffdb73f7962c6163bf8b8e08c4b2.init(hashMap);
        RouterRegister_1a4bb68e73fc86a5cc3e7a76e305d6e2.init(hashMap);
        RouterRegister_1a6fb1ed2768d197842566ed10729b6c.init(hashMap);
        RouterRegister_d57e966dca1ba4a1c4601526b094c80a.init(hashMap);
        RouterRegister_aed4786ffebb92bf1ddbe5a9f254fec.init(hashMap);
        RouterRegister_7a7f23565a176f1567373ea7b679b4aa.init(hashMap);
        RouterRegister_48b0bbd8e7bb9419b92c82087b104318.init(hashMap);
        RouterRegister_f8449cb89d0816707f9f040cc1d74d64.init(hashMap);
        RouterRegister_5628c940fdc3d3d85d5c4c381c237b4f.init(hashMap);
        RouterRegister_b648163dfdd92261674375e820612019.init(hashMap);
        RouterRegister_33bb910f8ab5f6c333aab78f611eb74d.init(hashMap);
        RouterRegister_fe6429c14e3c05f813d9e7e370b3e704.init(hashMap);
        RouterRegister_809614b7202ce0a1476af3e812268c6c.init(hashMap);
        RouterRegister_7ed9a405902f8faf6d0fb4383eb737ef.init(hashMap);
        RouterRegister_b4d318c8f5e43602dacd517ef045c2b.init(hashMap);
        RouterRegister_4327fa25bc19d166c9254332186b1077.init(hashMap);
        RouterRegister_ef0b3c2a93200e4acfcbcf881a6d9eaf.init(hashMap);
        RouterRegister_713b1520e75cf93f5e02f4ad02e2ea81.init(hashMap);
        // This is the last registrar. A new one must be imported and called in this list, or its
        // entries never reach the map through this method.
        RouterRegister_ebd41bcd5c01c0a2e072bbf42417f72f.init(hashMap);
    }
}
