/*
 * Two static helpers take a MenuProvider and a Menu; both bodies are empty, so a call changes
 * neither argument.
 */
package app.ui.content;

import android.view.Menu;

import androidx.core.view.MenuProvider;

final public class MenuProviderKt {
   public static final void callOnCreateMenu(MenuProvider $this$callOnCreateMenu, Menu menu) {
   }

   public static final void callOnPrepareMenu(MenuProvider $this$callOnPrepareMenu, Menu menu) {
   }
}
