/*
 * Builds a one-sheet Excel 97 workbook with the jxl library. create opens the workbook on the
 * given file and makes the cell formats. It writes the title in row 0, the subtitle in row 1 and
 * the headers in row 3, then one row per ModelExport from row 4 on. writeRow picks the columns
 * from the from code, and the text, number and integer helpers apply the matching format. Errors
 * while writing are logged and shown in a CustomDialog, and once the workbook is opened it is
 * closed in every case.
 */
package mic.app.gastosdiarios.files;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelExport;
import mic.app.gastosdiarios.utils.CustomDialog;

/**
 * Writes an export as an Excel 97 (.xls) workbook of one sheet: the title, the subtitle, a row of
 * headers and one row for each exported item, with the columns of the report it comes from.
 */
class FileXLS {

    private static final String TAG = "FILE_XLS";
    /**
     * Codes passed as from to create; each one picks a column layout in writeRow.
     */
    static final int FROM_MOVEMENTS = 0;
    static final int FROM_REPORT_BY_CATEGORY = 1;
    static final int FROM_REPORT_BY_DATE = 2;
    static final int FROM_REPORT_BY_DATE_DAY = 3;
    static final int FROM_AGENDA = 4;
    static final int FROM_TRENDS = 5;
    /**
     * Row 2 stays blank between the subtitle and the headers.
     */
    private static final int ROW_HEADERS = 3;

    private final Context context;
    private final String title;
    private final String subtitle;
    private final List<ModelExport> rows;
    /**
     * The number of headers sets how many columns get a header and a width, separately from how
     * many columns writeRow fills.
     */
    private final List<String> headers;

    /**
     * createFormats builds these again in each create call. The writing helpers use them, so
     * createFormats must run before any cell is added.
     */
    private WritableCellFormat formatTitle;
    private WritableCellFormat formatHeader;
    private WritableCellFormat formatText;
    private WritableCellFormat formatInteger;
    private WritableCellFormat formatNumber;

    FileXLS(Context context, String title, String subtitle, List<ModelExport> rows, List<String> headers) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.rows = rows;
        this.headers = headers;
    }

    /**
     * Writes the workbook to file; from tells which report the rows come from (see FROM_*).
     */
    void create(File file, int from) {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setLocale(Locale.getDefault());
        settings.setEncoding("UTF-8");
        WritableWorkbook workbook = null;
        try {
            // If createWorkbook throws, workbook stays null and finally has nothing to close.
            workbook = Workbook.createWorkbook(file, settings);
            WritableSheet sheet = workbook.createSheet(sheetName(), 0);
            createFormats();
            sheet.addCell(new Label(0, 0, title, formatTitle));
            sheet.addCell(new Label(0, 1, subtitle, formatText));
            for (int column = 0; column < headers.size(); column++) {
                sheet.addCell(new Label(column, ROW_HEADERS, headers.get(column), formatHeader));
                // Widths are in characters: the first column, which holds the row number in most
                // layouts, gets 6 and the rest get 18.
                sheet.setColumnView(column, column == 0 ? 6 : 18);
            }
            // With ROW_HEADERS at 3, the first item goes to row 4 and the tenth item to row 13.
            int row = ROW_HEADERS + 1;
            for (ModelExport item : rows) {
                writeRow(sheet, row++, item, from);
            }
            // Cells reach the file only on write; close then finishes it.
            workbook.write();
        } catch (IOException | WriteException e) {
            Log.e(TAG, "create(): " + e.getMessage());
            new CustomDialog(context).showDialog(R.string.message_error_try_again, e.getMessage(), R.layout.dialog_attention);
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException | WriteException e) {
                    Log.e(TAG, "close(): " + e.getMessage());
                }
            }
        }
    }

    private void writeRow(WritableSheet sheet, int row, ModelExport item, int from) throws WriteException {
        // Unknown codes fall through to the eight-column FROM_MOVEMENTS layout.
        switch (from) {
            case FROM_REPORT_BY_CATEGORY:
                integer(sheet, 0, row, item.getRow());
                text(sheet, 1, row, item.getCategory());
                number(sheet, 2, row, item.getAmount());
                break;
            case FROM_REPORT_BY_DATE:
                integer(sheet, 0, row, item.getRow());
                text(sheet, 1, row, item.getCategory());
                number(sheet, 2, row, item.getIncome());
                number(sheet, 3, row, item.getExpense());
                break;
            case FROM_REPORT_BY_DATE_DAY:
                integer(sheet, 0, row, item.getRow());
                text(sheet, 1, row, item.getCategory());
                number(sheet, 2, row, item.getIncome());
                number(sheet, 3, row, item.getExpense());
                text(sheet, 4, row, item.getDetail());
                break;
            case FROM_AGENDA:
                integer(sheet, 0, row, item.getRow());
                number(sheet, 1, row, item.getIncome());
                number(sheet, 2, row, item.getExpense());
                number(sheet, 3, row, item.getBalance());
                break;
            case FROM_TRENDS:
                // getDate must not be null here. An empty date puts the row number in column 0 as
                // an integer; any other date goes there as text.
                if (item.getDate().isEmpty()) {
                    integer(sheet, 0, row, item.getRow());
                } else {
                    text(sheet, 0, row, item.getDate());
                }
                text(sheet, 1, row, item.getCategory());
                number(sheet, 2, row, item.getAmount());
                break;
            case FROM_MOVEMENTS:
            default:
                integer(sheet, 0, row, item.getRow());
                text(sheet, 1, row, item.getDate());
                text(sheet, 2, row, item.getTime());
                text(sheet, 3, row, item.getAccount());
                text(sheet, 4, row, item.getCategory());
                number(sheet, 5, row, item.getIncome());
                number(sheet, 6, row, item.getExpense());
                text(sheet, 7, row, item.getDetail());
                break;
        }
    }

    /**
     * A null string becomes an empty cell instead of failing.
     */
    private void text(WritableSheet sheet, int column, int row, String value) throws WriteException {
        sheet.addCell(new Label(column, row, value == null ? "" : value, formatText));
    }

    private void number(WritableSheet sheet, int column, int row, double value) throws WriteException {
        sheet.addCell(new jxl.write.Number(column, row, value, formatNumber));
    }

    private void integer(WritableSheet sheet, int column, int row, int value) throws WriteException {
        sheet.addCell(new jxl.write.Number(column, row, value, formatInteger));
    }

    private void createFormats() throws WriteException {
        formatTitle = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD));
        formatHeader = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
        formatHeader.setAlignment(Alignment.CENTRE);
        formatHeader.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
        formatText = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10));
        // "0" shows whole numbers only. "#,##0.00" groups thousands and keeps two decimals, so
        // 1234.5 shows as 1,234.50.
        formatInteger = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10), new NumberFormat("0"));
        formatNumber = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10), new NumberFormat("#,##0.00"));
    }

    /**
     * Excel allows at most 31 characters in a sheet name and none of : \ / ? * [ ].
     */
    private String sheetName() {
        // Each forbidden character becomes a space, so "Food/Drinks?" gives "Food Drinks ". A null
        // or empty title gives "Sheet1".
        String name = title == null || title.isEmpty() ? "Sheet1" : title.replaceAll("[:\\\\/?*\\[\\]]", " ");
        // Longer names keep their first 31 characters.
        return name.length() > 31 ? name.substring(0, 31) : name;
    }
}
