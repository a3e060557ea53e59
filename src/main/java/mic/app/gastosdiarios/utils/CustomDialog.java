/*
 * Builds, styles and fills the app's dialogs and drop-down popups, and holds the handlers behind
 * their buttons. Each build method creates a Dialog or PopupWindow and replaces the shared Theme,
 * so the setXxxDialog helpers that follow style and return views from the window built last. Calls
 * must therefore follow a fixed order: build first, then fetch views through the helpers, then
 * attach listeners. buildDialog already shows the dialog and sizes it after showing, while
 * buildPopupDialog leaves showing to the caller, for example through setPositionChange. Permission
 * prompts read and write show-flags and counters in SharedPreferences to decide whether to appear
 * and whether to offer the "don't show" checkbox.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.files.Database;

import unnamed.PreferenceHelper;

public class CustomDialog {

    private static final String TAG = "CUSTOM_DIALOG";
    /**
     * Window geometry in dp, turned into pixels by dpToPx for the current screen density.
     */
    private static final int DIALOG_HORIZONTAL_MARGIN_DP = 16;
    private static final int DIALOG_MAX_WIDTH_DP = 560;
    private static final float DIALOG_DIM_AMOUNT = 0.45f;
    private static final int DIALOG_ELEVATION_DP = 12;

    /**
     * Request codes passed as the type to showDialogPermission and savePermissionPreference; each
     * picks the texts and preference keys for one permission prompt.
     */
    public static final int PERMISSION_STORAGE = 1000;
    public static final int PERMISSION_CAMERA = 1001;
    public static final int PERMISSION_GALLERY = 1002;
    public static final int PERMISSION_BACKUPS = 1003;
    public static final int PERMISSION_ACCOUNT = 1004;


    private final Context context;
    private final Activity activity;
    private final SharedPreferences preferences;
    private final Functions functions;
    /**
     * Replaced by every build method, so the view helpers below always act on the most recently
     * built dialog or popup; it stays null until one of them runs, and a helper called before that
     * throws a NullPointerException.
     */
    private Theme theme;
    /**
     * Taps on the About image counted across every About dialog opened through this instance; it
     * is never reset.
     */
    private int counterCompilation;


    /**
     * The context must be an Activity, since the cast fails otherwise; the activity is needed for
     * the window manager, starting activities and the isFinishing check.
     */
    public CustomDialog(Context context) {
        this.activity = (Activity) context;
        this.context = context;
        this.functions = new Functions(context);
        this.preferences = functions.getSharedPreferences();
    }

    /**
     * Only explicit-width callers get a fixed width. The screen width minus a 16 dp margin per
     * side is capped at 560 dp on tablets only. For example, a 2560 px tablet at density 2 gives
     * 2560 − 64 = 2496, capped to 1120 px, while phones keep the full width minus margins.
     */
    private void applyDialogWindowSize(Window window, boolean useExplicitWidth) {
        if (!useExplicitWidth) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthMargin = dpToPx(DIALOG_HORIZONTAL_MARGIN_DP);
        int maxWidth = dpToPx(DIALOG_MAX_WIDTH_DP);
        int dialogWidth = displayMetrics.widthPixels - (widthMargin * 2);
        if (functions.isTablet()) {
            dialogWidth = Math.min(dialogWidth, maxWidth);
        }
        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Clears the window background so the layout's own drawable shape shows, and dims the activity
     * behind the dialog to 45 %.
     */
    public void applyDialogWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(DIALOG_DIM_AMOUNT);
        window.setElevation(dpToPx(DIALOG_ELEVATION_DP));
    }

    /**
     * Rounds to the nearest pixel, so 12 dp at density 2.625 is 31.5 and becomes 32 px.
     */
    private int dpToPx(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a dialog that is already showing, so callers only fill in and wire views. The theme
     * binds to the content view before showing so the helpers can find views by id. Style is
     * applied again after show(), and the size is set only then, because showing can reset the
     * window attributes. Nothing is shown for a finishing activity, and a failed show is logged
     * rather than thrown, so the returned dialog may be hidden.
     */
    public Dialog buildDialog(int idLayout, boolean alignDialog) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(idLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            applyDialogWindowStyle(window);
            theme = new Theme(context, window.getDecorView().findViewById(android.R.id.content));
            theme.setTitleDialog(R.id.titleDialog);
            theme.setDialogLinearLayout(R.id.layoutMain);
            theme.setDialogRelativeLayout(R.id.relativeLayoutMain);
            theme.setDialogConstraintLayout(R.id.constraintLayoutMain);
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.show();
                    applyDialogWindowStyle(window);
                    applyDialogWindowSize(window, alignDialog);
                } catch (RuntimeException e) {
                    Log.e(TAG, "error: " + e.getMessage());
                }
            }
        }
        return dialog;
    }

    /**
     * Goes through buildDialog, so the dialog is already shown and then stretched to fill the
     * screen in both directions, overriding the margin-based width.
     */
    public Dialog buildList(int idLayout) {
        Dialog layout = buildDialog(idLayout, true);
        Window window = layout.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return layout;
    }

    /**
     * Same setup as buildDialog, but the dialog is neither shown nor sized, so the caller decides
     * where and when it appears.
     */
    public Dialog buildPopupDialog(int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            applyDialogWindowStyle(window);
            theme = new Theme(context, window.getDecorView().findViewById(android.R.id.content));
            theme.setTitleDialog(R.id.titleDialog);
            theme.setDialogLinearLayout(R.id.layoutMain);
            theme.setDialogRelativeLayout(R.id.relativeLayoutMain);
            theme.setConstraintLayoutMain(R.id.constraintLayoutMain);
        }
        return dialog;
    }

    /**
     * The popup width comes straight from the anchor's layout params, which may be a pixel size or
     * a MATCH_PARENT or WRAP_CONTENT constant. In landscape it becomes half the anchor's measured
     * width, which is 0 if the anchor has not been laid out yet. The popup is focusable so that
     * outside taps and back dismiss it.
     */
    public PopupWindow buildPopupWindow(View anchor) {
        int popupMargin;
        theme = new Theme(context, anchor);
        popupMargin = anchor.getLayoutParams().width;
        if (functions.isLandscape()) {
            int anchorWidth = anchor.getMeasuredWidth();
            popupMargin = anchorWidth / 2;
        }
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(popupMargin);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(theme.getDialogBackgroundDrawable());
        popupWindow.setElevation(dpToPx(DIALOG_ELEVATION_DP));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        return popupWindow;
    }

    /**
     * The offset lines up the right edges of the popup and the anchor. For example, with a 600 px
     * anchor and 400 px content, the popup starts 200 px to the right. If the list has not been
     * measured yet, its width reads 0 and the offset equals the full anchor width.
     */
    public void displayPopup(PopupWindow popupWindow, View anchor, ListView listView) {
        popupWindow.setContentView(listView);
        View contentView = popupWindow.getContentView();
        int offsetX = anchor.getWidth() - contentView.getMeasuredWidth();
        popupWindow.showAsDropDown(anchor, offsetX, 0);
    }

    /**
     * The first three taps only count, moving the counter from 0 to 3. The fourth and every later
     * tap open the compilation info dialog.
     */
    private void countAboutClick(View view) {
        if (counterCompilation >= 3) {
            showDialog(R.string.dialog_about, "\nCompilation: google", R.layout.dialog_information);
        } else {
            counterCompilation++;
        }
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Uses the full physical display size and returns its longer side, so the value does not
     * change with orientation. Returns 0 when no WindowManager is available.
     */
    private int getWindowHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);

            return Math.max(size.y, size.x);
        } else {
            return 0;
        }
    }

    /**
     * Each of these helpers delegates to the current theme, which looks up the view by id in the
     * last built window, styles it and returns it.
     */
    public Button setButtonDialog(int idButton) {
        return theme.setButton(idButton);
    }

    public TextView setCellDialog(int idCell) {
        return theme.setCellNormal(idCell);
    }

    public CheckBox setCheckBoxDialog(int idCheckBox) {
        return theme.setCheckBox(idCheckBox);
    }

    public EditText setEditDialog(int idEdit) {
        return theme.setEditText(idEdit);
    }

    public TextView setHeaderDialog(int idHeader) {
        return theme.setHeaderText(idHeader);
    }

    public ImageView setImageDialog(int idImage) {
        return theme.setImageView(idImage);
    }

    public ListView setListViewDialog(int idList) {
        return theme.setListView(idList);
    }

    public ListView setListViewDialog(int idRow, int idMessage) {
        return theme.setListView(idRow, idMessage);
    }

    /**
     * Places the dialog just below the upper two thirds of the tapped row. Integer division comes
     * first: a 100 px row at y = 500 gives 100 / 3 * 2 = 66, so the dialog sits at y = 566. With
     * TOP gravity, params.y is measured from the top of the screen. This method shows the dialog
     * itself and then restyles and resizes it, like buildDialog.
     */
    public void setPositionChange(Dialog dialog, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int rowHeight = view.getHeight();
        int rowY = location[1];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int windowHeight = displayMetrics.heightPixels;

        Log.i(TAG, "rowY: " + rowY);
        Log.i(TAG, "rowHeight: " + rowHeight);
        Log.i(TAG, "windowHeight: " + windowHeight);
        Log.i(TAG, "windowHeight: " + getWindowHeight());

        int dialogY;

        dialogY = (rowHeight / 3 * 2) + rowY;

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (functions.isTabletLandscape()) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            params.y = dialogY;
            window.setAttributes(params);
        }

        dialog.show();

        if (window != null) {
            applyDialogWindowStyle(window);
            applyDialogWindowSize(window, true);
        }

    }

    public ProgressBar setProgress(int idProgress, int idColor) {
        return theme.setProgressDrawable(idProgress, idColor);
    }

    public void setRadioButtonDialog(int tag) {
        theme.setRadioButtonDialog(tag);
    }

    public RecyclerView setRecyclerViewDialog(int idRecycler) {
        return theme.setRecyclerView(idRecycler);
    }

    public TextView setSpinnerDialog(int idSpinner) {
        return theme.setSpinner(idSpinner);
    }

    public Switch setSwitchDialog(int idSwitch) {
        return theme.setSwitch(idSwitch);
    }

    public Switch setSwitchTitleDialog(int idTitleSwitch) {
        return theme.setSwitchTitleDialog(idTitleSwitch);
    }

    public TextView setTextAccent(int idText) {
        return theme.setTextAccent(idText);
    }

    public TextView setTextDialog(int idText) {
        return theme.setTextDialog(idText);
    }

    public TextView setTitleDialog(int idTitle) {
        return theme.setTitleDialog(idTitle);
    }

    public TextView setTotalText(int idTotal) {
        return theme.setTotalText(idTotal);
    }

    /**
     * Runs after the About logo finishes its 500 ms spin. Unlicensed copies leave the pro badge
     * hidden, because showDialogAbout set it to GONE.
     */
    private static void animateAboutImage(boolean show, ImageView imagePro) {
        if (show) {
            imagePro.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceIn)
                    .duration(500)
                    .playOn(imagePro);
        }
    }

    private static void dismissAboutOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissCategoriesOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissLicenseOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissPermissionOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The title is a string resource id, while the text is a literal. Empty text hides the second
     * line, but null text leaves it visible and blank. The dialog is already showing when this
     * returns, because buildDialog showed it.
     */
    public void showDialog(int title, String text, int idLayout) {

        Dialog dialog = buildDialog(idLayout, false);
        TextView countText = setTextDialog(R.id.textLine1);
        TextView acceptText = setTextDialog(R.id.textLine2);
        View buttonOk = setButtonDialog(R.id.buttonOk);

        countText.setText(title);
        acceptText.setText(text);
        if (text != null) {
            if (text.isEmpty()) {
                acceptText.setVisibility(View.GONE);
            }
        }

        buttonOk.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
    }

    /**
     * Stores the given categories in the database, confirms with a toast and closes the
     * confirmation dialog.
     */
    public void createCategoriesOnClick(String categories, Dialog dialog, View view) {
        new Database(context).createCategories(categories);
        functions.toast(R.string.message_toast_11);
        dialog.dismiss();
    }

    /**
     * Reads the license state once and uses it for both the version suffix and the delayed badge
     * animation. The 500 ms delay matches the rotation duration, so the badge bounces in after the
     * spin. For example, the version text reads like "<version> - " followed by the professional
     * or free label.
     */
    public void showDialogAbout() {
        Dialog dialog = buildDialog(R.layout.dialog_about, true);
        TextView textAppName = setTextDialog(R.id.textAppName);
        TextView textVersion = setTextDialog(R.id.textVersion);
        TextView textWebSite = setTextDialog(R.id.textWebSite);
        View buttonOk = setButtonDialog(R.id.buttonOk);
        TextView text1 = setTextDialog(R.id.text1);
        TextView text2 = setTextDialog(R.id.text2);
        TextView text3 = setTextDialog(R.id.text3);
        TextView text4 = setTextDialog(R.id.text4);
        TextView text5 = setTextDialog(R.id.text5);

        ImageView imageLogo = dialog.findViewById(R.id.imageLogo);
        ImageView imageAbout = dialog.findViewById(R.id.imageAbout);
        ImageView imagePro = dialog.findViewById(R.id.imagePro);

        if (theme.isDark()) {
            imageLogo.setImageResource(R.drawable.encodemx_white);
        }

        imageAbout.setOnClickListener(v -> countAboutClick(v));

        imagePro.setVisibility(View.GONE);

        PurchaseManager manager = new PurchaseManager(context);
        boolean isLicensed = manager.isLicensed();

        imageAbout.animate().rotation(360).setDuration(500).start();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> animateAboutImage(isLicensed, imagePro), 500);

        String version = functions.getAppVersion() + " - ";

        version = version + context.getString(isLicensed ? R.string.professional : R.string.free);

        textAppName.setText(R.string.app_folder_old);
        textVersion.setText(version);

        textWebSite.setOnClickListener(v -> openManualFromAboutButton(v));
        imageLogo.setOnClickListener(v -> openManualFromViewButton(v));
        buttonOk.setOnClickListener(v -> dismissAboutOnClick(dialog, v));
    }

    /**
     * Asks for confirmation first; only OK reaches createCategoriesOnClick, while Cancel just
     * closes the dialog.
     */
    public void showDialogCreateCategories(String categories) {
        Dialog dialog = buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = setTextDialog(R.id.textBody);
        View buttonOk = setButtonDialog(R.id.buttonOk);
        View buttonCancel = setButtonDialog(R.id.buttonCancel);

        textBody.setText(R.string.message_question_09);

        buttonOk.setOnClickListener(v -> createCategoriesOnClick(categories, dialog, v));
        buttonCancel.setOnClickListener(v -> dismissCategoriesOnClick(dialog, v));
    }

    /**
     * Shows only the first message, the benefits link and the close button; the second message and
     * the video link are hidden. Tapping the benefits link opens the purchase screen.
     */
    public void showDialogLicenseRequired() {

        Dialog dialog = buildDialog(R.layout.dialog_license_require, false);

        TextView message1 = setTextDialog(R.id.textMessage1);
        TextView message2 = setTextDialog(R.id.textMessage2);
        TextView benefitsText = setTextAccent(R.id.textBenefits);
        TextView videoText = setTextAccent(R.id.textWatchVideo);
        View buttonOk = setButtonDialog(R.id.buttonClose);

        message2.setVisibility(View.GONE);
        videoText.setVisibility(View.GONE);
        benefitsText.setOnClickListener(v -> startLicensePurchase(dialog, v));
        buttonOk.setOnClickListener(v -> dismissLicenseOnClick(dialog, v));
    }

    /**
     * Only the storage prompt reads its stored show-flag and counter. The other types always show
     * with a counter of 1, and an unknown type shows empty texts.
     */
    public void showDialogPermission(int type) {
        boolean show = true;
        int counter = 1;
        String titleMessage = "";
        String bodyMessage = "";

        switch (type) {
            case PERMISSION_STORAGE:
                show = preferences.getBoolean("permission_storage_show", true);
                counter = preferences.getInt("permission_storage_counter", 1);
                titleMessage = context.getString(R.string.message_information_07);
                bodyMessage = context.getString(R.string.message_information_08);
                break;
            case PERMISSION_CAMERA:
                show = true;
                titleMessage = context.getString(R.string.message_information_12);
                bodyMessage = context.getString(R.string.message_information_14);
                break;
            case PERMISSION_GALLERY:
                show = true;
                titleMessage = context.getString(R.string.message_information_13);
                bodyMessage = context.getString(R.string.message_information_14);
                break;
            case PERMISSION_BACKUPS:
                show = true;
                titleMessage = context.getString(R.string.message_information_07);
                bodyMessage = context.getString(R.string.message_information_08);
                break;
            case PERMISSION_ACCOUNT:
                show = true;
                titleMessage = context.getString(R.string.message_permission_account_01);
                bodyMessage = context.getString(R.string.message_permission_account_02);
                break;
        }

        // Storage trace: on the first showing the counter is 1 and 2 is saved. On the second, 3 is
        // saved. On the third, the counter read is 3, which is greater than 2, so the "don't show"
        // checkbox appears. For other types the counter here is always 1, so this branch never
        // makes their checkbox visible.
        if (show) {
            Dialog dialog = buildDialog(R.layout.dialog_permissions, true);
            TextView header = setTextDialog(R.id.textLine1);
            TextView text = setTextDialog(R.id.textLine2);
            CheckBox checkBox = setCheckBoxDialog(R.id.checkDontShow);
            View buttonResolve = setButtonDialog(R.id.buttonResolve);
            View buttonClose = setButtonDialog(R.id.buttonClose);

            header.setText(titleMessage);
            text.setText(bodyMessage);
            // Checking the box stores the inverse as the show-flag, so ticking it writes false.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> savePermissionPreference(type, buttonView, isChecked));

            if (counter > 2) {
                checkBox.setVisibility(View.VISIBLE);
            }

            buttonResolve.setOnClickListener(v -> openAppSettings(dialog, v));
            buttonClose.setOnClickListener(v -> dismissPermissionOnClick(dialog, v));

            // Each showing saves the incremented counter under the type's own key; a backups
            // prompt saves none.
            switch (type) {
                case PERMISSION_STORAGE:
                    save("permission_storage_counter", ++counter);
                    break;
                case PERMISSION_CAMERA:
                    save("permission_camera_counter", ++counter);
                    break;
                case PERMISSION_GALLERY:
                    save("permission_galley_counter", ++counter);
                    break;
                case PERMISSION_ACCOUNT:
                    save("permission_account_counter", ++counter);
                    break;
            }
        }
    }

    private void openManualFromAboutButton(View view) {
        functions.openManual();
    }

    private void openManualFromViewButton(View view) {
        functions.openManual();
    }

    /**
     * Maps each permission type to its show-flag key. Backups has no key, so its checkbox changes
     * nothing.
     */
    private void savePermissionPreference(int id, CompoundButton buttonView, boolean isChecked) {
        switch (id) {
            case PERMISSION_ACCOUNT:
                save("permission_account_show", !isChecked);
                break;
            case PERMISSION_STORAGE:
                save("permission_storage_show", !isChecked);
                break;
            case PERMISSION_CAMERA:
                save("permission_camera_show", !isChecked);
                break;
            case PERMISSION_GALLERY:
                save("permission_galley_show", !isChecked);
                break;
        }
    }

    /**
     * Opens the system settings page for this app by addressing it with a "package" scheme URI,
     * then closes the prompt.
     */
    private void openAppSettings(Dialog dialog, View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog before starting the purchase screen, then swaps the default transition
     * for a slide-up from the bottom and a fade-out.
     */
    private void startLicensePurchase(Dialog dialog, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(context, ActivityLicensePurchase.class));
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /**
     * Both save overloads write through PreferenceHelper into the same SharedPreferences that
     * showDialogPermission reads from.
     */
    private void save(String key, int value) {
        PreferenceHelper.putIntPref(preferences, key, value);
    }

    private void save(String key, boolean value) {
        PreferenceHelper.putBooleanPref(preferences, key, value);
    }
}
