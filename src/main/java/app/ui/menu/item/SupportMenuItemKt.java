package app.ui.menu.item;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Each helper forwards to the receiver's own setter and returns that call's item unchanged,
 * so chained calls continue on it.
 */
public final class SupportMenuItemKt {
   @NonNull
   public static final MenuItem setContentDescription(SupportMenuItem $this$setContentDescription, CharSequence contentDescription) {
      MenuItem item = $this$setContentDescription.setContentDescription(contentDescription);
      return item;
   }

   @NonNull
   public static final MenuItem setTooltipText(SupportMenuItem $this$setTooltipText, CharSequence tooltipText) {
      MenuItem item = $this$setTooltipText.setTooltipText(tooltipText);
      return item;
   }
}
