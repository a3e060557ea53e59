/*
 * Static helpers for two framework APIs. Most register a view property with an inspector
 * PropertyMapper and return the integer id the mapper assigns, which is the handle later
 * PropertyReader calls use for that property. Three set options on a ShortcutInfo.Builder.
 * Properties tied to platform attributes use the framework's android.R.attr id, while the others
 * take the attribute id from the caller. The mapper method chosen (int, boolean, float, object,
 * gravity, flag or enum) decides how the inspector presents each value.
 */
package unnamed;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewAttributeMappers {
    public static int mapImeOptions(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapIconifiedByDefault(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapBoolean("iconifiedByDefault", id);
    }

    public static int mapMaxWidth(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapQueryHint(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapObject("queryHint", id);
    }

    public static int mapBaselineAligned(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapDivider(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapObject("divider", id);
    }

    /**
     * The IntFunction turns a raw flag value into the set of names it contains, because mapIntFlag
     * treats the int as a bit set, so several divider positions can show at once.
     */
    public static int mapShowDividers(PropertyMapper propertyMapper, int id, IntFunction intFunction) {
        return propertyMapper.mapIntFlag("showDividers", id, intFunction);
    }

    /**
     * Unlike showDividers, orientation is an enum, so the IntFunction turns the single stored
     * value into one name.
     */
    public static int mapOrientation(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("orientation", android.R.attr.orientation, intFunction);
    }

    public static void applyLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void applyLongLived(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }

    public static void applyPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    public static int mapDividerPadding(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapInt("dividerPadding", id);
    }

    public static int mapGravity(PropertyMapper propertyMapper) {
        // mapGravity makes the inspector show the int as gravity constants rather than a plain
        // number.
        return propertyMapper.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapBoolean("measureWithLargestChild", id);
    }

    public static int mapWeightSum(PropertyMapper propertyMapper) {
        return propertyMapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper, int id) {
        return propertyMapper.mapInt("iconPadding", id);
    }
}
