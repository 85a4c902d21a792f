/*
 * Routed "clean" action for web pages that clears the WebView cache and applies the app cache's
 * keep strategy on a background thread. It then shows a toast when the caller is an Activity, and
 * does nothing at all when BuildConfigHelper.isFeatureEnabled() returns true.
 */
package com.qualerel.android.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.webapp.utils.WebviewCacheUtils;
import com.qualerel.cache.Cache;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.ui.UiKit;

@Router(module = "clean", project = "web", visibility = Visibility.OUTER)
public class WebCleanCache extends ContextAction {
    @Override
    public void actEvent(final Context context, BridgeData data) {
        if (!BuildConfigHelper.isFeatureEnabled()) {
            // doInBackground runs clearCache off the main thread, and onPostExecute runs back on
            // the UI thread, where showing the toast is allowed.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    clearCache(context);
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    // The toast needs an Activity context; with any other context the cache is
                    // still cleared but nothing is shown.
                    if (context != null && context instanceof Activity) {
                        UiKit.showShortToast("清除缓存成功！", context);
                    }
                }
            }.execute();
        }
    }

    private void clearCache(Context context) {
        // 清除缓存
        WebviewCacheUtils.clearWebviewCacheInBackground();

        Cache.getInstance(context).applyKeepStrategy(true);
    }

}
