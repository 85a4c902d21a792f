/*
 * Builds editor views from integer editor keys. registerEditors fills a SparseArray that maps each
 * key to a View subclass. createEditorView looks up the key and creates an instance of that class
 * by reflection, passing the stored Context. The constructor calls registerEditors, so a subclass
 * can override it to add or replace mappings before any view is created. Each of the three methods
 * first asks PatchProxy whether a patch supplies the result, and returns that result without
 * running its own body when isSupported is true.
 */
package com.qualerel.android.module.traveler.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.view.editor.TravelerBirthPlaceEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerBirthdayEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerGenderEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerGivenNameEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerIdentificationEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerIssuePlaceEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerNameMobileEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerNationalityEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerPersonalSwitchEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerRelationShipEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerSurnameEditor;

import java.lang.reflect.Constructor;

/**
 * TravelerEditor的工厂类
 */
public class TravelerEditorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Public so that subclasses can add entries. The keys 1 to 11 equal the constants declared in
     * TravelerEditorLevel.
     */
    public SparseArray<Class> editorClasses;

    public TravelerEditorFactory(Context context) {
        this.context = context;
        // Because this overridable call runs inside the constructor, a subclass override runs
        // before the subclass's own field initializers and constructor body.
        registerEditors();
    }

    public View createEditorView(int type) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 28921, paramTypes, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Class cls = this.editorClasses.get(type);
        if (cls != null) {
            try {
                // Each editor class needs a constructor that takes only a Context. A missing
                // constructor or any exception thrown while constructing is printed, and the
                // method returns null; an unregistered key also gives null.
                Constructor declaredConstructor = cls.getDeclaredConstructor(Context.class);
                declaredConstructor.setAccessible(true);
                return (View) declaredConstructor.newInstance(this.context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Creates a view the same reflective way, but for a class the caller chooses, so it also works
     * for editors that are not in the map. A null class gives null.
     */
    public View createEditorViewForClass(Class cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 28922, new Class[]{Class.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (cls != null) {
            try {
                Constructor declaredConstructor = cls.getDeclaredConstructor(Context.class);
                declaredConstructor.setAccessible(true);
                return (View) declaredConstructor.newInstance(this.context);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void registerEditors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any existing map, so a subclass must put its own entries after calling this.
        this.editorClasses = new SparseArray<>();
        this.editorClasses.put(1, TravelerNameMobileEditor.class);
        this.editorClasses.put(2, TravelerSurnameEditor.class);
        this.editorClasses.put(3, TravelerGivenNameEditor.class);
        this.editorClasses.put(4, TravelerNationalityEditor.class);
        this.editorClasses.put(5, TravelerGenderEditor.class);
        this.editorClasses.put(6, TravelerBirthdayEditor.class);
        this.editorClasses.put(7, TravelerIdentificationEditor.class);
        this.editorClasses.put(8, TravelerPersonalSwitchEditor.class);
        this.editorClasses.put(9, TravelerBirthPlaceEditor.class);
        this.editorClasses.put(10, TravelerIssuePlaceEditor.class);
        this.editorClasses.put(11, TravelerRelationShipEditor.class);
    }
}
