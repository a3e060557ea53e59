/*
 * Hosts three swipeable pages for adding income, adding an expense and making a transfer, linked
 * to a tab row whose order matches the FRAGMENT_ constants and the adapter list. Selecting a tab,
 * by tap or by swipe, recolours the icons, moves the pager and stores the index under
 * "pager_index". It also rebinds the toolbar save button to the listener the matching fragment
 * registered through its setter. On creation the stored index is restored, the banner follows the
 * activity's resume, pause and destroy, and the expense fragment's tutorial steps are drawn here.
 */
package mic.app.gastosdiarios.activities;

import android.content.SharedPreferences;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.taptargetview.TapTarget;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;

public class ActivityAddRecords extends AppCompatActivity implements FragmentAddExpense.OnToolTipListener {

    public static final int FRAGMENT_ADD_INCOME = 0;
    public static final int FRAGMENT_ADD_EXPENSE = 1;
    public static final int FRAGMENT_TRANSFER = 2;
    /**
     * SRC_IN paints the colour only where the icon is opaque; SRC_ATOP is used for the first tint
     * applied when the tabs are built.
     */
    private final static PorterDuff.Mode MODE_IN = PorterDuff.Mode.SRC_IN;
    private final static PorterDuff.Mode MODE_ATOP = PorterDuff.Mode.SRC_ATOP;

    private TextView textTitle;
    private ImageButton actionButtonSave;
    private ImageButton actionButtonClose;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    private SharedPreferences preferences;
    /**
     * Filled by the fragments through the setters below and read only when the save button is
     * clicked, so the listener current at click time is the one called.
     */
    public OnSaveListener saveIncome;
    public OnSaveListener saveExpense;
    public OnSaveListener saveTransfer;

