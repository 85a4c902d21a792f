/*
 * Names BaseLifecycleInter under its own type without adding any methods.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

public interface AppActivityLifecycleProxy extends BaseLifecycleInter {
}
