/*
 * Returns the shared empty CreationExtras singleton for every receiver; the receiver is never
 * dereferenced, so null gets the same object.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

final public class ViewModelCreationExtrasKt {
   @NonNull
   public static final CreationExtras getDefaultViewModelCreationExtras(HasDefaultViewModelProviderFactory $this$defaultViewModelCreationExtras) {
      CreationExtras extras = CreationExtras.Empty.INSTANCE;
      return extras;
   }
}
