/*
 * Supplies custom data of any type to an event through one get call.
 */
package com.velralio.android.tracelessdot.support;

public interface EventCustomDataGetter {

    /**
     * 返回自定义的数据
     *
     * @return event里产生的自定义的数据
     */
    Object get();
}
