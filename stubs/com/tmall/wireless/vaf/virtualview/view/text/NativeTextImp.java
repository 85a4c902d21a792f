// Stand-in for NativeTextImp of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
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
