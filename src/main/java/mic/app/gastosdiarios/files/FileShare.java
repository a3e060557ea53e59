/*
 * Builds spreadsheet exports (XLS or CSV) of movement lists, the agenda, reports and trends, and
 * saves them to a documents folder. One of the setFileExcel... methods is called first: it reads
 * the share format from preferences and fills shared state (layout code, file type, title,
 * subtitle, headers and the row lists for both formats), then derives the file name. setFile then
 * turns that name into a temporary path and a document path. createFile writes the temporary file,
 * and saveTempFile copies it over the document path. Each step reads fields set by the step
 * before, so the calls must run in that order.
 */
package mic.app.gastosdiarios.files;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.StaleDataException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.ProtoAndPrefsUtils;

public class FileShare {

    private static final String TAG = "FILE_SHARE";

    public static final int UPLOAD_FILE = 0;

    //File types
    public static final int MOVEMENT_LIST = 0;
    public static final int REPORT_BY_CATEGORY = 1;
    public static final int REPORT_BY_DATE = 2;
    public static final int REPORT_BY_DATE_DAY = 3;
    public static final int AGENDA = 4;
    public static final int TRENDS_BY_CATEGORY = 5;
    /**
     * MOVEMENT_LIST_1 is a single month and MOVEMENT_LIST_2 a whole year.
     * setFileExcelFromMovementList chooses between them from the month argument.
     */
    public static final int MOVEMENT_LIST_1 = 6;
    public static final int MOVEMENT_LIST_2 = 7;

    //Form (Share)
    public static final int SHARE_DEVICE = 0;
    public static final int SHARE_MAIL = 1;
    public static final int SHARE_DROPBOX = 2;
    public static final int SHARE_DRIVE = 3;

    private final Context context;
    private final CustomDialog customDialog;
    private final Database database;
    private final Functions functions;
    private final FileManager fileManager;
    private final SetAnalytics analytics;

    private final SharedPreferences preferences;
    /**
     * Final destination inside folderDocuments; null until setFile runs.
     */
    private File fileDocument;
    /**
     * Working copy written by createFile and copied by saveTempFile; null until setFile runs.
     */
    private File fileTemporary;
    private final File folderDocuments;
    private final File folderTemporary;

    private final List<String> listMonths;
    private List<String> listHeaders;
    /**
     * Rows for the CSV writer, one array per line; the XLS writer uses listExport instead.
     */
    private List<String[]> listCSV = new ArrayList<>();
    private List<ModelExport> listExport = new ArrayList<>();
    /**
     * Either "XLS" or "CSV"; with any other value createFile writes nothing.
     */
    private String format;
    // Report layout passed to FileXLS
    private int from;
    /**
     * Chooses the file name prefix in getFileName; its default of 0 matches MOVEMENT_LIST.
     */
    private int fileType;
    private String fileName = "";
    private String title;
    private String subtitle = "";
    private boolean isFileToExport;

    /**
     * Folder paths are resolved once here and reused by every later setFile and createFile call.
     * listMonths is indexed by month minus one.
     */
    public FileShare(Context mContext) {

        context = mContext;

        database = new Database(mContext);
        functions = new Functions(mContext);
        customDialog = new CustomDialog(mContext);

        preferences = functions.getSharedPreferences();
        fileManager = new FileManager(mContext);
        folderDocuments = fileManager.getFolderDocuments();
        folderTemporary = fileManager.getFolderTemporary();

        analytics = new SetAnalytics(mContext);
        listMonths = functions.getListFromResource(R.array.months);
    }

