/*
 * Ties one ScreenShotObserver to one ScreenShotProcessor for a context, and both share a Handler
 * on the main looper. registerObserver subscribes the observer to the external images MediaStore
 * URI. unregisterObserver removes it and dismisses any dialog the processor is showing.
 */
package com.qualerel.android.module.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenShotManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ContentResolver contentResolver;

    private ScreenShotObserver observer;

    private ScreenShotProcessor processor;

    public ScreenShotManager(Context context) {
        // With a null context every field stays null, and both register and unregister then do
        // nothing.
        if (context != null) {
            contentResolver = context.getContentResolver();
            Handler handler = new Handler(Looper.getMainLooper());
            processor = new ScreenShotProcessor(context, handler);
            // The processor is the observer's listener, so detected screenshot paths go straight
            // to it.
            observer = new ScreenShotObserver(context, handler).setListener(processor);
        }
    }

    public void registerObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27439, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (contentResolver != null && observer != null) {
            // notifyForDescendants is true, so a change to any row under the images URI triggers
            // onChange.
            contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    public void unregisterObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27440, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (contentResolver != null && observer != null) {
            contentResolver.unregisterContentObserver(observer);
        }
        // observer and processor are set together in the constructor, so a null observer also
        // means there is no processor to query.
        if (observer == null) {
            return;
        }
        ScreenShotDialog dialog = processor.getScreenShotDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
