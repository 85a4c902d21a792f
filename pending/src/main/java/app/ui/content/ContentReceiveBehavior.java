package app.ui.content;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
   public static final ContentReceiveBehavior INSTANCE = new ContentReceiveBehavior();

   @Override
   public final ContentInfoCompat onReceiveContent(ContentInfoCompat info) {
      ViewCompat._lambda$static$0(info);
      return info;
   }
}
