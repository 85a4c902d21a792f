package com.qualerel.vvupdate.entity.obj

/**
 * The stored load policies, one per vvId.
 */
class LoaderPolicyInfo {
    var policyMap: MutableMap<String?, PolicyItem?> = HashMap()

    /**
     * How a package loads: mode 2 loads it in real time from the developer machine at [address].
     */
    class PolicyItem(var mode: Int = 0, var address: String = "")
}
