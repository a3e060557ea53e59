/*
 * Maps stored icon names to drawable resource ids by name lookup and builds the icon lists of the
 * galleries. Free icons are listed from the group and count tables, each name formed as group_NN
 * and checked against the drawables, so a missing drawable is skipped without error. Pack
 * ownership is read from the store_values preferences, where a bought pack has its product id
 * stored as true; both the pack list and the pack sections read it. getDrawable returns 0 for an
 * unknown name, and every lookup treats 0 as not found.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.models.ModelSection;

/**
 * Turns the icon names stored with categories and accounts into drawables, and lists the icons
 * of the galleries: the free category icons (drawables cat_*), the free account icons (acc_*)
 * and the icons of each icon pack of the store (pack_KEY_NN), shown once the pack is bought.
 * A category icon is stored without its prefix ("vehicles_11"), an account icon likewise
 * ("cash_01"), a pack icon with its full name ("pack_clothes_01").
 */
public class IconFactory {

    private static final String DRAWABLE = "drawable";
    private static final String CATEGORY_PREFIX = "cat_";
    private static final String ACCOUNT_PREFIX = "acc_";
    private static final String PACK_PREFIX = "pack_";
    private static final String PRODUCT_PREFIX = "icon_pack_";
    /**
     * Pack icons are probed from _01 upward and the scan stops at the first missing number, so a
     * section holds at most 99 icons.
     */
    private static final int MAX_PACK_ICONS = 99;

    private static final String[] CATEGORY_GROUPS = {"activity", "building", "clothes", "drinks", "food",
            "hobbies", "humans", "money", "pet", "shoes", "symbol", "vehicles"};
    /**
     * Parallel to CATEGORY_GROUPS: entry i is how many numbered icons group i has, so 21 means
     * activity_01 to activity_21. Both arrays must keep the same length and order.
     */
    private static final int[] CATEGORY_COUNTS = {21, 7, 5, 4, 4, 18, 22, 15, 9, 2, 16, 15};
    /**
     * Unnumbered names, appended after all the numbered groups.
     */
    private static final String[] CATEGORY_SINGLES = {"christmas_tree"};

    private static final String[] ACCOUNT_GROUPS = {"bank", "book", "building", "car", "cash", "check",
            "factory", "home", "inversion", "loan", "person", "piggy", "purse", "store", "wallet"};
    /**
     * Parallel to ACCOUNT_GROUPS in the same way; the 6 for cash gives cash_01 to cash_06.
     */
    private static final int[] ACCOUNT_COUNTS = {4, 4, 3, 5, 6, 2, 2, 4, 3, 3, 8, 2, 4, 2, 3};
    private static final String[] ACCOUNT_SINGLES = {"backpack", "card_2co", "card_amazon", "card_amex",
            "card_blue", "card_discover", "card_green", "card_mastercard", "card_paypal", "card_red",
            "card_visa", "card_western_union", "card_white", "card_yellow", "cards", "cashbox", "paid",
            "percentage", "safe", "suppliers", "tablet"};

    /**
     * Names the first versions of the app stored for the seeded accounts.
     */
    private static final String[][] ACCOUNT_ALIASES = {{"cash", "cash_01"}, {"credicard_blue", "card_blue"},
            {"piggy_bank", "piggy_01"}};

    /**
     * The icon packs of the store, in store order.
     */
    private static final String[] PACKS = {"clothes", "devices", "drinks", "family", "food", "games",
            "money", "parties", "people_1", "people_2", "services", "sports", "streaming", "transports"};

    private final Context context;
    private final SharedPreferences preferences;

