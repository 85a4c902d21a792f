package app.ui.content;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Receives no content itself: all of it is handed back to the view's default handling.
 */
public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
   public static final ContentReceiveBehavior INSTANCE = new ContentReceiveBehavior();

   @Override
   public final ContentInfoCompat onReceiveContent(ContentInfoCompat info) {
      return info;
   }
}
