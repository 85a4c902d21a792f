package com.tmall.wireless.vaf.virtualview.view.text;

import android.content.Context;
import android.widget.TextView;

/**
 * The Android view of a NativeText.
 */
public class NativeTextImp extends TextView {
    public NativeTextImp(Context context) {
        super(context);
    }
}
