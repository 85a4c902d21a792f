// Stand-in for the OPPO/HeyTap wearable SDK's task executor (not in the first commit, not served): runs
// the SDK's requests and connects on background threads.
package com.heytap.wearable.oms.core

import java.util.concurrent.Executors

object TaskExecutor {
    private val executor = Executors.newCachedThreadPool { r ->
        Thread(r, "WearableTask").apply { isDaemon = true }
    }

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
