/*
 * Shows a list of photos handed over by the launching activity. The photos arrive as one string
 * under the "photos" extra, which Functions.stringToList turns into a list for AdapterPhotos. The
 * toolbar becomes the action bar with its title and home controls turned off, leaving the themed
 * close action button. That button and invokeCloseActivity both end in closeActivity.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterPhotos;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.ActivityRunner;
import unnamed.ClickDispatch;

public class ActivityShowPhotos extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // Handles the back button press.
        BackNavigation.register(this, new ActivityRunner(this, 11));
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.listPhotos));

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        Functions functions = new Functions(this);

        // requireNonNull makes a launch without any extras fail here with NullPointerException
        // instead of failing later with a less clear error.
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
        List<String> listPhotos = functions.stringToList(bundle.getString("photos"));

        View buttonClose = theme.setActionButton(R.id.actionButtonClose);
        buttonClose.setOnClickListener(new ClickDispatch(this, 3));

        ListView listAttachments = findViewById(R.id.listPhotos);
        listAttachments.setAdapter(new AdapterPhotos(this, listPhotos));

    }

    /**
     * The transition is set after finish so that it applies to this exit: fade_in for the screen
     * underneath and bottom_out for this one.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
        
    }

    /**
     * Two static entry points to the same close action: one takes only the activity, and the other
     * matches a click callback and ignores its View.
     */
    public static void invokeCloseActivity(ActivityShowPhotos self) {
        self.closeActivity();
    }

    public static void closeActivityFromClick(ActivityShowPhotos self, View unused) {
        self.closeActivity();
    }
}
