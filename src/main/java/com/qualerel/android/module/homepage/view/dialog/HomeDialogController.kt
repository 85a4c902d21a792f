/*
 * Queues home-page dialogs and shows one at a time, with lower priority numbers first. Callers
 * announce expected dialogs with insert, which keeps keyList sorted by priority, and hand over
 * ready dialogs with hangup, which sorts wrappers the same way into readyDialogList. showNext
 * shows a dialog only when it heads both lists, so a ready dialog waits while a higher-priority
 * key is still announced. giveUp drops a key and moves on, or ends the round through finish once
 * keyList is empty. finish clears both lists, restores default priorities and notifies finish
 * listeners, unless the last step was a forced dismissal.
 */
package com.qualerel.android.module.homepage.view.dialog

import android.text.TextUtils
import com.qualerel.utils.LogCat

/**
 * 首页弹窗调度控制器
 *
 */
object HomeDialogController {
    const val TAG = "HomeDialogController"

    interface DialogWrapper {
        fun key(): String
        fun show()
        fun dismiss()
    }

    interface FinishListener {
        fun finish()
    }

    interface ShownListener {
        fun shown(key: String)
    }

    const val KEY_LOGIN = "login"
    const val KEY_CHANGE_MEMBER = "changeMember"
    const val KEY_BOMB_SCREEN = "bombScreen"
    const val KEY_ADV = "adv"
    const val KEY_UPGRADE = "upgrade"

    /**
     * 优先级：数值越小优先级越高
     * 预留几位优先级
     */
    const val PRIORITY_LOGIN = 0
    const val PRIORITY_SPARE_1 = 1
    const val PRIORITY_SPARE_2 = 2
    const val PRIORITY_CHANGE_MEMBER = 3
    const val PRIORITY_BOMB_SCREEN = 4
    const val PRIORITY_ADV = 5
    const val PRIORITY_UPGRADE = 6

    /**
     * Also acts as the set of accepted keys: insert, insertJumpInLine and hangup ignore any key
     * not present here. The spare priorities 1 and 2 have no key.
     */
    val priorityMap = HashMap<String, Int>() // 弹窗优先级Map，key：弹窗标识，value：弹窗优先级
    val keyList = ArrayList<String>() // 待弹序弹窗，key即为priorityMap的key
    val readyDialogList = ArrayList<DialogWrapper>()
    /**
     * Null when nothing is shown; isShowing treats null or empty as not showing.
     */
    private var currentKey: String? = null
    /**
     * Set when hangup force-dismisses the current dialog, so the next finish call only resets this
     * flag and leaves the queues intact.
     */
    private var isCover = false // 当前弹窗是否被覆盖
    val finishListeners = ArrayList<FinishListener>()
    val shownListeners = ArrayList<ShownListener>()

    init {
        initPriority()
    }

    /**
     * 初始化优先级Map
     */
    private fun initPriority() {
        LogCat.debug(TAG, "initPriority()")
        // Only overwrites entries, so after clear any priority changed by insertJumpInLine is back
        // at its default.
        priorityMap[KEY_LOGIN] = PRIORITY_LOGIN
        priorityMap[KEY_CHANGE_MEMBER] = PRIORITY_CHANGE_MEMBER
        priorityMap[KEY_BOMB_SCREEN] = PRIORITY_BOMB_SCREEN
        priorityMap[KEY_ADV] = PRIORITY_ADV
        priorityMap[KEY_UPGRADE] = PRIORITY_UPGRADE
    }

    /**
     * 插入到队列，按优先级从高至低排列
     *
     * @param key        弹窗标识
     */
    @JvmName("insert2")
    fun insert(key: String) {
        LogCat.debug(TAG, "insert(key = $key)")

        if (key !in priorityMap) {
            LogCat.debug(TAG, "insert: priority not contains key $key.")
            return
        }

        // Removing first lets a repeated insert move the key to its current priority instead of
        // queuing it twice.
        if (key in keyList) {
            LogCat.debug(TAG, "insert: keyList contains key $key. Remove")
            keyList.remove(key)
        }

        val list = keyList.map { priorityMap[it] }
        val p = priorityMap[key]!!

        // Example: with keyList [login 0, bombScreen 4, adv 5], inserting changeMember (3) gives
        // index 1, and upgrade (6) gives index 3, which is appended.
        val index = binarySearchInsertIndex(list, p)

        LogCat.debug(TAG, "insert: add $key in index $index, keyList size ${keyList.size}.")

        if (index == keyList.size) {
            keyList.add(key)
        } else if (index >= 0) {
            keyList.add(index, key)
        }
    }

