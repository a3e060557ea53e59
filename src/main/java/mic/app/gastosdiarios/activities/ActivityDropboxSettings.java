/*
 * Shows a Dropbox settings screen where the user turns sync off or on and picks the remote folder
 * name, keeping each choice in the app's shared preferences. onCreate builds the themed toolbar
 * and controls. It then reads the stored "dropbox" int to highlight the matching selector, and the
 * stored folder position to check a radio button. The enabled selector saves the flag, sets
 * "dropbox_action" to 2, turns on a message flag and opens the Dropbox authorization screen. The
 * disabled selector saves the flag and removes "ACCESS_KEY".
 */
package mic.app.gastosdiarios.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;

public class ActivityDropboxSettings extends AppCompatActivity {

	/**
	 * These are the two values stored under the "dropbox" key; updateSelectors shows any value
	 * other than 1 as disabled.
	 */
	private static final int DROPBOX_DISABLED = 0;
	private static final int DROPBOX_ENABLED = 1;

	private TextView textDisabled;
	private TextView textEnabled;
	private SharedPreferences preferences;
	private Theme theme;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dropbox_settings);

		BackNavigation.register(this, this::closeActivity);
		EdgeToEdgeInsets.applyToolbar(this);
		EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.scrollMain));

		preferences = new Functions(this).getSharedPreferences();

		// Toolbar
		theme = new Theme(this, findViewById(android.R.id.content));
		Toolbar toolbar = theme.setToolbar(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(R.string.dropbox);
		toolbar.setNavigationIcon(theme.getNavigationDrawable());
		toolbar.setNavigationOnClickListener(this::onCloseClick);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}

		theme.setTextView(R.id.textMessage01);		// Mensagem 01
		theme.setTextView(R.id.textMessage02);		// Mensagem 02
		theme.setTextView(R.id.textMessage03);		// Mensagem 03
		theme.setTextView(R.id.textFolder);			// Opção pasta

		LinearLayout dropboxLayout = findViewById(R.id.layoutDropbox);
		dropboxLayout.setBackgroundResource(theme.getButtonBorderResource());

		// Botões
		textDisabled = theme.setSelector(R.id.textDisabled);
		textEnabled = theme.setSelector(R.id.textEnabled);

		RadioGroup radioDropbox = findViewById(R.id.radioDropbox);

		textDisabled.setOnClickListener(this::onDisableClick);
		textEnabled.setOnClickListener(this::onEnableClick);
		radioDropbox.setOnCheckedChangeListener(this::onFolderChecked);

		// When the key was never written, the default marks Dropbox as disabled, so that selector
		// is highlighted.
		final int currentValue = preferences.getInt("dropbox", DROPBOX_DISABLED);
		updateSelectors(currentValue);

		// This runs after the checked-change listener is attached, so checking a button here fires
		// onFolderChecked. That re-saves the same position and rewrites the folder name from the
		// current string resource.
		updateRadioFolder(radioDropbox);
	}

	/**
	 * Both the toolbar navigation click and the registered back navigation call this, so each exit
	 * plays the same slide-right animation.
	 */
	public void closeActivity() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	private void onCloseClick(View v) {
		closeActivity();
	}

	private void onDisableClick(View v) {
		updateSelectors(DROPBOX_DISABLED);

		// Salva opção
		PreferenceHelper.putIntPref(preferences, "dropbox", DROPBOX_DISABLED);
		// Disabling also drops the stored "ACCESS_KEY" entry, so none is kept with the flag off.
		preferences.edit().remove("ACCESS_KEY").apply();
	}

	private void onEnableClick(View v) {
		updateSelectors(DROPBOX_ENABLED);

		// Salva opção
		PreferenceHelper.putIntPref(preferences, "dropbox", DROPBOX_ENABLED);
		PreferenceHelper.putIntPref(preferences, "dropbox_action", 2);
		preferences.edit().putBoolean("dropbox_show_message", true).apply();

		// The authorization screen starts only after the preferences above are written, so it sees
		// the enabled state.
		startActivity(new Intent(this, ActivityDropboxAuth.class));
	}

	/**
	 * Only three radio ids are handled, mapping to positions 0, 1 and 3, with position 2 unused.
	 * Any other id saves nothing.
	 */
	private void onFolderChecked(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
			case R.id.radioFolderV2: {
				saveFolder(0, R.string.app_folder_v2);
				break;
			}

			case R.id.radioFolderApp: {
				saveFolder(1, R.string.app_name);
				break;
			}

			case R.id.radioFolderIOS: {
				saveFolder(3, R.string.app_folder_ios);
				break;
			}

			default: {

			}
		}
	}

	/**
	 * Position and name are written together; for example, choosing radioFolderIOS stores 3 and
	 * the text of app_folder_ios.
	 */
	private void saveFolder(int id, int res) {
		PreferenceHelper.putIntPref(preferences, "dropbox_folder_position", id);
		preferences.edit().putString("dropbox_folder_name", getString(res)).apply();
	}

	private void updateRadioFolder(RadioGroup group) {
		// The default of 1 selects the app-name folder. A stored value other than 0, 1 or 3 leaves
		// every button unchecked.
		switch (preferences.getInt("dropbox_folder_position", 1)) {
			case 1: {
				group.check(R.id.radioFolderApp);
				break;
			}

			case 3: {
				group.check(R.id.radioFolderIOS);
				break;
			}

			case 0: {
				group.check(R.id.radioFolderV2);
			}
		}
	}

	/**
	 * Exactly one selector is highlighted. The active one gets the filled button background and
	 * white text, while the other has its background cleared with 0 and uses the theme text color.
	 */
	private void updateSelectors(int value) {
		final int backgroundSelector = theme.getButtonFilledResource();
		final int textColorP = getColor(R.color.white);
		final int textColorS = theme.getTextColor();

		if (value == DROPBOX_ENABLED) {
			textDisabled.setBackgroundResource(0);
			textDisabled.setTextColor(textColorS);

			textEnabled.setBackgroundResource(backgroundSelector);
			textEnabled.setTextColor(textColorP);
		} else {
			textDisabled.setBackgroundResource(backgroundSelector);
			textDisabled.setTextColor(textColorP);

			textEnabled.setBackgroundResource(0);
			textEnabled.setTextColor(textColorS);
		}
	}
}
