/*
 * Runs a one-second tick, shared by all registered CountDownCallback instances, on one background
 * thread. start launches the thread only when it is not running and at least one callback is
 * registered; stop just clears the flag.
 */
package com.qualerel.widget.stay

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 留资倒计时数
 */
object StayTimeManager {
    @Volatile
    private var running = false

    // 当前计时线程的代次，旧线程据此退出
    @Volatile
    private var generation = 0

    // 使用线程安全的集合存储回调函数
    private val callbacks = CopyOnWriteArraySet<CountDownCallback>()

    /**
     * 注册
     */
    fun register(handler: CountDownCallback) {
        callbacks.add(handler)
    }

    /**
     * 取消注册
     */
    fun unregister(handler: CountDownCallback) {
        remove(handler = handler)
        stopIfIdle(handler)
    }

    fun remove(handler: CountDownCallback) {
        callbacks.remove(handler)
    }

    /**
     * 开始倒计时
     */
    fun start() {
        if(!running && callbacks.size!=0) {
            running = true
            // Bumping the generation makes an earlier thread exit when it wakes, so after stop and
            // then start it does not tick alongside the new thread.
            val gen = ++generation
            val thread = Thread {
                while (running && gen == generation) {
                    Thread.sleep(1000) // 每隔一秒执行一次
                    // This check runs again after the sleep, so a stop during the wait skips this
                    // tick.
                    if (!running || gen != generation) break
                    // 执行所有回调函数
                    callbacks.forEach {
                        it.onTick()
                    }
                }
            }
            thread.start()
        }
    }
    fun stopIfIdle(handler: CountDownCallback){
        // Stops the thread when no callbacks remain.
        if(callbacks.size ==0||(callbacks.size ==1&& callbacks.contains(handler))){
            stop()
        }
    }

    fun stop(){
        running = false
    }

}
