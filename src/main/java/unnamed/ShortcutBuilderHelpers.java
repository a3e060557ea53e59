/*
 * Static wrappers over ShortcutInfo.Builder and EditorInfo. createBuilder makes a builder for a
 * context and shortcut id, and each set method fills one property of that same builder in place,
 * discarding the builder the platform setter returns. setContentMimeTypes writes the EditorInfo
 * field directly instead of calling a setter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutBuilderHelpers {

	public static void doNothing() {
		// Intentionally blank.
	}

	public static void setCategories(ShortcutInfo.Builder builder, Set<String> categories) {
		builder.setCategories(categories);
	}

	public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence disabledMessage) {
		builder.setDisabledMessage(disabledMessage);
	}

	public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence label) {
		builder.setLongLabel(label);
	}

	public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
		builder.setExtras(extras);
	}

	public static void setActivity(ShortcutInfo.Builder builder, ComponentName activity) {
		builder.setActivity(activity);
	}

	public static void setRank(ShortcutInfo.Builder builder, int rank) {
		builder.setRank(rank);
	}

	public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
		builder.setIcon(icon);
	}

	public static ShortcutInfo.Builder createBuilder(Context context, String id) {
		return new ShortcutInfo.Builder(context, id);
	}

	public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
		// The array reference is stored as given, so later changes the caller makes to its
		// elements show through.
		editorInfo.contentMimeTypes = contentMimeTypes;
	}
}
