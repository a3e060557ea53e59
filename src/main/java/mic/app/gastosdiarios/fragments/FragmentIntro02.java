/*
 * Offers three date layouts and two clock styles as radio options, each labelled with the current
 * date or time written that way. onCreateView opens the "store_values" preferences through the
 * context kept by onAttach. It checks the saved choices and only then attaches the listeners, so
 * restoring a saved choice does not write it back. After that, every change is written at once
 * with apply().
 */
package mic.app.gastosdiarios.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;

import mic.app.gastosdiarios.R;

/**
 * Second intro screen. The user chooses how dates and times are shown; each choice is stored at
 * once under "date_format" and "time_format", the keys the settings screen uses.
 */
public class FragmentIntro02 extends Fragment {

    /**
     * These exact strings are what gets stored and compared. If one is changed, values saved
     * earlier no longer match and fall back to the defaults.
     */
    private static final String DATE_DAY_MONTH_YEAR = "dd/mm/yyyy";
    private static final String DATE_MONTH_DAY_YEAR = "mm/dd/yyyy";
    private static final String DATE_YEAR_MONTH_DAY = "yyyy/mm/dd";
    private static final String TIME_12_HOURS = "12:00 pm";
    private static final String TIME_24_HOURS = "24:00 hrs";

    private Context context;
    private SharedPreferences preferences;

    public FragmentIntro02() {
        // Required empty public constructor
    }

    private void onDateFormatChecked(RadioGroup group, int checkedId) {
        // Any id other than radioDate2 or radioDate3 stores day/month/year.
        String format = DATE_DAY_MONTH_YEAR;
        if (checkedId == R.id.radioDate2) format = DATE_MONTH_DAY_YEAR;
        if (checkedId == R.id.radioDate3) format = DATE_YEAR_MONTH_DAY;
        preferences.edit().putString("date_format", format).apply();
    }

    private void onTimeFormatChecked(RadioGroup group, int checkedId) {
        // Only radioTime2 stores 24 hours; any other id stores 12 hours.
        String format = checkedId == R.id.radioTime2 ? TIME_24_HOURS : TIME_12_HOURS;
        preferences.edit().putString("time_format", format).apply();
    }

    /**
     * Each option shows its pattern and today's date or the current time written that way, for
     * example "mm/dd/yyyy  (12/31/2024)".
     */
    private void setLabels(View view) {
        Calendar calendar = Calendar.getInstance();
        String day = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH starts at 0, so one is added. %02d pads the number, so March gives "03".
        String month = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour 0 becomes 12 am and hour 13 becomes 1 pm. At 13:05 the two time options read "1:05
        // pm" and "13:05".
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String amPm = hour < 12 ? "am" : "pm";

        ((RadioButton) view.findViewById(R.id.radioDate1)).setText(DATE_DAY_MONTH_YEAR + "  (" + day + "/" + month + "/" + year + ")");
        ((RadioButton) view.findViewById(R.id.radioDate2)).setText(DATE_MONTH_DAY_YEAR + "  (" + month + "/" + day + "/" + year + ")");
        ((RadioButton) view.findViewById(R.id.radioDate3)).setText(DATE_YEAR_MONTH_DAY + "  (" + year + "/" + month + "/" + day + ")");
        ((RadioButton) view.findViewById(R.id.radioTime1)).setText(String.format(Locale.US, "%d:%02d %s", hour12, minute, amPm));
        ((RadioButton) view.findViewById(R.id.radioTime2)).setText(String.format(Locale.US, "%02d:%02d", hour, minute));
    }


    /**
     * LifeCycle
     */

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_intro_02, container, false);
        // This needs onAttach to have run first, because context is set there.
        preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);

        setLabels(view);

        String date = preferences.getString("date_format", DATE_DAY_MONTH_YEAR);
        String time = preferences.getString("time_format", TIME_12_HOURS);
        RadioGroup radioDate = view.findViewById(R.id.radioDate);
        RadioGroup radioTime = view.findViewById(R.id.radioTime);
        // An unknown stored value checks the first option, which is the same default the listener
        // stores.
        if (date.equals(DATE_MONTH_DAY_YEAR)) radioDate.check(R.id.radioDate2);
        else if (date.equals(DATE_YEAR_MONTH_DAY)) radioDate.check(R.id.radioDate3);
        else radioDate.check(R.id.radioDate1);
        radioTime.check(time.equals(TIME_24_HOURS) ? R.id.radioTime2 : R.id.radioTime1);

        radioDate.setOnCheckedChangeListener(this::onDateFormatChecked);
        radioTime.setOnCheckedChangeListener(this::onTimeFormatChecked);

        return view;
    }
}
