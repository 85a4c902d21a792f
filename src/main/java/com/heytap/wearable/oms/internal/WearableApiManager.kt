/*
 * Keeps one process-wide binding to the wearable service and sends every client request through
 * it. sendRequest runs on the task executor, calls connect2 to bind or reuse the IWearableService,
 * and then runs the request. Acknowledged requests wait in pendingRequests, with a delayed handler
 * message queued 15 seconds ahead, until completeRequest or failRequest delivers the answer.
 * connect2 serializes binding under lock and waits on condition for the service; on failure it
 * schedules reconnects through a handler thread with a backoff delay, or it listens for package
 * broadcasts when the service package cannot be found.
 */
package com.heytap.wearable.oms.internal

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.HandlerThread
import android.os.IBinder
import com.heytap.wearable.oms.aidl.IWearableService
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.ExponentialBackoff
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.ServiceResult
import com.heytap.wearable.oms.core.TaskExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class WearableApiManager private constructor(internal val context: Context) {

    private var packageChangeReceiver: PackageChangeReceiver? = null

    private val handler: ReconnectHandler

    internal val lock: ReentrantLock= ReentrantLock()

    internal val condition: Condition= lock.newCondition()

    private val handlerThread: HandlerThread

    internal val serviceListener: WearableApiManagerListener

    /**
     * Holds only acknowledged requests, keyed by request id, from just before they run until a
     * reply arrives, a failure status arrives, or an unsuccessful immediate result removes them.
     */
    internal val pendingRequests: ConcurrentHashMap<Int, WearableRequest<*>> =  ConcurrentHashMap()

    private val backoff: ExponentialBackoff

    internal var service: IWearableService? = null

    /**
     * True while a bind is in progress; a second caller that enters during the wait skips the bind
     * and waits on the same condition.
     */
    internal var connecting: Boolean = false

    private var boundConnection: WearableServiceConnection? = null

    init {
        ContextProxy.init(context)
        Logger.info("WearableApiManager", "init(), branch = wrom_stable_pub, commit = dea36d2")
        handlerThread = HandlerThread("WearableApiManager")
        handlerThread.start()
        handler = ReconnectHandler(this, handlerThread.looper)
        backoff = ExponentialBackoff(1000, 10000, 0.5)
        serviceListener = WearableApiManagerListener(this)
    }

    // Completes a pending acknowledged request with the result delivered by the service.
    internal fun completeRequest(requestId: Int, result: Result) {
        // The request id doubles as the handler message code queued in sendRequest, so that
        // delayed message is cancelled before completion; an unknown or already removed id is
        // ignored.
        handler.removeMessages(requestId)
        @Suppress("UNCHECKED_CAST")
        val request = pendingRequests.remove(requestId) as? WearableRequest<Result>
        request?.complete(result)
    }

    // Fails a pending acknowledged request with the status delivered by the service.
    internal fun failRequest(requestId: Int, status: Status) {
        handler.removeMessages(requestId)
        pendingRequests.remove(requestId)?.failWith(status)
    }

    internal fun deliverNode(flag: Boolean, nodeParcelable: NodeParcelable?) {
        var validNode: NodeParcelable
        // Without the flag, the supplied node is used, or a node with status 6 replaces a null
        // one. With the flag, a null node is fetched from the service, and any exception becomes a
        // status 6 node carrying the message.
        if (!flag) {
            validNode = nodeParcelable ?: NodeParcelable(Status(6))
        } else {
            try {
                validNode = nodeParcelable ?: service!!.getNode(context.packageName)
            } catch (e: Exception) {
                e.printStackTrace()
                validNode = NodeParcelable(Status(6, e.message))
            }

        }
        NodeListenerManager.dispatch(validNode, true)
    }

    internal fun dispatchMessage(message: MessageEventParcelable): Boolean {
        return MessageEventCache.dispatch(message, false)
    }

    internal fun scheduleReconnect() {
        // Message code 0 is kept for reconnects, so an already queued reconnect is not duplicated
        // and the backoff delay is not advanced twice.
        if (handler.hasMessages(0)) return
        val delay = backoff.nextDelay()
        Logger.debug("WearableApiManager", "reConnect(), delay = $delay");
        handler.sendEmptyMessageDelayed(0, delay)
    }

    internal fun <R : Result> sendRequest(request: WearableRequest<R>): PendingResult<R> {
        TaskExecutor.execute {
            val status = connect2()
            if (status.isSuccess()) {
                // Acknowledged requests are registered before running, so a reply that arrives
                // while runRequest is still executing can find them.
                if (request.isAck) {
                    pendingRequests.put(request.id, request);
                    handler.sendEmptyMessageDelayed(request.id, 15 * 1000L)
                }
                val result: R = request.runRequest(context, service!!)
                if (result.status.isSuccess()) {
                    // For acknowledged requests, a successful immediate result only confirms
                    // submission; completion comes later through completeRequest.
                    if (!request.isAck) {
                        request.complete(result)
                    }
                } else {
                    // A failed immediate result cancels the delayed message and drops the entry,
                    // so a later reply finds nothing and failWith runs only here.
                    if (request.isAck) {
                        handler.removeMessages(request.id)
                        pendingRequests.remove(request.id)
                    }
                    request.failWith(result.status)
                }
            } else {
                request.failWith(status)
            }
        }
        // The callback is returned at once; the connect and request work above runs later on the
        // executor.
        return request.callback
    }

    fun connect2(): Status {
        var status: Status
        lock.lock();
        try {
            // A bound service skips everything below, including the package receiver bookkeeping.
            if (service != null) {
                return Status.SUCCESS;
            }
            status = Status.SUCCESS
            if (!connecting) {
                Logger.debug("WearableApiManager", "connect()")
                connecting = true
                val resolveServiceIntent = queryServiceIntent(context)
                if (resolveServiceIntent.getStatus().isSuccess()) {
                    // Any previous connection is unbound first, so only the newest
                    // ServiceConnection stays bound; unbinding errors are only printed.
                    boundConnection?.let {
                        try {
                            context.unbindService(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val serviceConnection = WearableServiceConnection();
                    boundConnection = serviceConnection
                    try {
                        if (!context.bindService(resolveServiceIntent.getValue(), serviceConnection, 1)) {
                            status = Status(8)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        status = Status(8)
                    }
                } else {
                    status = resolveServiceIntent.getStatus()
                }
            }
            if (status.isSuccess()) {
                try {
                    // await releases lock while it waits, which lets concurrent callers in; a
                    // timeout gives status 3015 and an interrupt gives 3014.
                    if (!condition.await(5, TimeUnit.SECONDS)) {
                        status = Status(3015)
                    }
                } catch (e: InterruptedException) {
                    status = Status(3014)
                }
            }
            Logger.debug("WearableApiManager", "connect() result = " + status.statusMessage)
            // If there is still no service after a successful bind and wait, the status becomes
            // 3020. Any failure except code 4 schedules a reconnect while a bind attempt is marked
            // in progress.
            if (service == null) {
                if (status.isSuccess()) {
                    status = Status(3020)
                }
                if (connecting && status.getStatusCode() != 4) {
                    scheduleReconnect()
                }
            }
            // Code 4 comes from queryServiceIntent when the application info lookup throws.
            // Instead of backing off, a package receiver is registered once, and it schedules a
            // reconnect on any package add, change or removal; any other outcome unregisters it.
            if (status.getStatusCode() == 4) {
                if (packageChangeReceiver == null) {
                    val packageChangeReceiver2 = PackageChangeReceiver()
                    try {
                        val intentFilter = IntentFilter()
                        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
                        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED)
                        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                        intentFilter.addDataScheme("package")
                        context.registerReceiver(packageChangeReceiver2, intentFilter)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }

                    packageChangeReceiver = packageChangeReceiver2
                }
            } else if (packageChangeReceiver != null) {
                context.unregisterReceiver(packageChangeReceiver!!);
                packageChangeReceiver = null
            }
            // This is cleared under lock at the end of each attempt, so the next caller that finds
            // no service starts a new bind.
            connecting = false
        } finally {
            lock.unlock()
        }
        return status
    }


    inner class WearableServiceConnection : ServiceConnection {
        val manager: WearableApiManager get() = this@WearableApiManager

        /**
         * Clears a queued reconnect and resets the backoff, so the next outage starts the delay
         * sequence again; the binder itself goes to ServiceConnectAction on the executor.
         */
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            Logger.debug("WearableApiManager", "onServiceConnected()");
            TaskExecutor.execute(ServiceConnectAction(this, iBinder))
            handler.removeMessages(0);
            backoff.reset()
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            Logger.debug("WearableApiManager", "onServiceDisconnected()");
            // A null binder signals the disconnect; ServiceConnectAction receives this connection
            // and, through manager, the owning instance.
            TaskExecutor.execute(ServiceConnectAction(this, null))
        }
    }

    inner class PackageChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            scheduleReconnect();
        }
    }

    companion object ServiceLocator {
        @Volatile
        private var instance: WearableApiManager? = null

        @JvmStatic
        private fun queryServiceIntent(context: Context): ServiceResult<Intent> {
            val pm = context.packageManager
            try {
                val applicationInfo: ApplicationInfo = if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                    pm.getApplicationInfo("com.heytap.wearable.oms.service", 0)
                } else {
                    pm.getApplicationInfo("com.heytap.health", 0)
                }
                if (applicationInfo.enabled) {
                    val i = Intent("com.heytap.wearable.oms.SERVICE")
                    i.setPackage(applicationInfo.packageName)
                    return ServiceResult<Intent>(i)
                }
                return ServiceResult (
                    Status(3)
                )
            } catch (e: Exception) {
                Logger.warn("WearableApiManager", "Service missing when getting application info")
                return ServiceResult(Status(4))
            }

        }

        @JvmStatic
        fun getInstance(context: Context): WearableApiManager {
            var inst: WearableApiManager? = instance
            if (inst == null) {
                synchronized(WearableApiManager::class.java) {
                    inst = instance;
                    if (inst == null) {
                        var appContext = context.applicationContext
                        inst = WearableApiManager(appContext);
                        instance = inst;
                    }
                }
            }
            return inst!!;
        }
    }

    fun getContext(): Context {
        return context
    }
}
