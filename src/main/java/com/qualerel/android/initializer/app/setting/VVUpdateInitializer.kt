/*
 * Gives the update library its app-level answers: debug and release flags come from the
 * build-config helper, switch values from the service-config singleton, and track events go to the
 * context's track call.
 */
package com.qualerel.android.initializer.app.setting

import android.content.Context
import com.velralio.track.TrackTool
import com.qualerel.android.global.BuildConfigHelper
import com.qualerel.android.module.switchservice.ServiceConfigUtil
import com.qualerel.vvupdate.provider.IVVUpdateProvider

class VVUpdateInitializer : IVVUpdateProvider, TrackTool {

    override fun debug(): Boolean {
        return BuildConfigHelper.isDebug()
    }

    override fun querySwitch(key: String): String? {
        return ServiceConfigUtil.getInstance().getSwitchService(key)
    }

    /**
     * Release is answered with the feature-enabled flag rather than as the negation of debug().
     */
    override fun release(): Boolean {
        return BuildConfigHelper.isFeatureEnabled()
    }

    override fun sendTrack(context: Context, pageName: String?, category: String?,
                action: String?, label: String?, value: String?) {
        context.track(pageName, category, action, label, value)
    }


}
