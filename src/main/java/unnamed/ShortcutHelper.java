/*
 * Static wrapper that adds a list of dynamic shortcuts through the given ShortcutManager.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public abstract class ShortcutHelper {
   public ShortcutHelper() {
   }

   public static void addDynamicShortcuts(ShortcutManager shortcutManager, List list) {
      shortcutManager.addDynamicShortcuts(list);
   }
}
