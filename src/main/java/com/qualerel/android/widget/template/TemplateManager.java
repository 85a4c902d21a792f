/*
 * Maps template type strings to the cell view classes that render them, and creates views for a
 * given type by reflection. The registry and the singleton are built once in the static
 * initializer, and the registry is only read afterwards. createView looks up the class, calls its
 * constructor that takes a Context, and runs init before returning the view, so callers receive a
 * view whose layout is already inflated. An unknown type, or any failure while constructing,
 * yields null rather than an exception.
 */
package com.qualerel.android.widget.template;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 模板管理类
 */
public class TemplateManager {
    /**
     * Static hook passed to PatchProxy; when the proxy reports createView as supported, the
     * proxy's result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the registry keys; createView matches the incoming templateType against them
     * exactly, so case and spelling must agree.
     */
    public static final String templateTypeA1 = "template_a1";
    public static final String templateTypeA2 = "template_a2";
    public static final String templateTypeA3 = "template_a3";
    public static final String templateTypeA4 = "template_a4";
    public static final String templateTypeA5 = "template_a5";
    public static final String templateTypeA6 = "template_a6";
    public static final String templateTypeA7 = "template_a7";
    public static final String templateTypeA8 = "template_a8";
    public static final String templateTypeA9 = "template_a9";
    public static final String templateTypeA10 = "template_a10";
    public static final String templateTypeB1 = "template_b1";
    public static final String templateTypeB2 = "template_b2";
    public static final String templateTypeB3 = "template_b3";
    public static final String templateTypeB4 = "template_b4";
    public static final String templateTypeB5 = "template_b5";
    public static final String templateTypeC1 = "template_c1";
    public static final String templateTypeC2 = "template_c2";
    public static final String templateTypeD1 = "template_d1";
    public static final String templateTypeE1 = "template_e1";
    public static final String templateTypeF1 = "template_f1";
    public static final String templateTypeG1 = "template_g1";
    public static final String templateTypeP2 = "template_p2";

    /**
     * Filled only by the static block below and read only in createView, so nothing changes it
     * after the class is initialised.
     */
    private static HashMap<String, Class> templateClasses = new HashMap<>();

    private static TemplateManager instance;

    static {
        templateClasses.put(templateTypeA1, CellViewA1.class);
        templateClasses.put(templateTypeA2, CellViewA2.class);
        templateClasses.put(templateTypeA3, CellViewA3.class);
        templateClasses.put(templateTypeA4, CellViewA4.class);
        templateClasses.put(templateTypeA5, CellViewA5.class);
        templateClasses.put(templateTypeA6, CellViewA6.class);
        templateClasses.put(templateTypeA7, CellViewA7.class);
        templateClasses.put(templateTypeA8, CellViewA8.class);
        templateClasses.put(templateTypeA9, CellViewA9.class);
        templateClasses.put(templateTypeA10, CellViewA10.class);
        templateClasses.put(templateTypeB1, CellViewB1.class);
        templateClasses.put(templateTypeB2, CellViewB2.class);
        templateClasses.put(templateTypeB3, CellViewB3.class);
        templateClasses.put(templateTypeB4, CellViewB4.class);
        templateClasses.put(templateTypeB5, CellViewB5.class);
        templateClasses.put(templateTypeC1, CellViewC1.class);
        templateClasses.put(templateTypeC2, CellViewC2.class);
        templateClasses.put(templateTypeD1, CellViewD1.class);
        templateClasses.put(templateTypeE1, CellViewE1.class);
        templateClasses.put(templateTypeF1, CellViewF1.class);
        templateClasses.put(templateTypeG1, CellViewG1.class);
        templateClasses.put(templateTypeP2, CardViewP2.class);
        // Created after the registry is filled, so getInstance returns a ready instance once the
        // class has loaded.
        instance = new TemplateManager();
    }

    /**
     * A private constructor leaves getInstance as the only way to obtain the manager.
     */
    private TemplateManager() {
    }

    public static TemplateManager getInstance() {
        return instance;
    }

    public BaseTemplateView createView(Context context, String templateType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, templateType}, this, changeQuickRedirect, false, 32653, new Class[]{Context.class, String.class}, BaseTemplateView.class);
        if (result.isSupported) {
            return (BaseTemplateView) result.result;
        }
        // A null or unregistered type gives a null class, and createView returns null.
        Class templateClass = templateClasses.get(templateType);
        if (templateClass != null) {
            try {
                // Every registered class must declare a constructor that takes exactly one
                // Context; setAccessible allows it to be non-public.
                Constructor constructor = templateClass.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                BaseTemplateView templateView = (BaseTemplateView) constructor.newInstance(context);
                // Calling init here means that each view returned is ready for update, which
                // depends on the views that init caches.
                templateView.init();
                return templateView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
