package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro02;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;

import unnamed.ClickDispatch;

/**
 * Introductory Activity that guides new users through the app's key features.
 * It consists of a ViewPager2, and a continue button to navigate between pages.
 * The onboarding experience contains three slides.
 */
public class ActivityWelcome extends AppCompatActivity {

    /** The activity's main ViewPager2 that displays the layout. */
    private ViewPager2 viewPager;
    /** ImageView showing the continue button that moves to the next page. */
    private ImageView imageContinue;
    /** ImageView box for showing pagination dots. */
    private ImageView imagePoints;

    /**
     * Back press handling: on the first page the activity finishes,
     * otherwise the previous page is shown.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            ActivityWelcome view = ActivityWelcome.this;
            // This reads the pager through the static accessor. It finishes on page 0 and
            // otherwise steps back one page.
            if (getViewPager(view).getCurrentItem() == 0) {
                // When the current fragment is the first, back to the previous activity
                finish();
            } else {
                // Shows the previous fragment
                getViewPager(view).setCurrentItem(getViewPager(view).getCurrentItem() - 1);
            }
        }
    };

    private void onContinueClick(View view) {
        // Shows the next fragment
        int item = viewPager.getCurrentItem();
        // Past the last page, ViewPager2 clamps the item to the final index, so repeated clicks
        // stay on the third slide.
        viewPager.setCurrentItem(item + 1, true);
    }

    public static void onContinueClick(ActivityWelcome activity, View view) {
        activity.onContinueClick(view);
    }

    /**
     * The fragments are created once in the constructor, and createFragment returns those same
     * instances by position 0 to 2.
     */
    public static class AdapterWelcome extends FragmentStateAdapter {

        private final List<Fragment> listFragments;

        public AdapterWelcome(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Main fragments
            listFragments = new ArrayList<>();
            listFragments.add(new FragmentIntro01());
            listFragments.add(new FragmentIntro02());
            listFragments.add(new FragmentIntro03());
        }

        @Override
        public Fragment createFragment(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return listFragments.size();
        }
    }

    public static ImageView getImageContinue(ActivityWelcome activity) {
        return activity.imageContinue;
    }

    public static ImageView getImagePoints(ActivityWelcome activity) {
        return activity.imagePoints;
    }

    public static ViewPager2 getViewPager(ActivityWelcome activity) {
        return activity.viewPager;
    }

    /**
     * Sets up the welcome screen layout, the view pager adapter, the back press handling
     * and the continue button.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // EDGE TO EDGE
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutMain));
        // BACK PRESS MANAGEMENT
        getOnBackPressedDispatcher().addCallback(backPressCallback);
        // Fragments
        viewPager = findViewById(R.id.viewPager);
        AdapterWelcome adapter = new AdapterWelcome(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Setting continue button
        imageContinue = findViewById(R.id.imageContinue);
        imageContinue.setImageResource(R.drawable.continue_blue);
        // The dispatcher code 5 routes clicks to onContinueClick.
        imageContinue.setOnClickListener(new ClickDispatch(this, 5)); // ContinueClick
        // Pagination points
        imagePoints = findViewById(R.id.imagePoints);
    }
}
