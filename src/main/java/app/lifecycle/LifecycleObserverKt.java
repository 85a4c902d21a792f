/*
 * Six static helpers, one for each lifecycle event, all with empty bodies: a call has no effect on
 * the observer or owner passed in, whatever the order of calls.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

final public class LifecycleObserverKt {
   public static final void callOnCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static final void callOnStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static final void callOnResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static final void callOnPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static final void callOnStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static final void callOnDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }
}
