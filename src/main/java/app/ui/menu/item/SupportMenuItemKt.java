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
   public static final MenuItem setContentDescription(SupportMenuItem item, CharSequence contentDescription) {
      return item.setContentDescription(contentDescription);
   }

   @NonNull
   public static final MenuItem setTooltipText(SupportMenuItem item, CharSequence tooltipText) {
      return item.setTooltipText(tooltipText);
   }
}
