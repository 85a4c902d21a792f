/*
 * Implements the capability client on top of a WearableApiClient bridge, which supplies the
 * logging tag, context, looper and request execution. Most methods build a PendingResult by giving
 * executeRequest two lambdas: one does the work with a context, a version value and a service, and
 * the other turns a failure Status into a result of the same type. Two methods read Android global
 * settings and ignore the service, and the listener methods skip requests entirely, storing
 * wrapped callbacks in BluetoothNetProxyCache. Seven public methods throw at once on devices
 * without the watch hardware feature.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import android.provider.Settings
import com.heytap.wearable.oms.CapabilityClient
import com.heytap.wearable.oms.CapabilityLinkage
import com.heytap.wearable.oms.CapabilityOmsVersion
import com.heytap.wearable.oms.CapabilityPackageInfo
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.LooperListener
import com.heytap.wearable.oms.core.LogFormatter
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.Preconditions
import java.util.Locale

class CapabilityClientImpl(context: Context, settings: WearableApiClient.ClientSettings) : CapabilityClient() {

    /**
     * Built with this client as its owner; every method reads its tag, context or looper, and all
     * request methods go through its executeRequest.
     */
    private val bridge: WearableApiClient = WearableApiClient(context, settings, this)

    override fun registerBluetoothNetProxyChangedListener(
        onBluetoothNetProxyChangedListener: OnBluetoothNetProxyChangedListener
    ) {
        Logger.debug(bridge.tag, "addBluetoothNetProxyChangedListener()")
        // The feature check comes before anything is stored, so on a non-watch device the call
        // throws a RuntimeException synchronously instead of returning a failed result.
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException(
                "CapabilityClient addBluetoothNetProxyChangedListener only support wear!"
            )
        }
        // The caller's listener is wrapped in a proxy and paired with the bridge's looper in a
        // LooperListener before being added to the shared BluetoothNetProxyCache.
        BluetoothNetProxyCache.addListener(
            LooperListener(
                bridge.looper,
                BluetoothNetProxyListenerProxy(onBluetoothNetProxyChangedListener)
            )
        )
    }

    override fun disconnectNode(nodeId: String): PendingResult<Status> {
        Logger.debug(bridge.tag, "checkInstalled(), nodeId = ${LogFormatter.format(nodeId)}")
        // The failure lambda returns the Status unchanged, so callers get a plain Status on both
        // paths; the trailing true is passed by every method whose work calls the service, and
        // false by the two that only read settings.
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("checkInstalled", "doExecute()")
            service.checkInstalled(context.packageName, version, nodeId)
        }, { _, status ->
            Logger.debug("checkInstalled", "createFailedResult(), status = ${status.statusMessage}")
            status
        }, true)
    }

    override fun getLinkage(): PendingResult<CapabilityLinkage> {
        Logger.debug(bridge.tag, "getLinkage()")
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException("CapabilityClient getLinkage only support wear!")
        }
        return bridge.executeRequest({ context, _, _ ->
            Logger.debug("getLinkage", "doExecute()")
            // Only the context is used here; the version and service arguments are ignored, and an
            // absent setting reads as 0.
            val linkage = when (Settings.Global.getInt(
                context.contentResolver,
                "phone_linkage_capacity",
                0
            )) {
                // Stored 0 or 1 gives linkage 1, stored 2 gives 2, and any other value, for
                // example 5, gives 0; because an absent setting reads as 0, an unset device also
                // reports 1.
                1, 0 -> 1
                2 -> 2
                else -> 0
            }
            CapabilityLinkageImpl(linkage, Status.SUCCESS)
        }, { _, status ->
            Logger.debug(
                "getLinkage",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            // A failed request always reports linkage 0 together with the failing status.
            CapabilityLinkageImpl(0, status)
        }, false)
    }

    override fun getOmsVersion(nodeId: String): PendingResult<CapabilityOmsVersion> {
        Logger.debug(bridge.tag, "getOmsVersion(), nodeId = ${LogFormatter.format(nodeId)}")
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("getOmsVersion", "doExecute()")
            // A null reply from the service becomes a failure Status with code 2030, so the branch
            // below always has a Status to test.
            val status = service.getOmsVersion(context.packageName, version, nodeId)
                ?: Status(
                    2030,
                    "need self version 2"
                )
            // A successful status produces a version object built from the fixed pair (1, 1); any
            // failure status, including the 2030 fallback, is carried into the result instead.
            if (status.isSuccess) {
                CapabilityOmsVersionParcelable(1, 1)
            } else {
                CapabilityOmsVersionParcelable(status)
            }
        }, { _, status ->
            Logger.debug(
                "getOmsVersion",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            // This mapping applies only to statuses handed to the failure lambda: code 2030 here
            // yields a version object (1, -1) rather than an error result, while a 2030 made from
            // a null reply above still produces an error result.
            if (status.statusCode == 2030) {
                CapabilityOmsVersionParcelable(1, -1)
            } else {
                CapabilityOmsVersionParcelable(status)
            }
        }, true)
    }

    override fun getPackageInfo(nodeId: String): PendingResult<CapabilityPackageInfo> {
        Logger.debug(bridge.tag, "getPackageInfo(), nodeId = ${LogFormatter.format(nodeId)}")
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("getPackageInfo", "doExecute()")
            // Uses the same null-reply fallback as getOmsVersion, turning a missing reply into a
            // 2030 failure status.
            val status = service.getPackageInfo(context.packageName, version, nodeId)
                ?: Status(
                    2030,
                    "need self version 2"
                )
            if (status.isSuccess) {
                CapabilityPackageInfoParcelable(0, "")
            } else {
                CapabilityPackageInfoParcelable(status)
            }
        }, { _, status ->
            Logger.debug(
                "getPackageInfo",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            // Unlike getOmsVersion, every failure code, 2030 included, is returned as an error
            // result.
            CapabilityPackageInfoParcelable(status)
        }, true)
    }

    override fun getBluetoothNetProxy(): PendingResult<BluetoothNetProxyResult> {
        Logger.debug(bridge.tag, "isBluetoothNetProxy()")
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException("CapabilityClient isBluetoothNetProxy only support wear!")
        }
        return bridge.executeRequest({ context, _, _ ->
            Logger.debug("isBluetoothNetProxy", "doExecute()")
            // Only a stored 1 counts as enabled; 0, an absent setting, or any other value such as
            // 2 gives false.
            val enabled: Boolean = Settings.Global.getInt(
                context.contentResolver, "bluetooth_net_proxy_on", 0
            ) == 1
            BluetoothNetProxyResultImpl(enabled)
        }, { _, status ->
            Logger.debug(
                "isBluetoothNetProxy", "createFailedResult(), " +
                        "status = ${status.statusMessage}"
            )
            // The named argument leaves enabled at its default of false, so a failed request
            // reports disabled together with the failing status.
            BluetoothNetProxyResultImpl(status = status)
        }, false)
    }

    override fun unregisterBluetoothNetProxyChangedListener(
        onBluetoothNetProxyChangedListener: OnBluetoothNetProxyChangedListener
    ) {
        Logger.debug(bridge.tag, "removeBluetoothNetProxyChangedListener()")
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException(
                "CapabilityClient removeBluetoothNetProxyChangedListener only support wear!"
            )
        }
        // Mirrors registration: the same watch check runs, then a new LooperListener around a new
        // proxy for the given listener is passed to removeListener.
        BluetoothNetProxyCache.removeListener(
            LooperListener(
                bridge.looper,
                BluetoothNetProxyListenerProxy(onBluetoothNetProxyChangedListener)
            )
        )
    }

    override fun sendAction(
        nodeId: String, action: String, data: ByteArray?
    ): PendingResult<Status> {
        // Only the payload size is logged, 0 when data is null, and the null data is forwarded to
        // the service as it is.
        Logger.debug(
            bridge.tag, "tryAwaken(), nodeId = ${LogFormatter.format(nodeId)} action = $action" +
                    ", data = ${data?.size ?: 0}"
        )
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException("CapabilityClient tryAwaken only support wear!")
        }
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("tryAwaken", "doExecute()")
            service.tryAwaken(context.packageName, version, nodeId, action, data)
        }, { _, status ->
            Logger.debug(
                "tryAwaken",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            status
        }, true)
    }

    override fun launchApp(nodeId: String): PendingResult<Status> {
        Logger.debug(bridge.tag, "tryInstall(), nodeId = ${LogFormatter.format(nodeId)}")
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException("CapabilityClient tryInstall only support wear!")
        }
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("tryInstall", "doExecute()")
            service.tryInstall(context.packageName, version, nodeId)
        }, { _, status ->
            Logger.debug(
                "tryInstall",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            status
        }, true)
    }

    override fun openUrl(nodeId: String, url: String): PendingResult<Status> {
        val lowerUrl = url.lowercase(Locale.US)
        Logger.debug(bridge.tag, "tryInstall(), nodeId = ${LogFormatter.format(nodeId)}, url = $lowerUrl")
        if (!bridge.context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            throw RuntimeException("CapabilityClient tryOpenUrl only support wear!")
        }
        Preconditions.checkArgument(
            (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")), null
        )
        return bridge.executeRequest({ context, version, service ->
            Logger.debug("tryOpenUrl", "doExecute()")
            service.tryOpenUrl(context.packageName, version, nodeId, url)
        }, { _, status ->
            Logger.debug(
                "tryOpenUrl",
                "createFailedResult(), status = ${status.statusMessage}"
            )
            status
        }, true)
    }

    /**
     * The result type for getBluetoothNetProxy; its defaults let the success path pass only
     * enabled and the failure path pass only status.
     */
    class BluetoothNetProxyResultImpl(
        private val enabled: Boolean = false,
        override val status: Status = Status.SUCCESS
    ) : BluetoothNetProxyResult {

        override fun enable(): Boolean = enabled
    }
}
