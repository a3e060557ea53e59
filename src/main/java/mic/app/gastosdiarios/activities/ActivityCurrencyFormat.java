/*
 * Shows FragmentCurrencyFormat in its frame container under a themed toolbar with a back arrow and
 * an add button. The add button does nothing by itself. Each tap is passed to whichever
 * OnAddCurrencyListener was last given to setAddListener, so the hosted code decides what adding
 * means. The toolbar arrow and system back both go through closeActivity.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Theme;

public class ActivityCurrencyFormat extends AppCompatActivity {

    /**
     * Callback that receives add-button taps. Each setAddListener call replaces it rather than
     * adding another.
     */
    public OnAddCurrencyListener listener;
    public interface OnAddCurrencyListener {
        void add();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_format);
        BackNavigation.register(this, this::closeActivity);
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.frameContainer));

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.dialog_currency_format);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(view -> closeActivity());

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        View fabAdd = theme.setActionButton(R.id.actionButtonAdd);

        // The field is read at tap time, so a listener registered after onCreate still receives
        // taps.
        fabAdd.setOnClickListener(view -> listener.add());

        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, at the cost that it may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer,
                new FragmentCurrencyFormat()).commitAllowingStateLoss();
    }

    public void setAddListener(OnAddCurrencyListener listener) {
        this.listener = listener;
    }

    public void closeActivity() {
        // The animation pair is set right after finish so it applies to this closing transition.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
