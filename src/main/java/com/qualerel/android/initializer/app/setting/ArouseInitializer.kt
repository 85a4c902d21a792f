/*
 * Answers each switch lookup by passing the key to the service-config singleton and returning its
 * value.
 */
package com.qualerel.android.initializer.app.setting

import com.qualerel.android.module.arouse.provider.IArouseProvider
import com.qualerel.android.module.switchservice.ServiceConfigUtil

class ArouseInitializer: IArouseProvider {
    override fun querySwitch(key: String): String? {
        return ServiceConfigUtil.getInstance().getSwitchService(key)
    }


}
