/*
 * Debug popup that maps one host name to another. It has two text fields, prefilled from the
 * HotelMMKV store named by changeHostDebugFileName under the keys oldHost and newHost, and two
 * buttons. Replace saves both values to that store and adds the old-to-new pair to
 * HotelChangeHostUtil.hostCache; clear wipes both the store and the cache. Both buttons dismiss
 * the window, and show places it at the top of the screen.
 */
package com.velralio.android.hotelcontainer.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelChangeHostUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelChangeHostWindow extends PopupWindow {
    /**
     * Name of the HotelMMKV store shared by the constructor's reads and both buttons' writes;
     * values saved under a different name would not be found here.
     */
    private static String changeHostDebugFileName = "changeHostDebugFile";
    public static ChangeQuickRedirect changeQuickRedirect;
    public View v;
    private Button clearHostBtn;
    private EditText newHostEdit;
    private EditText oldHostEdit;
    private Button replaceHostBtn;

    public HotelChangeHostWindow(Context context) {
        super(context);
        this.mcontext = context;
        this.v = LayoutInflater.from(context).inflate(R.layout.hc_changehostdialog, null, false);
        setContentView(this.v);
        this.oldHostEdit = (EditText) this.v.findViewById(R.id.oldHost);
        this.newHostEdit = (EditText) this.v.findViewById(R.id.newHost);
        this.clearHostBtn = (Button) this.v.findViewById(R.id.clearHost);
        this.replaceHostBtn = (Button) this.v.findViewById(R.id.replaceHost);
        // -1 is MATCH_PARENT, so the popup spans the full width, and its height is a fixed 500
        // pixels. Making it focusable lets the text fields receive keyboard input.
        setWidth(-1);
        setHeight(500);
        setOutsideTouchable(true);
        setFocusable(true);
        // Only the fields are filled here; hostCache gains an entry only when replace is pressed.
        String oldHost = HotelMMKV.getString(changeHostDebugFileName, "oldHost");
        String newHost = HotelMMKV.getString(changeHostDebugFileName, "newHost");
        this.oldHostEdit.setText(oldHost);
        this.newHostEdit.setText(newHost);
        this.clearHostBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler, and exit runs whether or not the
                // patch branch took over.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Clears the whole store and the whole cache, so every saved mapping is
                    // dropped, not only the pair shown in the fields.
                    HotelMMKV.clearAll2(HotelChangeHostWindow.changeHostDebugFileName);
                    HotelChangeHostUtil.hostCache.clear();
                    HotelChangeHostWindow.this.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.replaceHostBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1789, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Both fields must be non-empty; otherwise a short toast is shown and the
                    // window stays open.
                    if (TextUtils.isEmpty(HotelChangeHostWindow.this.oldHostEdit.getText().toString()) || TextUtils.isEmpty(HotelChangeHostWindow.this.newHostEdit.getText().toString())) {
                        Toast.makeText(HotelChangeHostWindow.this.mcontext, "\u65b0\u65e7\u57df\u540d\u90fd\u4e0d\u80fd\u4e3a\u7a7a\u54c8", Toast.LENGTH_SHORT).show();
                    } else {
                        HotelMMKV.putString(HotelChangeHostWindow.changeHostDebugFileName, "oldHost", HotelChangeHostWindow.this.oldHostEdit.getText().toString());
                        HotelMMKV.putString(HotelChangeHostWindow.changeHostDebugFileName, "newHost", HotelChangeHostWindow.this.newHostEdit.getText().toString());
                        // The store only keeps the text for refilling the fields next time. The
                        // mapping itself goes into hostCache, keyed by the old host.
                        HotelChangeHostUtil.hostCache.put(HotelChangeHostWindow.this.oldHostEdit.getText().toString(), HotelChangeHostWindow.this.newHostEdit.getText().toString());
                        HotelChangeHostWindow.this.dismiss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Set in the constructor and used for the toast; show does nothing while it is null.
     */
    public Context mcontext;

    /**
     * Shows the popup at most once at a time, and a call made while it is already showing is
     * ignored. Gravity 48 is TOP, and the content view serves as the anchor whose window token
     * showAtLocation uses.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1787, new Class[0], Void.TYPE).isSupported) {
            if (this.mcontext != null && !isShowing()) {
                showAtLocation(this.v, 48, -1, -1);
            }
        }
    }
}
