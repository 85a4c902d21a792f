/*
 * Route configs are kept by action. openUri turns an action into an Intent through getIntent or
 * createIntent, and sends an unresolved link with a scheme to the URL router. Otherwise it adds
 * the extras, applies the decors in order and starts the page through EContext.
 */
package com.velralio.comp_service.router.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.urlroute.URLBridge;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the activities of the app's components by action: a class name, "package/class" or
 * "app://package/class", as the route configs registered through AppPageRouter name them. A full
 * link of another scheme is handed on to the app's URL router.
 */
public class UIRouter implements IComponentRouter {
    /**
     * A requestCode equal to this sentinel starts the page without a result, and every other code
     * uses startActivityForResult.
     */
    private static final int NO_REQUEST_CODE = 65534;
    private static final UIRouter instance = new UIRouter();

    /**
     * A concurrent map lets routes be registered and looked up from different threads. Registering
     * the same action again replaces the earlier config.
     */
    private final Map<String, IRouteConfig> configs = new ConcurrentHashMap<>();

    public static UIRouter getInstance() {
        return instance;
    }

    @Override
    public void registerRoute(IRouteConfig config) {
        // A config with no action is dropped, because nothing could look it up.
        if (config != null && !TextUtils.isEmpty(config.getAction())) {
            configs.put(config.getAction(), config);
        }
    }

    @Override
    public Intent getIntent(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        String path = parsed.getPath();
        if (parsed.getScheme() == null || TextUtils.isEmpty(path)) {
            return createIntent(context, uri);
        }
        return createIntent(context, parsed.getHost() + path);
    }

    @Override
    public Intent createIntent(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return null;
        }
        // The config supplies the package only when the action has no slash. A slash overrides it.
        IRouteConfig config = configs.get(action);
        String packageName = config != null ? config.getPackageName() : null;
        String className = action;
        int slash = action.lastIndexOf('/');
        if (slash >= 0) {
            packageName = action.substring(0, slash);
            className = action.substring(slash + 1);
        }
        // For example, ".Main" with a config package of "com.x" becomes "com.x.Main", and
        // "com.x/.Main" gives the same result.
        if (className.startsWith(".") && !TextUtils.isEmpty(packageName)) {
            className = packageName + className;
        }
        // A bare simple name with no package to expand cannot be a class name, so there is no
        // Intent.
        if (!className.contains(".")) {
            return null;
        }
        Intent intent = new Intent();
        // The class is always looked up in the caller app's own package. The parsed package is
        // used only to expand a leading dot.
        intent.setClassName(context.getPackageName(), className);
        // A null result means no activity of that name is declared, so the caller gets null and no
        // Intent that would fail on start.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return null;
        }
        return intent;
    }

    @Override
    public boolean openUri(Object context, String action, Bundle extra, int requestCode, List<IntentDecor> decors) {
        EContext host = new EContext(context);
        Context ctx = host.getContext();
        if (ctx == null || TextUtils.isEmpty(action)) {
            return false;
        }
        Intent intent = action.startsWith("app://") ? getIntent(ctx, action) : createIntent(ctx, action);
        if (intent == null) {
            if (!action.contains("://")) {
                return false;
            }
            URLBridge.createOuterRouter(action).putExtras(extra).setJumpCode(requestCode).routeFromContext(ctx);
            return true;
        }
        if (extra != null) {
            intent.putExtras(extra);
        }
        // The decors run after the extras are added, so a decor can change what the extras set.
        if (decors != null) {
            for (IntentDecor decor : decors) {
                decor.decor(intent);
            }
        }
        if (requestCode != NO_REQUEST_CODE) {
            host.startActivityForResult(intent, requestCode);
        } else {
            host.startActivity(intent);
        }
        return true;
    }
}