    private Theme theme;
    private BannerManager bannerManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_records);

        BackNavigation.register(this, this::closeActivity);

        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.viewPager));

        Functions functions = new Functions(this);
        preferences = functions.getSharedPreferences();

        bannerManager = new BannerManager(this, null);
        bannerManager.setBanner(R.string.id_admob_banner_add_records);

        theme = new Theme(this, findViewById(android.R.id.content));

        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);

        textTitle = findViewById(R.id.textTitle);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        theme.setConstraintLayoutMain(R.id.layoutMain);

        actionButtonSave = theme.setActionButton(R.id.actionButtonSave);
        actionButtonClose = theme.setActionButton(R.id.actionButtonClose);

        actionButtonClose.setOnClickListener(v -> closeActivity());

        // A missing setting counts as 1 and hides the button; INVISIBLE keeps its space in the
        // toolbar, so the layout does not shift.
        int saveValue = preferences.getInt("button_save", 1);
        if(saveValue == 1) actionButtonSave.setVisibility(View.INVISIBLE);

        tabLayout = theme.setTabLayout(R.id.tabLayout);

        // Tab order must match FRAGMENT_ADD_INCOME, FRAGMENT_ADD_EXPENSE and FRAGMENT_TRANSFER,
        // since the pager and updateTitle share these positions.
        tabLayout.addTab(getTabIcon(R.drawable.drawer_add_income));
        tabLayout.addTab(getTabIcon(R.drawable.drawer_add_expense));
        tabLayout.addTab(getTabIcon(R.drawable.drawer_transfer));

        viewPager = findViewById(R.id.viewPager);
        viewPager.setBackgroundResource(theme.getBackgroundResource());
        viewPager.setAdapter(new AdapterViewPager(this));

        // A swipe selects the matching tab, and that tab's listener calls updateTitle, which
        // points the pager at the page it already shows. Selecting a tab that is already selected
        // only reaches the empty onTabReselected.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTab(tab, true);
                updateTitle(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        preferences = functions.getSharedPreferences();
        // Defaults to the expense page when no index has been stored yet.
        int position = preferences.getInt("pager_index", FRAGMENT_ADD_EXPENSE);

        // Only three tabs exist; fall back to the expense tab for out-of-range values
        if(position >= 3) position = FRAGMENT_ADD_EXPENSE;

        TabLayout.Tab tab = tabLayout.getTabAt(position);

        // A negative stored index yields no tab, leaving the tab row as it was set up.
        if(tab != null) {
            // The first tab added is selected automatically, so for index 0 select() fires only
            // onTabReselected. setTab and updateTitle are therefore called directly, so the icon
            // is coloured and the save button bound in every case.
            tab.select();
            setTab(tab, true);
            updateTitle(tab.getPosition());
        }

    }

    /**
     * Builds a tab whose icon is tinted with the theme text colour; setTab replaces this filter
     * when the tab is selected or unselected.
     */
    private TabLayout.Tab getTabIcon(int iconTab) {
        Drawable drawable = ContextCompat.getDrawable(this, iconTab);
        drawable.setColorFilter(new PorterDuffColorFilter(theme.getTextColor(), MODE_ATOP));
        return tabLayout.newTab().setIcon(drawable);
    }

    /**
     * The accent colour marks the selected tab and the text colour marks the others. API 29 and
     * later use BlendModeColorFilter, while older releases use the PorterDuff overload.
     */
    private void setTab(TabLayout.Tab tab, boolean select) {
        Drawable icon = tab.getIcon();

        int colorSelect;
        if(select) {
            colorSelect = theme.getAccentColor();
        } else {
            colorSelect = theme.getTextColor();
        }

        if(icon != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                icon.setColorFilter(new BlendModeColorFilter(colorSelect, BlendMode.SRC_IN));
            } else {
                icon.setColorFilter(colorSelect, MODE_IN);
            }
        }
    }

    public void setSaveIncome(OnSaveListener listener) {
        saveIncome = listener;
    }

    public void setSaveExpense(OnSaveListener listener) {
        saveExpense = listener;
    }

    public void setSaveTransfer(OnSaveListener listener) {
        saveTransfer = listener;
    }

    /**
     * Keeps the pager, the stored index, the title and the save action in step for one position.
     * Example: position 2 shows the transfer title, stores 2 under "pager_index" and makes the
     * save button call saveTransfer.save(). A position outside 0 to 2 still moves the pager and is
     * stored, but leaves the title and the save action unchanged.
     */
    private void updateTitle(int position) {
        viewPager.setCurrentItem(position);
        PreferenceHelper.putIntPref(preferences, "pager_index", position);

        switch (position) {
            case FRAGMENT_ADD_INCOME:
                textTitle.setText(R.string.title_add_income);
                actionButtonSave.setOnClickListener(view -> saveIncome.save());
                break;
            case FRAGMENT_ADD_EXPENSE:
                textTitle.setText(R.string.title_add_expense);
                actionButtonSave.setOnClickListener(view -> saveExpense.save());
                break;
            case FRAGMENT_TRANSFER:
                textTitle.setText(R.string.title_transfer);
                actionButtonSave.setOnClickListener(view -> saveTransfer.save());
                break;
        }
    }

    /**
     * finish() comes first so the transition applies to this activity closing.
     */
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    @Override
    public void onResume() {
        super.onResume();

        bannerManager.setResume();

        new SetAnalytics(this);
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause runs, and in onDestroy it is released
        // before super.onDestroy().
        bannerManager.setPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        bannerManager.setDestroy();
        super.onDestroy();
    }

    /**
     * Called by the expense fragment for each tutorial step, always targeting the close button.
     * Step 1 is not cancelable and step 2 is; any other step shows the overlay with an empty title
     * and description.
     */
    @Override
    public void show(TapTargetView.Listener listener, int step) {
        String title = "";
        String description = "";
        boolean cancelable = false;

        switch(step) {
            case 1:
                title = getString(R.string.tutor_add_expenses_title_05);
                description = getString(R.string.tutor_add_expenses_text_05);
                break;
            case 2:
                title = getString(R.string.tutor_add_expenses_title_06);
                description = getString(R.string.tutor_add_expenses_text_06);
                cancelable = true;
                break;
        }

        TapTargetView.showFor(this,
                TapTarget.forView(actionButtonClose, title, description)
                        .outerCircleColor(R.color.tourBackground)
                        .targetCircleColor(R.color.tourCircle)
                        .textColor(R.color.tourTextColor)
                        .cancelable(cancelable)
                        .drawShadow(true)
                        .tintTarget(false),
                listener
        );
    }

    /**
     * Holds one instance of each fragment to define the page count, and creates a fresh fragment
     * of the matching type for each position; the list order defines the tab order.
     */
    public static class AdapterViewPager extends FragmentStateAdapter {

        /**
         * These instances only fix the page count at three; the pager never displays them.
         */
        private final ArrayList<Fragment> listFragments = new ArrayList<>();

        private AdapterViewPager(FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            listFragments.add(new FragmentAddIncome());
            listFragments.add(new FragmentAddExpense());
            listFragments.add(new FragmentTransfer());

        }

        @Override
        public int getItemCount() {
            return listFragments.size();
        }

        /**
         * A new fragment is built for each request; position 1 and any unmatched position give the
         * expense page.
         */
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case FRAGMENT_ADD_INCOME:
                    return new FragmentAddIncome();
                case FRAGMENT_TRANSFER:
                    return new FragmentTransfer();
                default:
                    return new FragmentAddExpense();
            }
        }
    }

}