    /**
     * 插队插入，使用新的优先级，不受优先级限制
     *
     * @param key           弹窗标识
     * @param priorityValue 插队优先级
     */
    @JvmName("insertJumpInLine2")
    fun insertJumpInLine(key: String, priorityValue: Int) {
        LogCat.debug(TAG, "insertJumpInLine(key = $key, priorityValue = $priorityValue)")

        if (key !in priorityMap) {
            LogCat.debug(TAG, "insertJumpInLine: priority not contains key $key.")
            return
        }

        // The override stays in priorityMap and also orders later hangup calls for this key until
        // clear. For example, -1 puts the key ahead of login.
        priorityMap[key] = priorityValue
        insert(key)
    }

    /**
     * 挂起等待
     *
     * @param dialogWrapper 弹窗
     */
    @JvmName("hangup2")
    fun hangup(dialogWrapper: DialogWrapper) {
        LogCat.debug(TAG, "hangup(dialogWrapper = ${dialogWrapper.key()})")

        if (dialogWrapper.key() !in priorityMap) {
            LogCat.debug(TAG, "hangup: priority not contains key ${dialogWrapper.key()}.")
            return
        }

        LogCat.debug(TAG, "hangup: currentKey = $currentKey, request show dialog ${dialogWrapper.key()}, priority = ${priorityMap[dialogWrapper.key()]}")

        if (isShowing()) {
            // A new dialog of equal or higher priority preempts the one shown, while a lower one
            // is only queued.
            if (priorityMap[dialogWrapper.key()]!! <= priorityMap[currentKey]!!) {
                LogCat.debug(TAG, "hangup: showing key = $currentKey, new dialog priority = ${priorityMap[dialogWrapper.key()]}, old dialog priority = ${priorityMap[currentKey]}")
                if (currentKey == KEY_BOMB_SCREEN && dialogWrapper.key() == currentKey) { // 轰炸弹窗，不做强制关闭处理
                    currentKey = null
                } else {
                    // Dismissal happens only if the current wrapper is still in readyDialogList.
                    // Otherwise currentKey stays set and the new dialog just waits.
                    findDialogWrapper(currentKey!!)?.let {
                        LogCat.debug(TAG, "hangup: force dismiss key = ${it.key()}")
                        isCover = true
                        it.dismiss()
                        currentKey = null
                    }
                }
            }
        }

        // Drops an earlier wrapper with the same key, so each key has at most one waiting wrapper.
        findDialogWrapper(dialogWrapper.key())?.let {
            LogCat.debug(TAG, "hangup: exist key = ${it.key()}")
            readyDialogList.remove(it)
        }

        val list = readyDialogList.map { priorityMap[it.key()] }
        val priority = priorityMap[dialogWrapper.key()]!!
        val index = binarySearchInsertIndex(list, priority)

        LogCat.debug(TAG, "hangup: add dialog ${dialogWrapper.key()} in index $index, readyDialogList size ${readyDialogList.size}.")

        if (index == readyDialogList.size) {
            readyDialogList.add(dialogWrapper)
        } else if (index >= 0) {
            readyDialogList.add(index, dialogWrapper)
        }

        showNext()
    }

    /**
     * 插队展示
     *
     * @param dialogWrapper 弹窗
     * @param priorityValue 插队优先级
     */
    fun showJumpInLine(dialogWrapper: DialogWrapper, priorityValue: Int) {
        LogCat.debug(TAG, "showJumpInLine(key = ${dialogWrapper.key()}, priorityValue = $priorityValue)")
        insertJumpInLine(dialogWrapper.key(), priorityValue)
        hangup(dialogWrapper)
    }

