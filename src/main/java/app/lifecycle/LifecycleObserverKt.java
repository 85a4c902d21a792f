package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every callOn helper has an empty body. Nothing is forwarded to the observer, so its lifecycle
 * callbacks never run through these, whatever owner is passed.
 */
final public class LifecycleObserverKt {
   public static final void callOnCreate(DefaultLifecycleObserver $this$callOnCreate, LifecycleOwner owner) {
   }

   public static final void callOnStart(DefaultLifecycleObserver $this$callOnStart, LifecycleOwner owner) {
   }

   public static final void callOnResume(DefaultLifecycleObserver $this$callOnResume, LifecycleOwner owner) {
   }

   public static final void callOnPause(DefaultLifecycleObserver $this$callOnPause, LifecycleOwner owner) {
   }

   public static final void callOnStop(DefaultLifecycleObserver $this$callOnStop, LifecycleOwner owner) {
   }

   public static final void callOnDestroy(DefaultLifecycleObserver $this$callOnDestroy, LifecycleOwner owner) {
   }
}
