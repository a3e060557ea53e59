/*
 * Lets the user pick an export format and a destination, then builds a temporary file through
 * FileShare and sends it to the device, by email, to Dropbox, to Drive or to another app. Callers
 * create the fragment with init(context) so the context and helpers exist before its views are
 * made, then pass the report data through one of the setFileExcel methods. Format, destination
 * label and share way are restored from SharedPreferences in initialize and written back by
 * updateView. Sending runs at once when PurchaseManager reports a license; otherwise a license
 * dialog offers the purchase screen or a rewarded ad whose success callback runs the same send
 * path.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.AppChooser;
import mic.app.gastosdiarios.files.FileShare;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.server.RequestEmail;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

public class DialogShare extends DialogFragment {

  private static final String TAG = "DIALOG_SHARE";

  // Int
  private int shareWay; // 0 device, 1 email, 2 Dropbox, 3 Drive, other: other apps
  /**
   * Drawable for the destination, derived from shareWay in initialize or taken from the picked
   * list item.
   */
  private int resourceShare;
  /**
   * Stays 0 when format is not one of the names getResourceFormat knows.
   */
  private int resourceFormat;
  // String
  private String format;
  /**
   * Stored and restored as the displayed label text, not as an index, so it is saved in whatever
   * language the label had when picked.
   */
  private String sendTo;
  // Boolean
  private final boolean isFileToExport = true;
  // Context
  private Context context;
  // SharedPreferences
  private SharedPreferences preferences;
  // Object
  private CustomDialog customDialog;
  /**
   * These helpers are only assigned in initialize, so they stay null unless the dialog was built
   * through init.
   */
  private DlgAttr dlgAttr;
  private FileShare fileShare;
  private Functions functions;
  private PurchaseManager purchaseManager;
  // Widgets
  private ImageView imageFormat, imageShare;
  private TextView spinnerFormat, spinnerSendTo;

  private TextView textFileName;

  /**
   * The fragment system needs a public no-argument constructor; an instance made this way without
   * init has no context or helpers, and updateView would then throw on the null fileShare.
   */
  public DialogShare() {

  }

  /**
   * The format picker only offers XLS and CSV, so SQLITE or STRING can only arrive here through
   * the stored share_format value; any other name gives 0, which leaves no usable image.
   */
  private int getResourceFormat() {
    if(format.equals("XLS")) {
      return R.drawable.file_xls;
    } else if(format.equals("CSV")) {
      return R.drawable.file_csv;
    } else if(format.equals("SQLITE")) {
      return R.drawable.database;
    } else if(format.equals("STRING")) {
      return R.drawable.file_string;
    }
    return 0;
  }

  /**
   * Index 4, the "others" entry of the share list, and any other value fall through to the
   * question icon, matching the default branch in sendFile.
   */
  private int getResourceShare() {
    switch(shareWay) {
      case 0:
        return R.drawable.cellphone;
      case 1:
        return R.drawable.email_big;
      case 2:
        return R.drawable.dropbox;
      case 3:
        return R.drawable.drive;
    }
    return R.drawable.icon_question;
  }

  /**
   * Init values.
   * @param context Context.
   * @return DialogShare.
   */
  public static DialogShare init(Context context) {

    Log.i(TAG, "init()");

    DialogShare dialogShare = new DialogShare();
    // initialize must run before the dialog is shown, because onCreateView and onViewCreated use
    // dlgAttr, context and fileShare.
    dialogShare.initialize(context);

    return dialogShare;

  }

  private void initialize(Context context) {

    this.context = context;

    dlgAttr = new DlgAttr(context);
    customDialog = new CustomDialog(context);
    fileShare = new FileShare(context);
    functions = new Functions(context);
    purchaseManager = new PurchaseManager(context);

    // Share preferences
    preferences = functions.getSharedPreferences();

    // On a first run the defaults give the device label, share way 0 and XLS.
    sendTo = preferences.getString("share_send_to", context.getString(R.string.device));
    shareWay = preferences.getInt("share_way", 0);
    format = preferences.getString("share_format", "XLS");

    // Icons are derived from the restored values; for example a stored share_way of 2 gives the
    // dropbox drawable and a stored format of CSV gives file_csv.
    resourceShare = getResourceShare();
    resourceFormat = getResourceFormat();

  }

  private void onFormatImageClick(View view) {

    showDialogFormats();

  }

  private void onFormatSpinnerClick(View view) {

    showDialogFormats();

  }

  private void onShareImageClick(View view) {

    showDialogShareList();

  }

  private void onShareSpinnerClick(View view) {

    showDialogShareList();

  }

  private void onCancelClick(View view) {

    DialogShare.this.dismiss();

  }

  /**
   * Without a license the send is not refused outright: the license dialog can still lead to
   * sendFile through a rewarded ad.
   */
  private void onSendClick(View view) {

    // Is license purchased?
    if(purchaseManager.isLicensed()) {
      sendFile();
    } else {
      showDialogLicenseRequired();
    }

  }

  /**
   * Called by RequestEmail when the request ends; this dialog closes either way, and on success
   * the loading dialog stays open to show the final message. On failure it is closed and an
   * attention dialog shows the error text, or an empty string when none was given.
   */
  private void onMailResult(DialogLoading dialog, boolean result, String errorMessage) {

    DialogShare.this.dismiss();

    if(result) {
      dialog.setMessageFinal(context.getString(R.string.message_email_sent));
    } else {
      dialog.dismiss();
      customDialog.showDialog(R.string.message_email_fail,
          (errorMessage) == null? "": errorMessage, R.layout.dialog_attention);
    }

  }

  /**
   * position indexes the same list the adapter shows, so the stored format is always "XLS" or
   * "CSV", names getResourceFormat recognizes.
   */
  private void onFormatSelectedItem(List<ModelImageText> list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {

    ModelImageText item = list.get(position);

    // Values
    DialogShare.this.format = item.getText();
    DialogShare.this.resourceFormat = item.getResource();

    // Update widgets
    updateView();

    // Dismiss dialog
    dialog.dismiss();

  }

  /**
   * Casts context to Activity, so the dialog must have been initialized with an Activity context
   * or this throws ClassCastException.
   */
  public void onLicenseButtonClick(Dialog dialog, View view) {

    dialog.dismiss();

    Activity activity = (Activity)context;
    Intent intent = new Intent(context, ActivityLicensePurchase.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);

  }

  /**
   * Static handlers take the dialog and manager as arguments, since they belong to the license
   * dialog rather than to this fragment.
   */
  private static void onRewardedAdClick(Dialog dialog, RewardedManager rewardedManager, View view) {

    // Dismiss dialog.
    dialog.dismiss();

    // Show rewarded ad.
    rewardedManager.showRewardedAd();

  }

  private static void onCloseDialogClick(Dialog dialog, View view) {

    dialog.dismiss();

  }

  /**
   * Passed to RewardedManager as its result callback; a received reward calls sendFile with the
   * current format and destination without rechecking the license.
   */
  public void onRewardedResultReceived(boolean rewardReceived) {

    if(rewardReceived) {
      // Send file.
      sendFile();
    } else {
      // Show dialog information.
      customDialog.showDialog(R.string.rewarded_not_seen_2, "", R.layout.dialog_information);
    }

  }

  /**
   * The list position becomes shareWay, so the order of entries in showDialogShareList must match
   * sendFile and getResourceShare: 0 device, 1 email, 2 Dropbox, 3 Drive, and 4 reaches the
   * default branch. The icon here is the medium list drawable, while a restored value uses the
   * drawables from getResourceShare.
   */
  private void onShareWayItem(List<ModelImageText> list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {

    ModelImageText item = list.get(position);

    // Values
    DialogShare.this.shareWay = position;
    DialogShare.this.sendTo = item.getText();
    DialogShare.this.resourceShare = item.getResource();

    // Update widgets
    updateView();

    // Dismiss dialog
    dialog.dismiss();

  }

  /**
   * Request send mail with attached file.
   */
  private void requestSendMail() {

    // The same address is shown in the loading dialog and used as the recipient of the mail.
    String email = purchaseManager.getUserEmail();
    // Get dialog
    final DialogLoading dialog = DialogLoading.initEmail(context, email);

    // Shown before the request starts so it is visible while waiting; onMailResult later updates
    // or closes it.
    dialog.show(getParentFragmentManager(), "");

    RequestEmail requestEmail = new RequestEmail(context);

    requestEmail.sendMailWithFile(email, fileShare.getFileTemporary(),
        (result, errorMessage) -> onMailResult(dialog, result, errorMessage));

  }

  /**
   * Save 'send to', share way and format values.
   */
  private void saveChanges() {

    // Get SharedPreferences object
    SharedPreferences.Editor editor = preferences.edit();

    // Save data
    editor.putString("share_send_to", sendTo);
    // apply commits the edit to memory at once and writes it to disk in the background.
    editor.putInt("share_way", shareWay);
    editor.putString("share_format", format);

    // Save changes
    editor.apply();

  }

  /**
   * createFile runs first so getFileTemporary in each branch refers to the file just written.
   * Device saves the file and closes at once, email closes in onMailResult, and the upload
   * branches close themselves; for example shareWay 4 ends in AppChooser.
   */
  private void sendFile() {

    // Create temporary file
    fileShare.createFile();

    switch(shareWay) {
      case 0:
        fileShare.saveTempFile();
        dismiss();
        break;
      case 1:
        requestSendMail();
        break;
      case 2:
        uploadToDropbox();
        break;
      case 3:
        uploadToDrive();
        break;
      default:
        uploadToOtherApp();
        break;
    }

  }

  /**
   * Only XLS and CSV are offered, though getResourceFormat also maps other names.
   */
  private void showDialogFormats() {

    List<ModelImageText> listArray = new ArrayList<>();
    AdapterView.OnItemClickListener onItemClickListener;
    ListView listView;
    AdapterImageText adapter;

    // Get dialog
    final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

    listArray.add(new ModelImageText("XLS", R.drawable.file_xls));
    listArray.add(new ModelImageText("CSV", R.drawable.file_csv));

    // Get widgets
    listView = dialog.findViewById(R.id.listView);
    // Create adapter instance
    adapter = new AdapterImageText(context, functions.isTablet(), listArray, false);
    // Set adapter to list
    listView.setAdapter(adapter);
    // Set OnItemClickListener
    onItemClickListener = (parent, itemView, position, id) ->
        onFormatSelectedItem(listArray, dialog, parent, itemView, position, id);
    listView.setOnItemClickListener(onItemClickListener);

  }

  /**
   * The watch-video text starts disabled with a progress message while the ad is requested;
   * RewardedManager receives that view and the accent colour of the benefits text.
   */
  private void showDialogLicenseRequired() {

    RewardedManager rewardedManager;
    TextView textBenefits, textWatch;
    // Get dialog
    final Dialog dialog = customDialog.buildDialog(R.layout.dialog_license_require, false);

    customDialog.setTextDialog(R.id.textMessage1);
    customDialog.setTextDialog(R.id.textMessage2);
    textBenefits = customDialog.setTextAccent(R.id.textBenefits);
    textWatch = customDialog.setTextDialog(R.id.textWatchVideo);

    textWatch.setText(R.string.message_progress_07);
    textWatch.setEnabled(false);

    rewardedManager = new RewardedManager(context, this::onRewardedResultReceived);
    rewardedManager.requestRewardedAd(R.string.id_admob_rewarded_export_file, textWatch, textBenefits.getCurrentTextColor());

    final RewardedManager manager = rewardedManager;
    textBenefits.setOnClickListener(view -> onLicenseButtonClick(dialog, view));
    textWatch.setOnClickListener(view -> onRewardedAdClick(dialog, manager, view));
    // Set dialog close button click listener.
    customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(view -> onCloseDialogClick(dialog, view));

  }

  private void showDialogShareList() {

    // Array list
    List<ModelImageText> listArray = new ArrayList<>();
    AdapterView.OnItemClickListener onItemClickListener;
    ListView listView;
    AdapterImageText adapter;

    // Get dialog
    final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

    // Add share options
    listArray.add(new ModelImageText(context.getString(R.string.device), R.drawable.cellphone_medium));
    // Insertion order fixes the shareWay index each entry produces, so reordering these lines
    // changes which branch of sendFile runs.
    listArray.add(new ModelImageText(context.getString(R.string.email), R.drawable.email_medium));
    listArray.add(new ModelImageText(context.getString(R.string.dropbox), R.drawable.dropbox_medium));
    listArray.add(new ModelImageText(context.getString(R.string.drive), R.drawable.drive_medium));
    listArray.add(new ModelImageText(context.getString(R.string.others), R.drawable.question_medium));

    // Get widgets
    listView = dialog.findViewById(R.id.listView);
    // Create adapter instance
    adapter = new AdapterImageText(context, functions.isTablet(), listArray, false);
    // Set adapter to list
    listView.setAdapter(adapter);
    // Set OnItemClickListener
    onItemClickListener = (parent, itemView, position, id) ->
        onShareWayItem(listArray, dialog, parent, itemView, position, id);
    listView.setOnItemClickListener(onItemClickListener);

  }

  private void updateView() {

    // updateView saves the preferences on every call, so each format or destination change is
    // persisted right away, not only on send.
    // The file name is rebuilt from the current format before setFile names the files after it,
    // so picking CSV changes the extension of the file that is written.
    textFileName.setText(fileShare.getFileName(format));
    // This rebuilds the export file from the data FileShare already holds, so it must follow a
    // setFileExcel call for there to be content.
    fileShare.setFile(isFileToExport);
    spinnerFormat.setText(format);
    imageFormat.setImageResource(resourceFormat);
    imageShare.setImageResource(resourceShare);
    spinnerSendTo.setText(sendTo);
    saveChanges();

  }

  /**
   * DriveV3 is started as an activity with the file name, absolute path and action 0; the context
   * must be an Activity for the cast used for the transition.
   */
  private void uploadToDrive() {

    File file = fileShare.getFileTemporary();

    // Get activity context
    Activity activity = (Activity)context;

    Intent intent = new Intent(context, DriveV3.class);
    intent.putExtra("file_drive", file.getName());
    intent.putExtra("file_path", file.getAbsolutePath());
    intent.putExtra("drive_action", 0);
    context.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    DialogShare.this.dismiss();

  }

  /**
   * The upload is started and the dialog closes right away; its outcome is not awaited here.
   */
  private void uploadToDropbox() {

    File file = fileShare.getFileTemporary();

    DropboxV7 dropboxV7;

    dropboxV7 = new DropboxV7(context);

    dropboxV7.startUploadFile(file);

    // Dismiss dialog
    DialogShare.this.dismiss();

  }

  /**
   * Unlike setFileExcelAgendaDetail2 this setter does not call updateView, so the file name and
   * file stay as they were until the next update.
   */
  public void setFileExcelAgendaDetail1(String title, Cursor cursor) {

    fileShare.setFileExcelAgendaDetail1(title, cursor);

  }

  public void setFileExcelAgendaDetail2(String title, List<String[]> listArray,
      List<ModelExport> listTotal) {

    // Calling this before onViewCreated would fail in updateView, since textFileName is still null
    // then.
    fileShare.setFileExcelAgendaDetail2(title, listArray, listTotal);
    // Update view.
    updateView();

  }

  /**
   * These setters only pass report data on to FileShare and need the fileShare created by init;
   * the file itself is built when updateView calls setFile.
   */
  public void setFileExcelFromAgenda(int selection, int total, List<String[]> listArray,
      List<ModelExport> listTotal) {

    fileShare.setFileExcelFromAgenda(selection, total, listArray, listTotal);

  }

  public void setFileExcelFromMovementList(Cursor cursor, int posStart, int posFinish) {

    fileShare.setFileExcelFromMovementList(cursor, posStart, posFinish);

  }

  public void setFileExcelFromReportByCategory(String label, String category,
      List<String[]> listArray, List<ModelExport> listTotal) {

    fileShare.setFileExcelFromReportByCategory(label, category, listArray, listTotal);

  }

  public void setFileExcelFromReportByDate(String labelDate, String interval, int selection,
      List<String[]> listArray, List<ModelExport> listTotal) {

    fileShare.setFileExcelFromReportByDate(labelDate, interval, selection, listArray, listTotal);

  }

  public void setFileExcelFromTrends(String summary, String label, List<String[]> listArray,
      List<ModelExport> listTotal) {

    fileShare.setFileExcelFromTrends(summary, label, listArray, listTotal);

  }

  private void uploadToOtherApp() {

    String email = purchaseManager.getUserEmail();
    File file = fileShare.getFileTemporary();

    AppChooser appChooser = new AppChooser(context);

    appChooser.open(email, file);

    // Dismiss dialog
    DialogShare.this.dismiss();

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    // Inflated into the given container with no separate attach step, and the view is returned
    // below.
    View view = inflater.inflate(R.layout.dialog_share, container);

    try {

      // A failure while applying the dialog attributes is only logged, so the content view is
      // still returned.
      dlgAttr.setAttributes(getDialog());

    } catch(Exception e) {

      Log.e(TAG, "onCreateView(): ", e);

    }

    // A retained instance survives configuration changes, so the fields set in initialize, which
    // the framework would not restore, stay in place.
    setRetainInstance(true);
    return view;

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // Theme styles the static labels and returns the spinner and button views it sets up.
    Theme theme = new Theme(context, view);

    theme.setTextView(R.id.text1);
    theme.setTextView(R.id.text2);
    theme.setTextView(R.id.text3);

    textFileName = view.findViewById(R.id.textFileName);

    spinnerSendTo = theme.setSpinner(R.id.spinnerSendTo);
    spinnerFormat = theme.setSpinner(R.id.spinnerFormat);
    imageFormat = view.findViewById(R.id.imageFile);
    imageShare = view.findViewById(R.id.imageShare);

    imageFormat.setOnClickListener(this::onFormatImageClick);
    spinnerFormat.setOnClickListener(this::onFormatSpinnerClick);
    imageShare.setOnClickListener(this::onShareImageClick);
    spinnerSendTo.setOnClickListener(this::onShareSpinnerClick);

    // Runs only after every widget it writes to has been found, filling them from the restored
    // values and saving the preferences.
    updateView();

    View buttonSend = theme.setButton(R.id.buttonSend);

    theme.setButton(R.id.buttonCancel).setOnClickListener(this::onCancelClick);

    buttonSend.setOnClickListener(this::onSendClick);

  }

}
