/*
 * Shows FragmentDatabase in its frame container under a themed toolbar whose back arrow, like
 * system back, goes through closeActivity. Its toolbar and action bar setup match the currency
 * format screen, but it has no action button.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentDatabase;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Theme;

public class ActivityDatabase extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);
        BackNavigation.register(this, this::closeActivity);
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.frameContainer));

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_database);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(view -> closeActivity());

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Runs on every onCreate, so a recreated activity gets a fresh FragmentDatabase in place
        // of whatever the container held. commitAllowingStateLoss lets it commit even after state
        // saving.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer,
                new FragmentDatabase()).commitAllowingStateLoss();
    }

    public void closeActivity() {
        finish();
        // The slide-out pair is applied right after finish so it affects this close.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
