package com.qualerel.android.module.account.verify

import com.qualerel.urlroute.core.model.BridgeData

/**
 * Forwards every verify value to the bundle returned by extras(), so a value written here can be
 * read back through the same BridgeData.
 */
object BridgeDataVerifyInterfaceDelegate : IVerifyInterface<BridgeData> {

    override fun BridgeData.putVerifySign(sign: String) {
        // Each call runs inside verifyBundle so that putVerifySign and the others act on the
        // extras() bundle rather than on this BridgeData.
        verifyBundle {
            extras().putVerifySign(sign)
        }
    }

    override fun BridgeData.putVerifyPhoneAreaCode(code: String) {
        verifyBundle {
            extras().putVerifyPhoneAreaCode(code)
        }
    }

    override fun BridgeData.putVerifyPhoneNumber(number: String) {
        verifyBundle {
            extras().putVerifyPhoneNumber(number)
        }
    }

    override fun BridgeData.putVerifyCode(code: String) {
        verifyBundle {
            extras().putVerifyCode(code)
        }
    }

    override fun BridgeData.putVerifyDestUrl(url: String) {
        verifyBundle {
            extras().putVerifyDestUrl(url)
        }
    }

    override fun BridgeData.putVerifyFlag(flag: Boolean) {
        verifyBundle {
            extras().putVerifyFlag(flag)
        }
    }

    override fun BridgeData.putVerifyActionType(action: String) {
        verifyBundle {
            extras().putVerifyActionType(action)
        }
    }

    override fun BridgeData.verifySign(): String? {
        return verifyBundle {
            extras().verifySign()
        }
    }

    override fun BridgeData.verifyPhoneAreaCode(): String? {
        return verifyBundle {
            extras().verifyPhoneAreaCode()
        }
    }

    override fun BridgeData.verifyPhoneNumber(): String? {
        return verifyBundle {
            extras().verifyPhoneNumber()
        }
    }

    override fun BridgeData.verifyCode(): String? {
        return verifyBundle {
            extras().verifyCode()
        }
    }

    /**
     * Unlike the readers above, this one, verifyFlag and verifyActionType return non-null types,
     * passed straight through from the bundle-level reader.
     */
    override fun BridgeData.verifyDestUrl(): String {
        return verifyBundle {
            extras().verifyDestUrl()
        }
    }

    override fun BridgeData.verifyFlag(): Boolean {
        return verifyBundle {
            extras().verifyFlag()
        }
    }

    override fun BridgeData.verifyActionType(): String {
        return verifyBundle {
            extras().verifyActionType()
        }
    }
}
