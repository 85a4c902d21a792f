/*
 * Maps a response's type code to a creator class and builds the popup view from it. createView
 * asks findCreator for a creator. findCreator looks up the class by resBody.type and builds it by
 * reflection from the response. The creator can then decline through beforeCreate before the view
 * is made.
 */
package com.qualerel.android.module.bombscreen.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 爆屏controller
 */
public class BombScreenController {
    /**
     * Hot-patch hook read by every PatchProxy guard; when a patch reports isSupported, the method
     * returns the patch result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告
     */
    public static final String TYPE_AD = "1";
    /**
     * 产品
     */
    public static final String TYPE_PRODUCT = "2";

    public static final String TYPE_FORM_3 = "3";

    public static final String TYPE_FORM_4 = "4";

    /**
     * 红包爆屏
     */
    public static final String TYPE_RED_PACKET = "5";

    public static final String TYPE_ALT_3 = "3";

    public static final String TYPE_ALT_1 = "1";

    public static final String TYPE_ALT_2 = "2";

    /**
     * Filled once by the constructor with codes "1", "2" and "5" only, so codes such as "3" or "4"
     * find no creator.
     */
    private HashMap<String, Class<? extends IBombCreator>> creatorMap = new HashMap<>();

    public BombScreenController() {
        initCreators();
    }

    private void initCreators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        creatorMap.put(TYPE_AD, BombAdCreator.class);
        creatorMap.put(TYPE_PRODUCT, BombProductCreator.class);
        creatorMap.put(TYPE_RED_PACKET, BombRedPacCreator.class);
    }

    public View createView(Context context, BombScreenResBody mResBody) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, mResBody}, this, changeQuickRedirect, false, 20819, new Class[]{Context.class, BombScreenResBody.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }

        // Null input gives a null view, which callers must handle.
        if (creatorMap == null || mResBody == null || context == null) {
            return null;
        }
        IBombCreator creator = null;
        creator = findCreator(mResBody);
        // A creator whose beforeCreate returns false suppresses the view, and null comes back just
        // as for an unknown type.
        if (creator != null && creator.beforeCreate()) {
            return creator.createView(context);
        }
        return null;
    }

    public IBombCreator findCreator(BombScreenResBody resBody) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 20818, new Class[]{BombScreenResBody.class}, IBombCreator.class);
        if (patchResult.isSupported) {
            return (IBombCreator) patchResult.result;
        }
        if (creatorMap == null || resBody == null || TextUtils.isEmpty(resBody.type)) {
            return null;
        }
        // Example: type "2" resolves to BombProductCreator, while type "3" finds nothing and
        // returns null.
        Class<? extends IBombCreator> clazz = creatorMap.get(resBody.type);
        if (clazz == null) {
            return null;
        }
        Class[] paramClazzArray = {BombScreenResBody.class};
        IBombCreator creator = null;
        try {
            // Each registered class needs a public constructor taking BombScreenResBody, since
            // getConstructor sees public ones only; if that constructor throws, an
            // InvocationTargetException results.
            creator = clazz.getConstructor(paramClazzArray).newInstance(resBody);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reflection failures are only logged, so creator stays null.
        return creator;
    }
}