    /**
     * Writes only when createNewFile returns true, so an existing temporary file with the same
     * name is left untouched and no message is shown. The output is the title line, a blank line,
     * the quoted headers, and then one quoted line per listCSV entry. Every value is followed by a
     * comma, so headers "" and "Date" give "","Date", with a trailing comma, and lines end in
     * CRLF.
     */
    private void createFileCSV() {

        try {
            if (fileTemporary.createNewFile()) {

                FileOutputStream fileBody = new FileOutputStream(fileTemporary);
                OutputStreamWriter outputStream = new OutputStreamWriter(fileBody, Charset.forName("UTF-8"));

                outputStream.append(title).append("\r\n");
                outputStream.append("\r\n");

                for (String header : listHeaders) {
                    outputStream.append("\"" + header + "\"").append(',');
                }
                outputStream.append("\r\n");

                for (int i = 0; i < listCSV.size(); i++) {
                    String[] item = listCSV.get(i);
                    for (String value : item) {
                        outputStream.append("\"" + value + "\"").append(',');
                    }
                    outputStream.append("\r\n");
                }

                outputStream.flush();
                outputStream.close();
                fileBody.close();
            }
        } catch (IOException e) {
            customDialog.showDialog(R.string.message_attention_21, fileName, R.layout.dialog_attention);
        }
    }

    /**
     * The timestamp is year, month, day, hour, minute and second, with each part after the year
     * passed through doubleDigit. The month gets +1 because Calendar months start at 0, so index 2
     * becomes month 3. Calendar.HOUR is the 12-hour field (0 to 11), so hour 14 and hour 2 produce
     * the same value.
     */
    private String getDateTimeName() {

        Calendar calendar = Calendar.getInstance();

        return String.valueOf(calendar.get(Calendar.YEAR)) + functions.doubleDigit((calendar.get(Calendar.MONTH) + 1))
                + functions.doubleDigit(calendar.get(Calendar.DATE)) + functions.doubleDigit(calendar.get(Calendar.HOUR)) +
                functions.doubleDigit(calendar.get(Calendar.MINUTE)) + functions.doubleDigit(calendar.get(Calendar.SECOND));
    }

    private String getHeader(int resource) {
        return functions.getHeader(resource);
    }

    /**
     * Does nothing unless setFile(true) was called. A folder that cannot be written or created
     * only raises a dialog, and the write is still attempted. mkdir creates just the last path
     * level.
     */
    public void createFile() {

        if (isFileToExport) {

            if (!folderDocuments.canWrite()) {
                String message = context.getString(R.string.message_information_18);
                customDialog.showDialog(R.string.message_attention_07, message,
                        R.layout.dialog_attention);
            }

            if (!folderDocuments.exists()) {
                if (!folderDocuments.mkdir()) {
                    customDialog.showDialog(R.string.message_attention_05,
                            folderDocuments.getAbsolutePath(), R.layout.dialog_attention);
                }
            }

            if (!folderTemporary.exists()) {
                if (!folderTemporary.mkdir()) {
                    customDialog.showDialog(R.string.message_attention_05,
                            folderTemporary.getAbsolutePath(), R.layout.dialog_attention);
                }
            }

            if (format.equals("XLS")) {
                // from tells FileXLS which column layout to build from listExport.
                new FileXLS(context, title, subtitle, listExport, listHeaders).create(fileTemporary, from);
            } else if (format.equals("CSV")) {
                createFileCSV();
            }
        }
    }

    /**
     * Also stores format, which setFile(false) later needs. The name is a prefix for the file
     * type, an underscore, the timestamp, and the format lower-cased as the extension, so AGENDA
     * with CSV gives the month string, "_", the timestamp and ".csv". For any other fileType
     * value, fileName keeps its previous contents.
     */
    public String getFileName(String format) {

        this.format = format;

        switch (fileType) {

            case FileShare.MOVEMENT_LIST:
                fileName = context.getString(R.string.list) + "_" + getDateTimeName() + "." + format.toLowerCase();
                break;
            case FileShare.REPORT_BY_CATEGORY:
            case FileShare.REPORT_BY_DATE:
            case FileShare.REPORT_BY_DATE_DAY:
                fileName = context.getString(R.string.report) + "_" + getDateTimeName() + "." + format.toLowerCase();
                break;
            case FileShare.AGENDA:
                fileName = context.getString(R.string.month) + "_" + getDateTimeName() + "." + format.toLowerCase();
                break;
            case FileShare.TRENDS_BY_CATEGORY:
                fileName = context.getString(R.string.trend) + "_" + getDateTimeName() + "." + format.toLowerCase();
                break;
            case FileShare.MOVEMENT_LIST_1:

                // Unlike the other prefixes, this one is lower-cased with Locale.ROOT.
                fileName = context.getString(R.string.title_movements).toLowerCase(Locale.ROOT) + "_" +
                        getDateTimeName() + "." + format.toLowerCase();
                break;
            case FileShare.MOVEMENT_LIST_2:

                // The whole-year variant inserts the lower-cased "all" string between the prefix
                // and the timestamp.
                fileName = context.getString(R.string.title_movements).toLowerCase(Locale.ROOT) + "_" +
                        context.getString(R.string.all).toLowerCase(Locale.ROOT) + "_" +
                        getDateTimeName() + "." + format.toLowerCase();
                break;
        }

        return fileName;
    }

