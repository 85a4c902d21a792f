/*
 * Forwards a web page host's lifecycle events to a WebBridgeManager and to a list of registered
 * IH5ViewHandler objects. The host calls these IActivityCallBack methods. Pause and resume first
 * tell the bridge the stop state, then call each handler in list order. onActivityResult passes
 * results to the bridge and may reload the page. onDestroy is terminal: it sets the flag read by
 * isDestroy, tears down the web view and bridge, and empties the handler list.
 */
package com.qualerel.android.module.webapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.android.module.webapp.utils.handler.IH5ViewHandler;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;

/**
 * desc:webapp 生命周期处理
 */
public class LifeCircleHandler implements IActivityCallBack {
    /**
     * Hot-patch hook read by each PatchProxy.proxy call below; when a patch supports a method, the
     * patch's result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LifeCircleHandler(IWebapp webapp,WebBridgeManager bridgeManager)
    {
        this.webapp=webapp;
        this.bridgeManager=bridgeManager;
    }

    /**
     * Set only in onDestroy and never reset, so isDestroy stays true afterwards.
     */
    private boolean destroyed=false;
    private WebBridgeManager bridgeManager;
    private IWebapp webapp;
    private ArrayList<IH5ViewHandler> viewHandlers = new ArrayList<>();

    public void addViewHandler(IH5ViewHandler viewHandler)
    {
        if (PatchProxy.proxy(new Object[]{viewHandler}, this, changeQuickRedirect, false, 29907, new Class[]{IH5ViewHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and an already-registered handler (compared by equals) are ignored, so each handler
        // is called at most once per pause or resume.
        if(viewHandler!=null && !viewHandlers.contains(viewHandler))
        {
            viewHandlers.add(viewHandler);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect which handlers get
     * later events.
     */
    public ArrayList<IH5ViewHandler> getViewHandlers() {
        return viewHandlers;
    }

    public void removeViewHandler(IH5ViewHandler viewHandler)
    {
        if (PatchProxy.proxy(new Object[]{viewHandler}, this, changeQuickRedirect, false, 29908, new Class[]{IH5ViewHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        if(viewHandler!=null )
        {
            viewHandlers.remove(viewHandler);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }



    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data}, this, changeQuickRedirect, false, 29909, new Class[]{int.class,int.class,Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bridge always sees the result first. The reload below happens only for request code
        // 1234, and only when the web view has a non-empty URL, which it loads again as is.
        bridgeManager.onActivityResult(requestCode,resultCode,data);
        if(1234 ==requestCode && webapp!=null
                && webapp.getWebView()!=null && !TextUtils.isEmpty(webapp.getWebView().getUrl()))
        {
            webapp.getWebView().loadUrl(webapp.getWebView().getUrl());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29910, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.info("wrn webapp","webapp onDestroy");
        // The flag is set before teardown, so isDestroy already reports true while the web view
        // and bridge are being destroyed.
        destroyed=true;
        webapp.getWebViewLayout().destroyWebView();
        bridgeManager.onDestroy();
        viewHandlers.clear();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29911, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the string "true" under tag_isStop to _tc_web_bar; onResume sends "false" to the
        // same target.
        bridgeManager.sendResultWithExtra("_tc_web_bar","tag_isStop",null, null,"true");
        for(IH5ViewHandler viewHandler:getViewHandlers())
        {
            viewHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29912, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        bridgeManager.sendResultWithExtra("_tc_web_bar","tag_isStop",null, null,"false");
        for(IH5ViewHandler viewHandler:getViewHandlers())
        {
            viewHandler.onResume();
        }
    }
}
