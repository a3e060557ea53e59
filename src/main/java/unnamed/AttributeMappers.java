/*
 * Static helpers that register named view properties with an Android layout-inspector
 * PropertyMapper and return the integer property id the mapper assigns. Boolean, int and object
 * properties each use the matching map method, covering names such as showText, thumb,
 * contentInsetStart and logo. One helper among them builds an empty WindowInsets.Builder instead.
 * PropertyMapper and WindowInsets.Builder are both API 29 platform classes, so any call path into
 * these helpers needs that platform level.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public abstract class AttributeMappers {
    /**
     * resourceId is the attribute id tied to the name; the returned int is the mapper's property
     * id, which is a different number that the caller keeps for reporting the value later.
     */
    public static int mapShowText(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapBoolean("showText", resourceId);
    }

    public static int mapSplitTrack(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapBoolean("splitTrack", resourceId);
    }

    public static int mapSwitchMinWidth(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("switchMinWidth", resourceId);
    }

    public static int mapSwitchPadding(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("switchPadding", resourceId);
    }

    /**
     * The textOff, textOn and thumb helpers take no id argument and always use the platform's
     * android.R.attr value, so an app-defined attribute id cannot be passed to them.
     */
    public static int mapTextOff(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapTextOn(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapThumb(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTextPadding(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("thumbTextPadding", resourceId);
    }

    /**
     * Tints and tint modes are registered as plain objects rather than ints, so the inspector
     * receives whatever object is later reported under these ids.
     */
    public static int mapThumbTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("thumbTint", resourceId);
    }

    public static int mapThumbTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("thumbTintMode", resourceId);
    }

    public static int mapTitleMarginEnd(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("titleMarginEnd", resourceId);
    }

    public static int mapTitleMarginStart(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("titleMarginStart", resourceId);
    }

    public static int mapTitleMarginTop(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("titleMarginTop", resourceId);
    }

    public static int mapTrack(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("track", resourceId);
    }

    public static int mapTrackTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("trackTint", resourceId);
    }

    public static int mapTrackTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("trackTintMode", resourceId);
    }

    /**
     * Returns a new, empty builder on each call; it shares no state with the property mappers
     * around it.
     */
    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Icons, logos and their descriptions map as objects, while every content-inset value maps as
     * an int, so the value later reported for each id must match that type.
     */
    public static int mapCollapseIcon(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("collapseIcon", resourceId);
    }

    public static int mapContentInsetEnd(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetEnd", resourceId);
    }

    public static int mapContentInsetEndWithActions(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetEndWithActions", resourceId);
    }

    public static int mapContentInsetLeft(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetLeft", resourceId);
    }

    public static int mapContentInsetRight(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetRight", resourceId);
    }

    public static int mapContentInsetStart(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetStart", resourceId);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("contentInsetStartWithNavigation", resourceId);
    }

    public static int mapLogo(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("logo", resourceId);
    }

    public static int mapLogoDescription(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("logoDescription", resourceId);
    }
}
