/*
 * Declares activity lifecycle hooks split into Pre and Post stages for create, start, resume,
 * pause, stop and destroy, with names matching Application.ActivityLifecycleCallbacks. It adds two
 * app-wide events, one for going to the background and one for coming back to the foreground.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface BaseLifecycleInter {
    void onActivityPostCreated(Activity activity, Bundle bundle);

    void onActivityPostDestroyed(Activity activity);

    void onActivityPostPaused(Activity activity);

    void onActivityPostResumed(Activity activity);

    void onActivityPostStarted(Activity activity);

    void onActivityPostStopped(Activity activity);

    void onActivityPreCreated(Activity activity, Bundle bundle);

    void onActivityPreDestroyed(Activity activity);

    void onActivityPrePaused(Activity activity);

    void onActivityPreResumed(Activity activity);

    void onActivityPreStarted(Activity activity);

    void onActivityPreStopped(Activity activity);

    void onApplicationBackground(Activity activity);

    void onApplicationFrontDesk(Activity activity);
}
