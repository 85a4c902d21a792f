/*
 * Implements MessageClient on top of a WearableApiClient session that belongs to this instance.
 * Registering wraps the listener in a MessageListenerProxy bound to the session looper, adds it to
 * the shared MessageEventCache and starts a session connect on TaskExecutor. Sending hands a
 * SendMessageOperation and a result factory to session.executeRequest, which returns the
 * PendingResult.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import com.heytap.wearable.oms.MessageClient
import com.heytap.wearable.oms.aidl.IWearableService
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.LooperListener
import com.heytap.wearable.oms.core.TaskExecutor

class MessageClientImpl : MessageClient {

    private val session: WearableApiClient
    /**
     * This is the second argument to executeRequest. It only logs the status message under
     * TAG_SEND and wraps the given request id and Status in a SendMessageResultImpl.
     */
    private val resultFactory: (Int, Status) -> SendMessageResultImpl = fun(requestId: Int, status: Status): SendMessageResultImpl {
        Logger.log(TAG_SEND, "createFailedResult(), status = ${status.statusMessage}")
        return SendMessageResultImpl(requestId, status)
    }

    constructor(
        context: Context,
        settings: WearableApiClient.ClientSettings
    ) : super() {
        session = WearableApiClient(context, settings, this)
    }

    override fun registerListener(
        onMessageReceivedListener: MessageClient.OnMessageReceivedListener
    ) {
        Logger.log(session.tag, "addListener()")
        MessageEventCache.addListener(LooperListener(session.looper, MessageListenerProxy(onMessageReceivedListener)))
        // The connect runs on TaskExecutor, so registerListener returns without waiting for the
        // connection.
        TaskExecutor.execute { session.connect() }
    }

    override fun unregisterListener(
        onMessageReceivedListener: MessageClient.OnMessageReceivedListener
    ) {
        Logger.log(session.tag, "removeListener()")
        // A fresh wrapper is built for removal, so it can match only through MessageListenerProxy
        // equality, which compares just the wrapped listener.
        MessageEventCache.removeListener(LooperListener(session.looper, MessageListenerProxy(onMessageReceivedListener)))
    }

    override fun sendMessage2(
        nodeId: String,
        path: String,
        data: ByteArray?
    ): PendingResult<MessageClient.SendMessageResult> {
        // Logs the payload size, or 0 when data is null, but never the payload contents.
        Logger.log(session.tag, "sendMessage(), path = $path, length = ${data?.size ?: 0}")
        return session.executeRequest(SendMessageOperation(nodeId, path, data), resultFactory, true)
    }

    private class SendMessageOperation(
        val nodeId: String,
        val path: String,
        val data: ByteArray?
    ) : (Context, Int, IWearableService) -> SendMessageResultImpl {
        override fun invoke(context: Context, it: Int, service: IWearableService): SendMessageResultImpl {
            Logger.log(TAG_SEND, "doExecute()")
            // it is the request id supplied by executeRequest, and the Status the service returns
            // is paired with it in the result.
            val result = service.sendMessage(context.packageName, it, nodeId, path, data)
            return SendMessageResultImpl(it, result)
        }
    }

    class SendMessageResultImpl(
        private val requestId: Int,
        override val status: Status
    ) : MessageClient.SendMessageResult {

        override fun getRequestId(): Int {
            return requestId
        }
    }

    companion object {
        private const val TAG_SEND = "sendMessage"
    }
}
