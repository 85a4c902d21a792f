/*
 * Forwards a free-form command and its argus from the page to a listener that the hosting layout
 * registers. The handler is looked up in the env params under the key "COMMU_NATIVE" and must be
 * an IH5CommnicationHandler with a non-null listener. The listener receives the whole call content
 * but not callBack, so any reply to the page must be built from that content. A missing command or
 * a missing listener is reported back to the page through CBErrorTipHelp with a cause and a hint.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.text.TextUtils
import com.qualerel.android.module.webapp.entity.utils.params.CommunicateWithNativeParamsObject
import com.qualerel.android.module.webapp.utils.CBErrorTipHelp
import com.qualerel.android.module.webapp.utils.cbhandler.IH5CommnicationHandler
import com.qualerel.android.module.webapp.utils.handler.IH5NativeCommnicateListen
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 与Native 交互的方式：
 * 1. Native 有本地接口供H5调用
 * 2. H5向Native发出自定义的命令进行通信
 * 这里主要实现的是第二种方式，它主要是定义名录命令，和接口参数的规范：
 * params中的规范格式如下：
 *    {"command":"自定义", "argus": "自定义"}
 *
 *  约定WebappLayout中设定的IH5NativeCommnicateListen为通用处理者
 */
@TcBridge(obj = "_tc_ntv_util", func = "communicate_with_native")
class WebBridgeCommunicateWithNative : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject<CommunicateWithNativeParamsObject>(CommunicateWithNativeParamsObject::class.java)

        val commnicationParams = h5CallContentObject?.param
        // Null when either the params or their command are absent; TextUtils.isEmpty treats null
        // and "" alike.
        val command = if (commnicationParams != null) commnicationParams.command else null
        if (!TextUtils.isEmpty(command)) {
            // 标准的与H5交互，需要通过约定的key来获得handler
            val handler = env.getEnvParams()["COMMU_NATIVE"]

            var communicationHandler: IH5CommnicationHandler? = null

            // A handler stored under this key with any other type is treated the same as no
            // handler.
            if (handler != null && handler is IH5CommnicationHandler) {
                communicationHandler = handler
            }

            var listener: IH5NativeCommnicateListen? = null
            if (communicationHandler != null) {
                listener = communicationHandler.listener
            }
            if (listener != null) {
                // The command passed the emptiness check, so param cannot be null here and the
                // cast succeeds.
                val param = h5CallContentObject.param as CommunicateWithNativeParamsObject
                listener.h5CallNative(h5CallContent, param.command, param.argus)
            } else {
                val errorTip = "Native WebappLayout 中没有设置IH5NativeCommnicateListen监听."
                val fixTip = "需要进行调用 WebappLayout 中setNativeH5CommnicateListen() 进行设置."
                CBErrorTipHelp.showError(env.context, callBack, h5CallContent, errorTip, fixTip)
            }
        } else {
            // 报错
            val errorTip = "params 中 command 是必传参数."
            val fixTip = "请检查params实体."
            CBErrorTipHelp.showError(env.context, callBack, h5CallContent, errorTip, fixTip)
        }
    }
}
