/*
 * Implements NodeClient over its own WearableApiClient session. Listeners are wrapped in a
 * NodeListenerProxy on the session looper and kept in the shared NodeListenerManager, and
 * registering also starts a connect on TaskExecutor. getConnectedNodes runs GetNodeOperation
 * through session.executeRequest, with GetNodeFailureMapper as the second argument.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import com.heytap.wearable.oms.NodeClient
import com.heytap.wearable.oms.aidl.IWearableService
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.LooperListener
import com.heytap.wearable.oms.core.TaskExecutor

class NodeClientImpl(
    context: Context,
    settings: WearableApiClient.ClientSettings
) : NodeClient() {

    private val session = WearableApiClient(context, settings, this)
    /**
     * Both are stateless singleton objects, so every client instance shares the same operation and
     * mapper.
     */
    private val nodeFetcher = GetNodeOperation
    private val failureFactory = GetNodeFailureMapper

    override fun registerListener(
        onNodeChangedListener: NodeClient.OnNodeChangedListener
    ) {
        Logger.log(session.tag, "addListener()")
        NodeListenerManager.addListener(LooperListener(session.looper, NodeListenerProxy(onNodeChangedListener)))
        TaskExecutor.execute {
            session.connect()
        }
    }

    override fun unregisterListener(
        onNodeChangedListener: NodeClient.OnNodeChangedListener
    ) {
        Logger.log(session.tag, "removeListener()")
        // Removal matches because NodeListenerProxy equality depends only on the wrapped listener.
        NodeListenerManager.removeListener(LooperListener(session.looper, NodeListenerProxy(onNodeChangedListener)))
    }

    override fun getConnectedNodes(): PendingResult<NodeClient.NodeResult> {
        Logger.log(session.tag, "getNode()")
        // Unlike sendMessage2, this call passes no third argument.
        return session.executeRequest(nodeFetcher, failureFactory)
    }

    private object GetNodeOperation : (Context, Int, IWearableService) -> NodeParcelable {
        override fun invoke(context: Context, it: Int, service: IWearableService): NodeParcelable {
            Logger.log(TAG_GET, "doExecute()")
            // The request id argument is ignored, and the node comes straight from the service
            // call for this package name.
            return service.getNode(context.packageName)
        }
    }

    private object GetNodeFailureMapper : (Int, Status) -> NodeParcelable {
        override fun invoke(it: Int, status: Status): NodeParcelable {
            Logger.log(TAG_GET, "createFailedResult(), status = ${status.statusMessage}")
            return NodeParcelable(status)
        }
    }


    companion object {
        private const val TAG_GET = "getNode"

    }
}
