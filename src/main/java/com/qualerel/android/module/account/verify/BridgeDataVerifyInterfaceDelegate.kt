/*
 * Implements IVerifyInterface for BridgeData by routing each of its seven setters and seven
 * getters through verifyBundle, where the matching call is made on bundle. This object keeps no
 * fields, so every value lives with the BridgeData that the caller passes as receiver. No call
 * order is needed, but a getter only reads what that BridgeData's bundle holds at that moment.
 */
package com.qualerel.android.module.account.verify

import com.qualerel.urlroute.core.model.BridgeData

/**
 * Forwards every verify value to the bundle of the BridgeData, so a value written here can be
 * read back through the same BridgeData.
 */
object BridgeDataVerifyInterfaceDelegate : IVerifyInterface<BridgeData> {

    override fun BridgeData.putVerifySign(sign: String) {
        // Each call runs inside verifyBundle so that putVerifySign and the others act on the
        // BridgeData's bundle rather than on this BridgeData.
        verifyBundle {
            bundle.putVerifySign(sign)
        }
    }

    /**
     * The area code and the phone number are stored through two separate calls, so a caller who
     * needs both must set both.
     */
    override fun BridgeData.putVerifyPhoneAreaCode(code: String) {
        verifyBundle {
            bundle.putVerifyPhoneAreaCode(code)
        }
    }

    override fun BridgeData.putVerifyPhoneNumber(number: String) {
        verifyBundle {
            bundle.putVerifyPhoneNumber(number)
        }
    }

    override fun BridgeData.putVerifyCode(code: String) {
        verifyBundle {
            bundle.putVerifyCode(code)
        }
    }

    override fun BridgeData.putVerifyDestUrl(url: String) {
        verifyBundle {
            bundle.putVerifyDestUrl(url)
        }
    }

    /**
     * The flag is the only Boolean value here; every other value is a String.
     */
    override fun BridgeData.putVerifyFlag(flag: Boolean) {
        verifyBundle {
            bundle.putVerifyFlag(flag)
        }
    }

    override fun BridgeData.putVerifyActionType(action: String) {
        verifyBundle {
            bundle.putVerifyActionType(action)
        }
    }

    /**
     * Each getter returns what its verifyBundle block yields, unchanged; this one and the next
     * three keep a nullable type, so callers must handle null.
     */
    override fun BridgeData.verifySign(): String? {
        return verifyBundle {
            bundle.verifySign()
        }
    }

    override fun BridgeData.verifyPhoneAreaCode(): String? {
        return verifyBundle {
            bundle.verifyPhoneAreaCode()
        }
    }

    override fun BridgeData.verifyPhoneNumber(): String? {
        return verifyBundle {
            bundle.verifyPhoneNumber()
        }
    }

    override fun BridgeData.verifyCode(): String? {
        return verifyBundle {
            bundle.verifyCode()
        }
    }

    /**
     * This getter and the two after it return non-null types, taken as is from the matching calls
     * on bundle.
     */
    override fun BridgeData.verifyDestUrl(): String {
        return verifyBundle {
            bundle.verifyDestUrl()
        }
    }

    override fun BridgeData.verifyFlag(): Boolean {
        return verifyBundle {
            bundle.verifyFlag()
        }
    }

    override fun BridgeData.verifyActionType(): String {
        return verifyBundle {
            bundle.verifyActionType()
        }
    }
}
