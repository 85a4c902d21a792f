/*
 * Base for routes that run code instead of opening a page: RouteCenter sends any config of this
 * type to handleEvent with the wrapped host and the request bundle. The defaults report no action,
 * package or key map, and an empty key list.
 */
package com.velralio.common.route.interfaces;

import android.os.Bundle;

import com.velralio.common.route.entity.EContext;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public abstract class EventRoute implements IRouteConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract void handleEvent(EContext context, Bundle intentInfo);


    @Override
    public String getAction() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }

    @Override
    public Map<String, String> getKeyMap() {
        return null;
    }
}
