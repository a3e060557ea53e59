/*
 * Handles a tab change on the categories screen: the tab position becomes the activity's index and
 * is saved to preferences, and the list is reloaded with that tab's sign.
 */
package mic.app.gastosdiarios.activities;

import com.google.android.material.tabs.TabLayout;

class ActivityEditCategories$1 implements TabLayout.OnTabSelectedListener {
    public final ActivityEditCategories activity;

    public ActivityEditCategories$1(ActivityEditCategories activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedIndex = tab.getPosition();
        ActivityEditCategories.setIndex(activity, selectedIndex);
        // This is the same key onCreate reads to pick the starting tab, so the choice survives a
        // restart.
        ActivityEditCategories.getPreferences(activity).edit().putInt("fragment_categories_list", ActivityEditCategories.getIndex(activity)).apply();
        ActivityEditCategories.refreshAdapter(activity);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
