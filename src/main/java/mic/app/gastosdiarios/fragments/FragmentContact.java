/*
 * A Contact screen that lists contributors and offers three actions: open the FAQ, email a
 * suggestion, or email a proposed translation. onCreateView inflates the layout, styles it through
 * Theme and wires each button to a dialog built by CustomDialog. The suggestion and translation
 * paths both end by sending an ACTION_SEND chooser addressed to the support_email resource. The
 * field originalString is shared between the string-picker dialog, which sets it, and the
 * translation sender, which compares the edited text against it.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterContribution;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelContribution;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;

/**
 * Fragment whose helpers all depend on the Context captured in onAttach, so they are only usable
 * from onCreateView onward.
 */
public class FragmentContact extends Fragment {

    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView, where
     * Functions, CustomDialog and Theme are built from it.
     */
    private Context context;
    private CustomDialog customDialog;
    private Functions functions;
    private Theme theme;

    /**
     * The string last picked in the strings list; it keeps its value across translation dialogs
     * for the life of this fragment instance, and starts empty.
     */
    private String originalString = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_development, container, false);

        // The helpers are rebuilt on every view creation, so each one refers to the current view
        // and context.
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        theme = new Theme(context, view);

        theme.setLayoutMain(R.id.layoutMain);

        theme.setTextView(R.id.text1);
        theme.setTextView(R.id.text2);
        theme.setTextView(R.id.text3);

        View buttonFAQ = theme.setButton(R.id.buttonFAQ);
        View buttonSuggestions = theme.setButton(R.id.buttonSuggestions);
        View buttonTranslations = theme.setButton(R.id.buttonTranslations);

        theme.setHeaderText(R.id.textContributions);
        ListView listView = theme.setListView(R.id.listContributions);

        // The contributions list is fixed: it is built from string resources, not loaded from
        // storage.
        AdapterContribution adapterContribution = new AdapterContribution(context, getListContributions());
        listView.setAdapter(adapterContribution);

        buttonFAQ.setOnClickListener(view1 -> openFAQ(view1));
        // The Suggestions button does not open the mail form directly; it first shows the FAQ
        // question dialog from showDialogReadFAQ.
        buttonSuggestions.setOnClickListener(view1 -> showReadFAQDialogFromView(view1));
        buttonTranslations.setOnClickListener(view1 -> showTranslationsDialogFromView(view1));

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // A new SetAnalytics is created on every resume and the instance is not kept.
        new SetAnalytics(context);
    }

    /**
     * Builds the list in display order: the collaborators heading first, then the translation
     * entries from 10 down to 01, for 11 items in total.
     */
    private List<ModelContribution> getListContributions(){

        List<ModelContribution> list = new ArrayList<>();

        list.add(new ModelContribution(context.getString(R.string.contact_collaborators)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_10)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_09)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_08)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_07)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_06)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_05)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_04)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_03)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_02)));

        list.add(new ModelContribution(context.getString(R.string.contact_translation_01)));

        return list;
    }

    private void openFAQ(View view){
        functions.openFAQ();
    }

    private void showReadFAQDialogFromView(View view){
        showDialogReadFAQ();
    }

    /**
     * Confirmation dialog with message_question_14: OK dismisses it and opens the suggestion form,
     * while Cancel dismisses it and opens the FAQ instead.
     */
    private void showDialogReadFAQ(){

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        TextView textView = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        textView.setText(R.string.message_question_14);

        buttonOk.setOnClickListener(view -> confirmSuggestions(dialog, view));

        buttonCancel.setOnClickListener(view -> confirmFAQ(dialog, view));
    }

    private void confirmFAQ(Dialog dialog, View view){
        dialog.dismiss();
        functions.openFAQ();
    }

    private void showTranslationsDialogFromView(View view){
        showDialogTranslations();
    }

    /**
     * Lists the strings from functions.getListStrings in a simple dialog; tapping one fills the
     * given EditText through selectString.
     */
    private void showDialogStrings(EditText editText){

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

        List<String> arrStrings = functions.getListStrings();

        ListView listView = dialog.findViewById(R.id.listView);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, arrStrings);

        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectString(arrStrings, editText, dialog, parent, view, position, id));
    }

    private void selectString(List<String> arrStrings, EditText editText, Dialog dialog, AdapterView<?> parent, View view, int position, long id){
        // The position comes from the same list that backs the adapter, so it always indexes a
        // valid entry.
        String str = arrStrings.get(position);
        editText.setText(str);
        // Saving the picked text lets sendSuggestionTranslation later reject a send where the user
        // left the string unchanged.
        originalString = str;
        dialog.dismiss();
    }

    private void confirmSuggestions(Dialog dialog, View view){
        dialog.dismiss();
        showDialogSuggestions();
    }

    /**
     * Mail form for a free-text suggestion: the recipient is fixed and not editable, and the
     * subject row is hidden because sendSuggestion builds the subject itself.
     */
    private void showDialogSuggestions(){

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_send_mail, true);

        TextView textTitle = customDialog.setTextDialog(R.id.textTitle);
        TextView textSendTo = customDialog.setTextDialog(R.id.textSendTo);

        View layoutSubject = dialog.findViewById(R.id.layoutSubject);
        layoutSubject.setVisibility(View.GONE);

        EditText editSendTo = customDialog.setEditDialog(R.id.editSendTo);
        EditText editBody = dialog.findViewById(R.id.editBody);
        Button buttonSend = customDialog.setButtonDialog(R.id.buttonSend);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        editSendTo.setText(R.string.support_email);
        editSendTo.setEnabled(false);
        // Send starts disabled; the watcher from getWatcher receives both the body field and this
        // button.
        buttonSend.setEnabled(false);
        editBody.setTextColor(theme.getTextColor());
        editBody.addTextChangedListener(functions.getWatcher(editBody, buttonSend));

        buttonSend.setOnClickListener(view -> sendSuggestionClicked(editBody, dialog, view));
        buttonCancel.setOnClickListener(view -> dismissSuggestionsDialog(dialog, view));
    }

    private void sendSuggestionClicked(EditText editText, Dialog dialog, View view){
        sendSuggestion(editText, dialog);
    }

    private static void dismissSuggestionsDialog(Dialog dialog, View view){
        dialog.dismiss();
    }

    private void sendSuggestion(EditText editBody, Dialog dialog){

        // Appends device info after a blank line, e.g. a typed "App crashes" becomes "App
        // crashes\n \n" followed by the getDeviceInfo text.
        String body = editBody.getText().toString() + "\n" + " \n" + functions.getDeviceInfo();
        String subject = functions.getAppNameAndVersion();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.support_email) });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The message/rfc822 type asks the chooser for apps that handle email messages; the
        // chooser is titled with the app name.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));

        // The form is dismissed right after the chooser starts, whether or not the user completes
        // the send.
        dialog.dismiss();
    }

    /**
     * Translation form: the spinner view opens the strings list, which fills editString, and Send
     * validates and mails the edited text.
     */
    private void showDialogTranslations(){

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_translate, true);

        TextView text1 = customDialog.setTextDialog(R.id.text1);
        TextView text2 = customDialog.setTextDialog(R.id.text2);
        View spinnerString = customDialog.setSpinnerDialog(R.id.spinnerString);
        EditText editString = customDialog.setEditDialog(R.id.editString);
        Button buttonSend = customDialog.setButtonDialog(R.id.buttonSend);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        spinnerString.setOnClickListener(view -> openStringsList(editString, view));
        buttonSend.setOnClickListener(view -> sendTranslationClicked(editString, dialog, view));
        buttonCancel.setOnClickListener(view -> dismissTranslationsDialog(dialog, view));
    }

    public void openStringsList(EditText editString, View view){
        showDialogStrings(editString);
    }

    private void sendTranslationClicked(EditText editString, Dialog dialog, View view){
        sendSuggestionTranslation(editString, dialog);
    }

    private static void dismissTranslationsDialog(Dialog dialog, View view){
        dialog.dismiss();
    }

    /**
     * Checks the input in order and stops at the first failure, showing an attention dialog
     * instead of sending.
     */
    private void sendSuggestionTranslation(EditText editTranslation, Dialog dialog){

        String str = editTranslation.getText().toString();

        // An empty field is rejected first, so the comparison below only ever sees non-empty text.
        if (str.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_36, "", R.layout.dialog_attention);
            return;
        }

        // Rejects text identical to the picked original, e.g. picking "Save" and sending "Save"
        // unchanged shows message_attention_15.
        if (originalString.equals(str)){
            customDialog.showDialog(R.string.message_attention_15, "", R.layout.dialog_attention);
            return;
        }

        // Body: the current language, then the original string and the suggested translation
        StringBuilder body = new StringBuilder();
        PreferenceHelper.appendStringResource(context, R.string.language, body, "\n'");
        // After the language text, the body continues, for example, with Save' \n->\n'Guardar' for
        // original "Save" and suggestion "Guardar".
        body.append(originalString);
        body.append("' \n->\n'");
        body.append(editTranslation.getText().toString());
        body.append("'");

        String bodyToSend = body.toString();

        // The added suffix lets this mail's subject differ from a plain suggestion, which uses the
        // app name and version alone.
        String subject = functions.getAppNameAndVersion() + " translation suggestion";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.support_email) });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, bodyToSend);
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));

        dialog.dismiss();
    }

}
