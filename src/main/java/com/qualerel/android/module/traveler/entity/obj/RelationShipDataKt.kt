/*
 * Supplies the fixed list of relationship choices from a top-level function, which Java calls as
 * RelationShipDataKt.getRelationShipList() because of the JvmName.
 */
@file:JvmName("RelationShipDataKt")

package com.qualerel.android.module.traveler.entity.obj

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * This hook belongs to the file, not to an instance, so the call below passes null as the instance
 * and true where the instance methods pass false.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

@Suppress("UNCHECKED_CAST")
fun getRelationShipList(): List<RelationShipData> {
    val result = PatchProxy.proxy(
        arrayOf<Any>(),
        null as Any?,
        changeQuickRedirect,
        true,
        28834,
        arrayOf<Class<*>>(),
        List::class.java
    )
    if (result.isSupported) {
        return result.result as List<RelationShipData>
    }
    // A new list is built on every call, so changes a caller makes never reach later calls.
    // Entries keep this insertion order, and the ids jump from 6 to 10.
    val relationShipList: MutableList<RelationShipData> = ArrayList()
    relationShipList.add(RelationShipData("1", "本人"))
    relationShipList.add(RelationShipData("2", "伴侣"))
    relationShipList.add(RelationShipData("3", "子女"))
    relationShipList.add(RelationShipData("4", "父母"))
    relationShipList.add(RelationShipData("5", "兄弟"))
    relationShipList.add(RelationShipData("6", "姐妹"))
    relationShipList.add(RelationShipData("10", "其他"))
    return relationShipList
}
