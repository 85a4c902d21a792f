package com.velralio.android.hotelproxy.common.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Opens a native page by its route (project and bridge name) or a link through the URL router.
 */
public interface URLNativeH5 {

    void gotoNativeBridge(Activity activity, Bundle bundle, String projectName, String bridgeName);

    void gotoNativeH5Url(Activity activity, String url);

    void gotoActivityUrl(Context context, String url);

    void gotoNativeBridge(Activity activity, Bundle bundle, String projectName, String bridgeName, int requestCode);

    void gotoNativeH5Url(Activity activity, String url, int requestCode);
}
