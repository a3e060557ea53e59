/*
 * Runs the first intro screen, where the user picks a default currency and can sign in with Google
 * to look up a purchased license. A currency pick updates the database and the on-screen label,
 * and the list is seeded first if the currency table is empty. Sign-in shows a loading dialog; the
 * result leads to a license search by email, and that result either shows a found dialog or falls
 * back to doSomething. Closing the found dialog marks the intro as done in preferences, then opens
 * ActivityMain after a short delay. The static dispatch methods only forward to the private
 * handlers with the same arguments.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterCurrencies;
import mic.app.gastosdiarios.dialogs.DialogLicenseNotFound;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;

import unnamed.CallbackDispatcher2;
import unnamed.IntroClickListener;
import unnamed.ItemClickDispatcher2;
import unnamed.MultiActionClickListener;
import unnamed.TaskRunnable;

public class FragmentIntro01 extends Fragment {

    private final static String TAG = "FRAGMENT_INTRO";

    /**
     * Both are set in onAttach from the same object, so every handler assumes the fragment has
     * been attached.
     */
    private Activity activity;
    private Context context;

    private Button buttonGoogle;
    private Button buttonHuawei;
    private TextView spinnerCurrency;
    private TextView textEmail;
    private TextView textMessage01;
    private TextView textMessage02;

    /**
     * Null until showDialogLoading first runs, so closeDialogLoading checks for null and dismisses
     * only the last dialog shown.
     */
    private DialogLoading dialogLoading;
    private Database database;
    private CustomDialog customDialog;

    public FragmentIntro01() {
        // Required empty public constructor
    }

    // Entry points used by the shared listener classes
    public static void dispatchCurrencyClick(FragmentIntro01 intro, View view) {
        intro.handleCurrencyClick(view);
    }

    public static void dispatchFoundClose(FragmentIntro01 intro, Dialog dialog, View view) {
        intro.handleFoundClose(dialog, view);
    }

    public static void dispatchLicenseSearched(FragmentIntro01 intro, String email, boolean purchased, String productId) {
        intro.handleLicenseSearched(email, purchased, productId);
    }

    public static void dispatchGoogleClick(FragmentIntro01 intro, View view) {
        intro.handleGoogleClick(view);
    }

    public static void dispatchCurrencySelected(FragmentIntro01 intro, List<ModelCurrency> list, Dialog dialog,
                                                AdapterView<?> parent, View view, int position, long id) {
        intro.handleCurrencySelected(list, dialog, parent, view, position, id);
    }

    public static void dispatchStartMainDelayed(FragmentIntro01 intro) {
        intro.handleStartMainDelayed();
    }

    public static void dispatchGoogleSignInResult(FragmentIntro01 intro, boolean signedIn, String email) {
        intro.handleGoogleSignInResult(signedIn, email);
    }

    private void closeDialogLoading(){
        if(dialogLoading!=null){
            dialogLoading.dismiss();
        }
    }

    /**
     * Used when the license search finds no purchase. If a license package is present, it opens
     * ActivityLicenseRegister only when licenseVersion matches one of the listed strings. If no
     * package is present, it shows the not-found dialog. A present package matching none of the
     * strings leads to no action at all.
     */
    private void doSomething(String email) {

        final Functions app = new Functions(context);
        final boolean exist = app.existPackageLicence();

        if (exist) {

            if (app.licenseVersion("1.6.20") ||
                    app.licenseVersion("1.6.21") ||
                    app.licenseVersion("1.6.22") ||
                    app.licenseVersion("1.6.23") ||
                    app.licenseVersion("1.6.24") ||
                    app.licenseVersion("1.6.25")) {

                // Reuses the attached context as the Activity so the slide-in and fade-out
                // transition can be applied after startActivity.
                final Activity activity = (Activity) context;

                Intent i = new Intent(activity, ActivityLicenseRegister.class);
                startActivity(i);
                activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
            }
        } else {

            showDialogNotFound(email);
        }
    }

    private void handleCurrencyClick(final View view) {

        showDialogCurrencies();
    }

    private void handleGoogleClick(final View view){

        signInGoogle();
    }

    private void handleLicenseSearched(final String email, final boolean purchased, final String productId) {

        // The loading dialog was opened by requestSearchLicense, so it is closed before either
        // outcome replaces the screen.
        closeDialogLoading();

        if (purchased) {

            textMessage01.setText(R.string.promo_bought_02);
            textMessage02.setText(R.string.message_found_01);
            textEmail.setText(email);
            textEmail.setVisibility(View.VISIBLE);

            // Once a purchase is found, both sign-in buttons are hidden so the search cannot be
            // started again from this screen.
            buttonGoogle.setVisibility(View.GONE);
            buttonHuawei.setVisibility(View.GONE);

            // The email is stored for backups before the found dialog opens; saveEmailForBackups
            // skips blank emails.
            saveEmailForBackups(email);
            showDialogFound(email);

        } else {

            doSomething(email);
        }
    }

    private void handleCurrencySelected(final List<ModelCurrency> list, final Dialog dialog,
                                        final AdapterView<?> parent, final View view,
                                        final int position, final long id){

        // position indexes the same list that backs the adapter in showDialogCurrencies, so it
        // maps straight to the tapped currency.
        final String isoCode = list.get(position).getIsoCode();
        setCurrency(isoCode);

        dialog.dismiss();
    }

    private void handleFoundClose(final Dialog dialog, final View view){

        // The dialog is dismissed before the delayed launch, and first_open is written before
        // ActivityMain starts, so the intro is not shown again.
        dialog.dismiss();
        savePreferences();
        startActivityMain();
    }

    private void handleGoogleSignInResult(final boolean signedIn, final String email){

        closeDialogLoading();
        // Trimming means an address made only of spaces counts as empty and goes to the error
        // dialog, the same as a failed sign-in.
        String email_ = email.trim();

        if(signedIn && !email_.isEmpty()){

            requestSearchLicense(email_);

        }else{

            showDialogMessageError( getString(R.string.message_empty_email) );
        }
    }

    /**
     * Runs about 200 ms after startActivityMain posts it. CLEAR_TOP plus finishing the host
     * activity leaves ActivityMain as the screen the user returns to.
     */
    private void handleStartMainDelayed(){

        try{
            final Intent intent = new Intent(activity, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            activity.finish();

        }catch (IllegalStateException e) {
            Log.i(TAG, "error: "+e.getMessage());
        }
    }

    private void requestSearchLicense(String email){

        // The value is trimmed again here so the method also works for callers that did not trim
        // it.
        email = email.trim();

        if(email.isEmpty()){

            showDialogMessageError( getString(R.string.message_empty_email) );

        }else {

            final PurchaseManager pm = new PurchaseManager(context);
            // The email is stored in PurchaseManager before the lookup, whatever its outcome.
            pm.setUserEmail(email);

            Log.i(TAG, "requestSearchLicense(): " + email);
            showDialogLoading(email);

            // Look up a license for this email
            final RequestLicense request = new RequestLicense(context);
            // The email parameter is reassigned by trim, so it is not effectively final. This copy
            // is what the lambda can capture.
            final String searchedEmail = email;
            request.validate(searchedEmail, (purchased, productId) ->
                    dispatchLicenseSearched(this, searchedEmail, purchased, productId));
        }
    }

    private void saveEmailForBackups(String email) {

        if (email.trim().isEmpty()) {
            return;
        }

        final Functions functions = new Functions(context);
        final SharedPreferences preferences = functions.getSharedPreferences();
        // Written through Functions' shared preferences under backup_email, not the store_values
        // file used by savePreferences.
        preferences.edit().putString("backup_email", email).apply();
    }

    private void savePreferences() {

        final SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        // Each flag is written by its own editor and apply call. tour_add_expense is set to false
        // here, unlike FragmentIntro03, which sets it to true.
        preferences.edit().putBoolean("first_open", false).apply();
        preferences.edit().putBoolean("tour_add_expense", false).apply();
    }

    private void setCurrency(String isoCode) {
        // All currencies are unselected before the new code is applied, so the database marks at
        // most the chosen one.
        database.unSelectAllCurrencies();
        database.updateCurrencyAccounts(isoCode);
        database.setISOCode(isoCode);
        spinnerCurrency.setText(isoCode);
    }

    private void showDialogCurrencies() {

        final List<ModelCurrency> list = database.getListRowCurrencies("USD");
        // The dialog is built first because setListViewDialog looks up the ListView inside the
        // dialog's layout.
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        final ListView listView = customDialog.setListViewDialog(R.id.listView);
        final AdapterCurrencies adapter = new AdapterCurrencies(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickDispatcher2(this,list, dialog, 24));
    }

    private void showDialogFound(String email) {
        // The dialog cannot be cancelled, so its close button is the only way forward, and that
        // button saves the preferences and opens ActivityMain.
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_license_purchased, false);
        dialog.setCancelable(false);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2).setText(R.string.message_found_01);
        customDialog.setTextDialog(R.id.textEmail).setText(email);

        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new MultiActionClickListener(21, this, dialog));
    }

    private void showDialogLoading(String email){
        // The dialog is kept in a field so whichever callback finishes later can dismiss it.
        // Sign-in passes an empty email here.
        dialogLoading = DialogLoading.initEmail(context, email);

        final FragmentManager fm = getParentFragmentManager();
        dialogLoading.show(fm, "");
    }

    /**
     * The argument is shown as the dialog's body text under the retry title; callers pass a
     * message string, not an address.
     */
    private void showDialogMessageError(String email) {
        customDialog.showDialog(R.string.message_error_try_again, email, R.layout.dialog_attention);
    }

    private void showDialogNotFound(String email) {
        final DialogLicenseNotFound dialog = new DialogLicenseNotFound(context);
        dialog.show(email);
    }

    private void signInGoogle(){
        Log.i(TAG, "signInWithGoogle()");
        showDialogLoading("");

        // The loading dialog stays open until handleGoogleSignInResult closes it.
        GoogleCredentialsManager.signIn(context, new CallbackDispatcher2(this, 11));
    }

    private void startActivityMain() {
        // The 200 ms delay lets the dismissed dialog close before the activity switch. The main
        // looper runs the task on the UI thread.
        final long DELAY = 200L;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TaskRunnable(this, 1), DELAY);
    }


    /**
     * LifeCycle
     */

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // A host that is not an Activity would throw ClassCastException here.
        activity = (Activity) c;
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_intro_01, container, false);

        customDialog = new CustomDialog(context);

        database = new Database(context);

        // Currencies are seeded before setCurrency runs below, so the database has rows to update
        // on a fresh install.
        if (database.isTableEmpty("table_currencies")) {
            database.createCurrencies();
        }

        spinnerCurrency = view.findViewById(R.id.spinnerCurrency);
        spinnerCurrency.setOnClickListener(new IntroClickListener(this,0));
        buttonGoogle = view.findViewById(R.id.buttonGoogle);
        buttonHuawei = view.findViewById(R.id.buttonHuawei);
        textMessage01 = view.findViewById(R.id.textMessage01);
        textMessage02 = view.findViewById(R.id.textMessage02);
        textEmail = view.findViewById(R.id.textEmail); textEmail.setVisibility(View.GONE);

        // Hide button
        buttonHuawei.setVisibility(View.GONE);

        buttonGoogle.setOnClickListener(new IntroClickListener(this,1));

        // USD is applied each time the view is created, so an earlier choice is replaced whenever
        // this view is rebuilt.
        setCurrency("USD");

        return view;
    }

}
