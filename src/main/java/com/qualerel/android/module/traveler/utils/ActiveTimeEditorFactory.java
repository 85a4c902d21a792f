/*
 * Extends the editor factory so that key 7 builds TravelerActiveTimeIdentificationEditor instead
 * of the base identification editor. The base constructor calls registerEditors, so this override
 * already runs while the object is being constructed.
 */
package com.qualerel.android.module.traveler.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.traveler.view.editor.TravelerActiveTimeIdentificationEditor;

/**
 * ActiveTimeEditor的工厂类
 */
public class ActiveTimeEditorFactory extends TravelerEditorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActiveTimeEditorFactory(Context context) {
        super(context);
    }

    @Override
    public void registerEditors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.registerEditors();
        // This must come after super.registerEditors, which creates a fresh map. Putting key 7
        // again replaces the base class's entry.
        editorClasses.put(7, TravelerActiveTimeIdentificationEditor.class);
    }
}
