package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

final public class LifecycleOwnerKt2 {
   @NonNull
   public static final Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
      // Forwards to the owner's getLifecycle and returns its result as is.
      return owner.getLifecycle();
   }
}