    /**
     * Returns null before setFile has run.
     */
    public File getFileTemporary() {
        return fileTemporary;
    }

    /**
     * The eight columns line up with the arrays from getListCSV: an empty header over the row
     * counter, then date, time, account, category, income, expense and description.
     */
    public List<String> getHeaders() {

        List<String> list = new ArrayList<>();

        list.add("");
        list.add(getHeader(R.string.add_date));
        list.add(getHeader(R.string.add_time));
        list.add(getHeader(R.string.add_account));
        list.add(getHeader(R.string.add_category));
        list.add(getHeader(R.string.add_income));
        list.add(getHeader(R.string.add_expense));
        list.add(getHeader(R.string.add_description));

        return list;
    }

    /**
     * Walks the cursor from its first row and numbers rows from 1. A "+" sign puts the formatted
     * amount in column 5 (income); any other sign puts it in column 6 (expense), and the unused
     * column stays "". For example, a "-" row leaves item[5] empty and fills item[6]. The cursor
     * is not moved back afterwards. On a stale or closed cursor a dialog is shown and the rows
     * collected so far are returned.
     */
    public List<String[]> getListCSV(Cursor cursor) {

        List<String[]> list = new ArrayList<>();
        Currency currencyFormat = new Currency(context);
        int count = 1;

        try {

            if (cursor.moveToFirst()) {

                do {

                    String sign = database.getString(cursor, "sign");
                    String amount = currencyFormat.formatCSV(database.getDouble(cursor, "amount"));

                    String[] item = new String[]{String.valueOf(count),
                            database.getString(cursor, "date"),
                            database.getString(cursor, "time"),
                            database.getString(cursor, "account"),
                            database.getString(cursor, "category"),
                            "",
                            "",
                            database.getString(cursor, "detail")};

                    if (sign.equals("+")) {
                        item[5] = amount;
                    } else {
                        item[6] = amount;
                    }

                    list.add(item);
                    count++;

                } while (cursor.moveToNext());

            }

        } catch (StaleDataException | IllegalStateException e) {
            customDialog.showDialog(R.string.message_error_try_again, e.getMessage(), R.layout.dialog_attention);
            Log.i(TAG, "error: " + e.getMessage());
        }

        return list;
    }

    /**
     * Same traversal and sign rule as getListCSV, but it keeps raw doubles and leaves 0 in the
     * unused income or expense field.
     */
    public List<ModelExport> getListExport(Cursor cursor) {

        List<ModelExport> list = new ArrayList<>();
        int count = 1;

        try {

            // The caller's cursor position is saved here and restored at the end, so the caller's
            // cursor stays where it was. If an exception skips the restore, the position is not
            // put back.
            int position = cursor.getPosition();

            if (cursor.moveToFirst()) {
                do {

                    String date = database.getString(cursor, "date");
                    String time = database.getString(cursor, "time");
                    String account = database.getString(cursor, "account");
                    String category = database.getString(cursor, "category");
                    String sign = database.getString(cursor, "sign");
                    double amount = database.getDouble(cursor, "amount");
                    String description = database.getString(cursor, "detail");

                    double income = 0, expense = 0;

                    if (sign.equals("+")) {
                        income = amount;
                    } else {
                        expense = amount;
                    }

                    list.add(new ModelExport(count, date, time, account, category, description, income, expense));
                    count++;

                } while (cursor.moveToNext());
            }

            cursor.moveToPosition(position);

        } catch (StaleDataException | IllegalStateException e) {
            customDialog.showDialog(R.string.message_error_try_again, e.getMessage(), R.layout.dialog_attention);
            Log.i(TAG, "error: " + e.getMessage());
        }

        return list;
    }

