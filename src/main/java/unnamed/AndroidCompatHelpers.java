/*
 * Static wrappers that each forward one call to an Android framework or androidx object: an
 * accessibility timeout query, a window setting, inspector property mappings, saving styleable
 * attribute data and service binding. No state is kept, and each method returns the framework's
 * result unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.function.IntFunction;

public abstract class AndroidCompatHelpers {

	/**
	 * Starts from 10000 milliseconds and flags content that has both controls and text. The value
	 * returned may differ from 10000, depending on the user's accessibility settings.
	 */
	public static int getRecommendedTimeout(AccessibilityManager am) {
		return am
				.getRecommendedTimeoutMillis(
						10000,
						AccessibilityManager.FLAG_CONTENT_CONTROLS
								| AccessibilityManager.FLAG_CONTENT_TEXT)
				;
	}

	public static void disableStatusBarContrastEnforced(Window window) {
		window.setStatusBarContrastEnforced(false);
	}

	/**
	 * Each map method registers one named property with the PropertyMapper and returns the integer
	 * id the mapper assigns for that name. The name string must match the attribute name exactly,
	 * and id is the attribute resource id.
	 */
	public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapInt("autoSizeMaxTextSize", id);
	}

	public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapInt("autoSizeMinTextSize", id);
	}

	public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapInt("autoSizeStepGranularity", id);
	}

	/**
	 * The IntFunction turns a stored int value into the name the inspector shows for that enum
	 * value.
	 */
	public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int id, IntFunction intFunction) {
		return propertyMapper.mapIntEnum("autoSizeTextType", id, intFunction);
	}

	/**
	 * Tint and tint mode properties are mapped with mapObject rather than mapInt, but the id
	 * returned is still an int.
	 */
	public static int mapBackgroundTint(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("backgroundTint", id);
	}

	public static int mapButtonTint(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("buttonTint", id);
	}

	public static int mapButtonTintMode(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("buttonTintMode", id);
	}

	public static int mapCheckMarkTint(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("checkMarkTint", id);
	}

	public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("checkMarkTintMode", id);
	}

	public static int mapTint(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("tint", id);
	}

	public static int mapTintMode(PropertyMapper propertyMapper, int id) {
		return propertyMapper.mapObject("tintMode", id);
	}

	/**
	 * Passes 0 as the default style attribute and parentId as the default style resource.
	 */
	public static void saveStyleableAttributes(CoordinatorLayout layout,
																																						 Context context,
																																						 int[] attrs,
																																						 AttributeSet attributeSet,
																																						 TypedArray typedArray,
																																						 int parentId) {
		layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, parentId);
	}

	/**
	 * Makes the same call with the last two arguments swapped: parentId becomes the default style
	 * attribute and the default style resource is 0. This suits a caller whose id names a theme
	 * attribute rather than a style.
	 */
	public static void saveStyleableAttributesReversed(CoordinatorLayout layout,
																																														Context context,
																																														int[] attrs,
																																														AttributeSet attributeSet,
																																														TypedArray typedArray,
																																														int parentId) {
		layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, parentId, 0);
	}

	/**
	 * Reorders the arguments into the platform's (intent, flags, executor, connection) order.
	 * Connection callbacks run on the given executor, and the boolean is the platform's report of
	 * whether binding started.
	 */
	public static boolean bindServiceWithExecutor(
			Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
		return context.bindService(intent, flags, executor, serviceConnection);
	}

	/**
	 * Fixes the flags to BIND_AUTO_CREATE, so the service is created if it is not already running
	 * while the binding lasts.
	 */
	public static boolean bindServiceWithExecutorService(
			Context context, Intent intent, ExecutorService executor, ServiceConnection serviceConnection) {
		return context.bindService(
				intent, Context.BIND_AUTO_CREATE, executor, serviceConnection);
	}
}