    public IconFactory(Context context) {
        this.context = context;
        // Bought packs are flags in this file, keyed by product id, such as icon_pack_clothes.
        this.preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    public static int compareSectionsByOrder(ModelSection first, ModelSection second) {
        // Ascending by order; used as the comparator when sorting pack sections.
        return Integer.compare(first.getOrder(), second.getOrder());
    }

    public int getCategoryResource(String name) {
        int resource = findIcon(name, CATEGORY_PREFIX);
        // A null, empty or unknown name falls back to category_empty, so callers always get a
        // drawable id. vehicles_11 resolves to cat_vehicles_11, and pack_clothes_01 to itself.
        return resource != 0 ? resource : R.drawable.category_empty;
    }

    public int getAccountResource(String name) {
        String icon = name;
        // Names in the alias table are translated first: cash becomes cash_01, so the lookup is
        // acc_cash_01. Other names pass through unchanged.
        for (String[] alias : ACCOUNT_ALIASES) {
            if (alias[0].equals(name)) {
                icon = alias[1];
                break;
            }
        }
        int resource = findIcon(icon, ACCOUNT_PREFIX);
        // Anything not found, including a null or empty name, shows acc_cards.
        return resource != 0 ? resource : R.drawable.acc_cards;
    }

    public List<ModelIcon> getListCategoryModel() {
        return getListModel(CATEGORY_PREFIX, CATEGORY_GROUPS, CATEGORY_COUNTS, CATEGORY_SINGLES);
    }

    public List<ModelIcon> getListAccountModel() {
        return getListModel(ACCOUNT_PREFIX, ACCOUNT_GROUPS, ACCOUNT_COUNTS, ACCOUNT_SINGLES);
    }

    /**
     * Every pack of the store, marked bought when its product id was saved as purchased.
     */
    public List<ModelIconStore> getListIconPack() {
        List<ModelIconStore> list = new ArrayList<>();
        for (String pack : PACKS) {
            String productId = PRODUCT_PREFIX + pack;
            // A pack's title string and cover drawable share the name pack_KEY, such as
            // pack_clothes; a missing one yields 0.
            int title = context.getResources().getIdentifier(PACK_PREFIX + pack, "string", context.getPackageName());
            int image = getDrawable(PACK_PREFIX + pack);
            // The bought flag is the preference stored under the product id, and false when
            // absent.
            list.add(new ModelIconStore(productId, title, image, preferences.getBoolean(productId, false)));
        }
        return list;
    }

    /**
     * One section for each bought pack, in store order. The list can be added to.
     */
    public List<ModelSection> getSectionsFromPurchasedPacks() {
        List<ModelSection> sections = new ArrayList<>();
        for (int i = 0; i < PACKS.length; i++) {
            String pack = PACKS[i];
            // A pack not marked bought gets no section.
            if (!preferences.getBoolean(PRODUCT_PREFIX + pack, false)) {
                continue;
            }
            List<ModelIcon> icons = new ArrayList<>();
            for (int n = 1; n <= MAX_PACK_ICONS; n++) {
                String name = PACK_PREFIX + pack + "_" + twoDigits(n);
                int resource = getDrawable(name);
                // With pack_clothes_01 to _12 present and _13 missing, the section gets 12 icons
                // even if _14 exists.
                if (resource == 0) {
                    break;
                }
                // Pack icons keep their full name, which is how findIcon recognises them when the
                // name is read back.
                icons.add(new ModelIcon(name, resource));
            }
            int title = context.getResources().getIdentifier(PACK_PREFIX + pack, "string", context.getPackageName());
            // Without a pack_KEY string, the raw key, such as people_1, becomes the title.
            String text = title != 0 ? context.getString(title) : pack;
            // The order is the index in PACKS, so store order survives any later sort.
            sections.add(new ModelSection(text, icons, i));
        }
        // Sections were added in ascending order already, so this sort leaves them as they are;
        // Collections.sort is stable, so equal orders keep their sequence.
        Collections.sort(sections, IconFactory::compareSectionsByOrder);
        return sections;
    }

    private List<ModelIcon> getListModel(String prefix, String[] groups, int[] counts, String[] singles) {
        List<ModelIcon> list = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            for (int n = 1; n <= counts[g]; n++) {
                // The group activity with count 21 yields activity_01 through activity_21, looked
                // up as cat_activity_01 and onward.
                addIcon(list, prefix, groups[g] + "_" + twoDigits(n));
            }
        }
        for (String single : singles) {
            addIcon(list, prefix, single);
        }
        return list;
    }

    private void addIcon(List<ModelIcon> list, String prefix, String name) {
        int resource = getDrawable(prefix + name);
        if (resource != 0) {
            // The model keeps the name without its prefix, the form stored with categories and
            // accounts.
            list.add(new ModelIcon(name, resource));
        }
    }

    /**
     * A pack icon is found by its full name, a free icon by its name after the prefix.
     */
    private int findIcon(String name, String prefix) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // A pack name already names its drawable, so the gallery prefix is not added.
        if (name.startsWith(PACK_PREFIX)) {
            return getDrawable(name);
        }
        return getDrawable(prefix + name);
    }

    private int getDrawable(String name) {
        return context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
    }

    private static String twoDigits(int n) {
        // Zero-pads to two digits: 7 becomes 07 and 12 stays 12, while 100 would give three
        // digits.
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