    /**
     * Requires setFile and createFile to have run. Any existing document is deleted before
     * copying; if that delete fails, the copy is still attempted. The dialog shows success or
     * failure with the full document path.
     */
    public void saveTempFile() {

        Log.i(TAG, "saveTempFile()");

        analytics.setTracker("cellphone", "export_file_to");

        if (fileDocument.exists()) {
            Log.i(TAG, "File found: " + fileDocument.getName());
            if (fileDocument.delete()) {
                Log.i(TAG, "File deleted: " + fileDocument.getName());
            }
        }

        if (fileManager.copyFile(fileTemporary, fileDocument)) {
            customDialog.showDialog(R.string.message_information_04, fileDocument.toString(),
                    R.layout.dialog_information);
        } else {
            Log.e(TAG, "error:" + context.getString(R.string.message_attention_21));
            customDialog.showDialog(R.string.message_attention_21,
                    fileDocument.toString(), R.layout.dialog_attention);
        }
    }

    /**
     * With true, the Excel MIME type is stored in preferences under file_mime_type, and createFile
     * becomes active. With false, the name becomes "database." plus the lower-cased format, so
     * format must already be set. In both cases the same name is used in the temporary and
     * document folders.
     */
    public void setFile(boolean isFile) {

        isFileToExport = isFile;

        if (isFile){
            ProtoAndPrefsUtils.putStringPref(preferences, "file_mime_type", "application/vnd.ms-excel");
        } else {
            fileName = "database." + format.toLowerCase();
        }

        fileDocument = new File(folderDocuments, fileName);
        fileTemporary = new File(folderTemporary, fileName);
    }

    //Agenda
    public void setFileExcelFromAgenda(int year, int month,
                                       List<String[]> export, List<ModelExport> ModelExport) {

        // Defaults to "XLS" when no share_format preference exists.
        format = preferences.getString("share_format", "XLS");

        from = 4;
        fileType = FileShare.AGENDA;
        title = context.getString(R.string.title_agenda);
        // month is 1-based here, so month 3 reads listMonths entry 2.
        subtitle = listMonths.get(month - 1) + ", " + year;
        fileName = getFileName(format);

        listHeaders = new ArrayList<>(Arrays.asList(getHeader(R.string.day), getHeader(R.string.add_income),
                getHeader(R.string.add_expense), getHeader(R.string.add_balance)));
        // The caller's lists are stored as given, not copied, so later changes to them show up in
        // the export.
        listExport = ModelExport;
        listCSV = export;

        analytics.setTracker("file_from_agenda", "export_file_category");
    }

    //Agenda detail (from cursor)
    public void setFileExcelAgendaDetail1(String date, Cursor cursor) {

        // Same agenda title as the list-based variant, but headers and rows come from the cursor,
        // and the file name uses the MOVEMENT_LIST prefix.
        format = preferences.getString("share_format", "XLS");

        from = 0;
        fileType = FileShare.MOVEMENT_LIST;
        title = context.getString(R.string.title_agenda) + " (" + context.getString(R.string.detail) + ")";
        subtitle = date;
        fileName = getFileName(format);

        listHeaders = getHeaders();
        // Both readers start from the cursor's first row, so each sees every row whatever the
        // cursor's position.
        listExport = getListExport(cursor);
        listCSV = getListCSV(cursor);

        analytics.setTracker("file_from_agenda_detail_1", "export_file_category");
    }

