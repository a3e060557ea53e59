/*
 * Binds rows of a recurring-record cursor to a card showing title, income or expense sign, amount,
 * category, repetition schedule and a start/next date line. The constructor builds the repetition
 * labels once and a Currency formatter. bindView reads each column through Database and turns the
 * period and repeat integers into text through two lookup lists. It then composes the date line,
 * whose content depends on the enabled flag and on whether the repeat count is used up. Dates pass
 * through Functions.getDateToDisplay before they are shown.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterFrequentRecords extends CursorAdapter {

	// Row layout
	private static final int LAYOUT_RESOURCE = R.layout.row_frequent_records;

	private final Context context;
	private final Currency currency;
	private final Database database;
	private final Functions functions;

	// Built once in the constructor so that each row
	// doesn't rebuild it from resources
	private final List<String> listRepetitions;

	public AdapterFrequentRecords(Context context, Cursor c, Database database, Functions functions) {
		// The true argument turns on CursorAdapter auto-requery, so rows refresh when the
		// underlying data changes.
		super(context, c, true);

		this.context = context;
		this.database = database;
		this.functions = functions;

		// Class
		currency = new Currency(context);

		listRepetitions = getRepetitions();
	}

	/** Get strings **/
	private String getFrequent(int position) {
		// Reloads the frequent_list array on every call, so each bound row reads the resource
		// again; position must be a valid index into that array.
		List<String> list = functions.getListFromResource(R.array.frequent_list);
		return list.get(position);
	}

	/** GET REPETITIONS LIST **/
	private List<String> getRepetitions () {
		// Index 0 means repeat forever, index 1 holds the singular label and indices 2 to 99 the
		// plural ones, so a list index equals the repeat count stored in a record.
		List<String> list = new ArrayList<>();
		list.add(context.getString(R.string.forever).toLowerCase());
		list.add("1 " + context.getString(R.string.time));
		for (int i = 2; i <= 99; i++) {
			list.add(i + " " + context.getString(R.string.times));
		}

		return list;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// View
		Theme theme = new Theme(context, view);
		theme.setRowLayout(R.id.layoutRow);

		// TextView
		TextView textTitle = theme.setRowTextDiscrete(R.id.textTitle);
		ImageView imageSign = (ImageView) view.findViewById(R.id.imageSign);
		TextView textEnabled = theme.setRowText(R.id.textEnabled);
		TextView textCategory = theme.setRowText(R.id.textCategory);
		TextView textAmount = theme.setRowText(R.id.textAmount);
		TextView textPeriod = theme.setRowText(R.id.textPeriod);
		TextView textStartDate = theme.setRowTextDiscrete(R.id.textStartDate);
		TextView textDescription = theme.setRowTextDiscrete(R.id.textDescription);

		/** SET ITEMS **/
		// Get data
		String title = database.getString(cursor, "title");
		double amount = database.getDouble(cursor, "amount");
		boolean enabled = database.getBoolean(cursor, "enabled");
		String category = database.getString(cursor, "category");
		int period = database.getInteger(cursor, "period");
		int repeat = database.getInteger(cursor, "repeat");
		int counter = database.getInteger(cursor, "counter");
		String description = database.getString(cursor, "detail");
		String sign = database.getString(cursor, "sign");
		String initialDate = database.getString(cursor, "initial_date");
		String nextDate = database.getString(cursor, "next_date");

		// Example: period 1 and repeat 3 give the second frequent_list entry followed by ", 3
		// times"; a repeat outside 0 to 99 throws IndexOutOfBoundsException.
		String stringPeriod = getFrequent(period) + ", " + listRepetitions.get(repeat);

		String nextDateStart;
		{

			String strAdd = context.getString(R.string.add_start) + " ";
			String strAddNext = context.getString(R.string.add_next).toLowerCase() + " ";
			String strFinished = context.getString(R.string.finished).toLowerCase() + "!";

			String strInitialDate = functions.getDateToDisplay(initialDate);
			strAdd = strAdd + strInitialDate;

			String nextDateToShow = functions.getDateToDisplay(nextDate);
			strAddNext = strAddNext + nextDateToShow;

			// A repeat of 0 never finishes. A positive repeat finishes once counter reaches it:
			// repeat 3 with counter 3 shows the start date followed by the finished label instead
			// of the next date.
			if (repeat > 0) {
				if (counter >= repeat) {
					nextDateStart = strAdd + ", " + strFinished;
				} else {
					nextDateStart = strAdd + ", " + strAddNext;
				}
			} else {
				nextDateStart = strAdd + ", " + strAddNext;
			}

		}

		// Enabled records keep the line built above, while disabled ones replace it with only the
		// start date, dropping both the next date and the finished label.
		if (enabled) {
			textEnabled.setText(R.string.dropbox_enabled);
			textEnabled.setTextColor(theme.getColor(R.color.white));
			textEnabled.setBackgroundResource(R.drawable.button_filled_green);
		} else {
			String concatString = context.getString(R.string.add_start) + " ";

			String strInitialDate = functions.getDateToDisplay(initialDate);

			nextDateStart = concatString + strInitialDate;

			textEnabled.setText(R.string.dropbox_disabled);
			textEnabled.setTextColor(theme.getColor(R.color.grey_800));
			textEnabled.setBackgroundResource(R.drawable.button_border_grey);
		}

		// Set image
		int signImage;
		// Only "+" selects the income icon; any other sign value shows the expense icon.
		if (sign.equals("+"))
			signImage = R.drawable.sign_round_income;
		else
			signImage = R.drawable.sign_round_expense;

		imageSign.setImageResource(signImage);

		// Set text value
		textTitle.setText(title);
		textCategory.setText(category);
		textPeriod.setText(stringPeriod);
		textAmount.setText(currency.format(amount));
		textStartDate.setText(nextDateStart);
		textDescription.setText(description);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(LAYOUT_RESOURCE, null);
	}

}