    /**
     * 展示下一个弹窗
     */
    private fun showNext() {
        LogCat.debug(TAG, "show()")

        if (readyDialogList.isEmpty() || keyList.isEmpty()) {
            LogCat.debug(TAG, "show: exception empty, readyDialogList size ${readyDialogList.size}, keyList size ${keyList.size}.")
            return
        }

        val key = keyList[0]

        if (isShowing()) {
            LogCat.debug(TAG, "show: current dialog $currentKey is showing, priority = ${priorityMap[currentKey]!!}.")
            return
        }

        val dialogWrapper = readyDialogList[0]

        LogCat.debug(TAG, "show: key = $key, ready dialog = ${dialogWrapper.key()}.")

        // Example: with keyList [login, adv] and only adv ready, adv waits until login is hung up
        // or given up. Neither list shrinks here, so the shown dialog stays at both heads.
        if (key == dialogWrapper.key()) {
            currentKey = key

            dialogWrapper.show()

            shownListeners.forEach {
                it.shown(key)
            }
        }
    }

    /**
     * 放弃弹窗等待，如果弹窗未显示，则从队列移除，后续不执行展示
     *
     * @param key           弹窗标识
     */
    @JvmName("giveUp2")
    fun giveUp(key: String) {
        LogCat.debug(TAG, "giveUp(key = $key)")

        // The dialog now shown keeps its queue entries; only a waiting key is removed.
        if (currentKey != key) {
            removeKey(key)
        }

        if (keyList.isEmpty()) {
            LogCat.debug(TAG, "giveUp: finish.")
            finish()
        } else {
            showNext()
        }
    }

    /**
     * 从队列移除对应弹窗标识
     *
     * @param key           弹窗标识
     */
    private fun removeKey(key: String) {
        LogCat.debug(TAG, "remove(key = $key)")

        if (key in keyList) {
            keyList.remove(key)
        }

        readyDialogList.forEach {
            if (it.key() == key) {
                readyDialogList.remove(it)
                // Stopping at the first match is enough because hangup keeps at most one wrapper
                // per key.
                return
            }
        }
    }

    fun isIdle(): Boolean {
        // Ready wrappers are not checked; only the shown state and announced keys count.
        return !isShowing() && keyList.isEmpty()
    }

    fun isShowing(): Boolean {
        return !TextUtils.isEmpty(currentKey)
    }

    fun addShownListener(listener: ShownListener) {
        // Duplicates are found with equals, so registering the same listener twice has no effect.
        if (listener in shownListeners) {
            return
        }

        shownListeners.add(listener)
    }

    fun addFinishListener(listener: FinishListener) {
        if (listener in finishListeners) {
            return
        }

        finishListeners.add(listener)
    }

    fun reset() {
        // If isCover is set, this finish clears nothing and only resets the flag. Shown listeners
        // are kept either way.
        finish()
        finishListeners.clear()
    }

    @JvmName("finish2")
    fun finish() {
        LogCat.debug(TAG, "finish(), isCover = $isCover")

        if (isCover) {
            isCover = false
        } else {
            clear()

            // Listeners run after clear, so they find the controller idle.
            finishListeners.forEach {
                it.finish()
            }
        }
    }

    fun clear() {
        LogCat.debug(TAG, "clear()")
        keyList.clear()
        readyDialogList.clear()
        currentKey = null
        initPriority()
    }

    private fun findDialogWrapper(key: String): DialogWrapper? {
        LogCat.debug(TAG, "findDialogWrapper(key = $key)")

        readyDialogList.forEach {
            if (it.key() == key) {
                LogCat.debug(TAG, "findDialogWrapper: find.")
                return it
            }
        }
        return null
    }

    /**
     * 二分查找value在升序列表中的插入位置（相同值插在最前）
     */
    private fun binarySearchInsertIndex(sortedList: List<Int?>, value: Int): Int {
        var startIndex = 0
        var endIndex = sortedList.size - 1

        // Example: for [0, 3, 3, 5] and value 3, middle 1 holds 3 so end becomes 0, then middle 0
        // holds 0 so start becomes 1 and the loop ends at 1. An empty list gives 0, and the result
        // always lies between 0 and the list size.
        while (startIndex <= endIndex) {
            val middleIndex = startIndex + (endIndex - startIndex) / 2

            // The non-null assertion holds because only keys present in priorityMap are ever
            // queued, and entries are never removed from it.
            val middleValue = sortedList[middleIndex]!!

            if (middleValue < value) {
                startIndex = middleIndex + 1
            } else if (middleValue >= value) {
                endIndex = middleIndex - 1
            }
        }

        return startIndex
    }
}