    //Agenda detail (from lists)
    public void setFileExcelAgendaDetail2(String date, List<String[]> export, List<ModelExport> ModelExport) {

        // Same as setFileExcelAgendaDetail1 except the caller supplies the rows already built.
        format = preferences.getString("share_format", "XLS");

        from = 0;
        fileType = FileShare.MOVEMENT_LIST;
        title = context.getString(R.string.title_agenda) + " (" + context.getString(R.string.detail) + ")";
        subtitle = date;
        fileName = getFileName(format);

        listHeaders = getHeaders();
        listExport = ModelExport;
        listCSV = export;

        analytics.setTracker("file_from_agenda_detail_2", "export_file_category");
    }

    //Movement list
    public void setFileExcelFromMovementList(Cursor cursor, int year, int month) {

        format = preferences.getString("share_format", "XLS");

        from = 0;
        title = context.getString(R.string.title_movements);

        // Values up to 12 export one month, with "month, year" as the subtitle. Larger values such
        // as 13 export the whole year, with just the year as the subtitle and "all" added to the
        // file name.
        if (month <= 12) {
            fileType = FileShare.MOVEMENT_LIST_1;
            subtitle = listMonths.get(month - 1) + ", " + year;
        } else {
            fileType = FileShare.MOVEMENT_LIST_2;
            subtitle = String.valueOf(year);
        }

        fileName = getFileName(format);

        listHeaders = getHeaders();
        listExport = getListExport(cursor);
        listCSV = getListCSV(cursor);

        analytics.setTracker("file_from_list", "export_file_category");
    }

    //Reports by category
    public void setFileExcelFromReportByCategory(String title, String subTitle,
                                                 List<String[]> export, List<ModelExport> ModelExport) {

        // Uses layout 1 and three columns: the counter column with an empty header, category and
        // amount.
        format = preferences.getString("share_format", "XLS");

        from = 1;
        fileType = FileShare.REPORT_BY_CATEGORY;

        this.title = title;
        subtitle = subTitle;
        fileName = getFileName(format);

        listHeaders = new ArrayList<>(Arrays.asList("", getHeader(R.string.add_category),
                getHeader(R.string.add_amount)));
        listExport = ModelExport;
        listCSV = export;

        analytics.setTracker("file_from_reports_by_category", "export_file_category");
    }

    //Reports by date
    public void setFileExcelFromReportByDate(String title, String subTitle, int report,
                                             List<String[]> export, List<ModelExport> ModelExport) {

        // The default header list has four columns: counter, period, income and expense.
        List<String> list = new ArrayList<>(Arrays.asList("", getHeader(R.string.add_period),
                getHeader(R.string.add_income), getHeader(R.string.add_expense)));

        // Report 0 (by day) replaces the period header with category and appends description,
        // giving five columns and layout 3. Any other report value keeps the four columns with
        // layout 2. fileType is set before getFileName runs because the name prefix depends on it.
        if (report == 0) {
            list.set(1, getHeader(R.string.add_category));
            list.add(getHeader(R.string.add_description));

            from = 3;
            fileType = FileShare.REPORT_BY_DATE_DAY;
        } else {
            from = 2;
            fileType = FileShare.REPORT_BY_DATE;
        }

        format = preferences.getString("share_format", "XLS");
        fileName = getFileName(format);

        this.title = title;
        subtitle = subTitle;
        listHeaders = list;
        listExport = ModelExport;
        listCSV = export;

        analytics.setTracker("file_from_reports_by_date", "export_file_category");
    }

    //Trends
    public void setFileExcelFromTrends(String title, String subTitle,
                                       List<String[]> export, List<ModelExport> ModelExport) {

        // Uses layout 5; unlike the other reports, its headers have no leading empty counter
        // column.
        format = preferences.getString("share_format", "XLS");

        from = 5;
        fileType = FileShare.TRENDS_BY_CATEGORY;

        this.title = title;
        subtitle = subTitle;
        fileName = getFileName(format);

        listHeaders = new ArrayList<>(Arrays.asList(getHeader(R.string.add_period),
                getHeader(R.string.add_category), getHeader(R.string.add_amount)));
        listExport = ModelExport;
        listCSV = export;

        analytics.setTracker("file_from_trends", "export_file_category");
    }
}
