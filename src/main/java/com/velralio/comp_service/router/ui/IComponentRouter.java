package com.velralio.comp_service.router.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.List;

/**
 * The component router that opens the pages of the app's components by their action.
 */
public interface IComponentRouter {
    /** Changes the Intent of a page before it is started. */
    interface IntentDecor {
        void decor(Intent intent);
    }

    void registerRoute(IRouteConfig config);

    Intent getIntent(Context context, String uri);

    Intent createIntent(Context context, String action);

    boolean openUri(Object context, String action, Bundle extra, int requestCode, List<IntentDecor> decors);
}
