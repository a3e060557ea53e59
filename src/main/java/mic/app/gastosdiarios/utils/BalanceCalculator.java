/*
 * Sums income ("+") and expense ("-") amounts from the database with SQL conditions built from
 * period state set by setDates() or setToday(). getTotal() sums one operator inside the current
 * period. getBalancePrevious() returns the initial balance plus the net of all earlier rows: every
 * prior year plus the part of the current year before the current day, week, fortnight or month.
 * Both end in getSumMultiCurrency. One of the setters must run first, because date starts null and
 * getBalancePrevious parses it.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import mic.app.gastosdiarios.files.Database;

import unnamed.TextBuilders;

public class BalanceCalculator {
    private static final String TAG = "BALANCE_CALCULATOR";
    /**
     * Values of the "account_selection" preference. Only the all-accounts value skips the transfer
     * clause in getSum.
     */
    private static final int SELECTION_ONE_ACCOUNT = 1;
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    private final Database database;
    private final Functions functions;
    private final SharedPreferences preferences;
    /**
     * Period codes, as used by the conditions: 0 day, 1 week, 2 fortnight, 3 month, 4 year.
     */
    private int period = 3;
    private int week = 1;
    private int biweek = 1;
    private int month = 1;
    private int year = 2023;
    private String date;

    public BalanceCalculator(Context context) {
        database = new Database(context);
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
    }

    public double getBalancePrevious() {
        Log.i(TAG, "=======================================");
        Log.i(TAG, "getBalancePrevious()");
        long time = System.currentTimeMillis();

        // dayIdx holds the getBiweekInteger result and bounds the fortnight loop in case 2.
        int dayIdx = functions.getBiweekInteger(date);
        int monthIdx = functions.getMonthInteger(date);
        int yearIdx = functions.getYearInteger(date);
        StringBuilder weeks = new StringBuilder();

        // Every period starts from all rows of earlier years. Period 4 has no case, so only those
        // count for it.
        double savings = getSum("+", "year<'" + yearIdx + "'");
        double expenses = getSum("-", "year<'" + yearIdx + "'");
        switch (period) {
            case 0:
                // Sums from 1 January through the end of today by date_idx, then subtracts today's
                // rows matched by date. For example, 500 in range minus 120 today adds 380.
                String firstDay = "01/01/" + yearIdx;
                String firstTime = "00:00:00";
                firstDay = functions.getDateIdx(firstDay, firstTime);
                String day = date;

                String lastTime = "23:59:59";
                day = functions.getDateIdx(day, lastTime);
                String day_sql = "date='" + date + "'";
                String day_idx = TextBuilders.concat5("date_idx BETWEEN '",
                        firstDay, "' AND '", day, "'");
                double savings_today = getSum("+", day_sql);
                double expenses_today = getSum("-", day_sql);
                double savings_idx = getSum("+", day_idx);
                double expenses_idx = getSum("-", day_idx);

                double savings_yesterday = savings_idx - savings_today;
                double expenses_yesterday = expenses_idx - expenses_today;
                savings += savings_yesterday;
                expenses += expenses_yesterday;
                break;
            case 1:
                // Collects every week before the current one. With week 3 this gives "week='1' OR
                // week='2' OR ".
                for (int i = 1; i <= 52; i++) {
                    if (i < week) {
                        weeks.append("week='")
                                .append(i)
                                .append("' OR ");
                    }
                }
                // Drops the trailing " OR " (4 characters) and wraps the rest in parentheses so
                // the ORs bind inside the AND. For week 1 nothing was collected, so nothing is
                // added.
                if (weeks.length() > 4) {
                    weeks = new StringBuilder()
                            .append("(")
                            .append(weeks.substring(0, weeks.length() - 4))
                            .append(")");

                    savings += getSum("+", "year="+ yearIdx + " AND " + weeks);
                    expenses += getSum("-", "year=" + yearIdx + " AND " + weeks);
                }
                break;
            case 2:
                // Same pattern over fortnights 1 to 24, bounded by dayIdx.
                for (int i = 1; i <= 24; i++) {
                    if (i < dayIdx) {
                        weeks.append("fortnight='")
                                .append(i)
                                .append("' OR ");
                    }
                }
                if (weeks.length() > 4) {
                    weeks = new StringBuilder()
                            .append("(")
                            .append(weeks.substring(0, weeks.length() - 4))
                            .append(")");

                    savings += getSum("+", "year=" + yearIdx + " AND " + weeks);
                    expenses += getSum("-", "year=" + yearIdx + " AND " + weeks);
                }
                break;
            case 3:
                // Same pattern over months 1 to 12. In January no earlier month exists and only
                // prior years count.
                for (int i = 1; i <= 12; i++) {
                    if (i < monthIdx) {
                        weeks.append("month='")
                                .append(i)
                                .append("' OR ");
                    }
                }
                if (weeks.length() > 4) {
                    weeks = new StringBuilder()
                            .append("(")
                            .append(weeks.substring(0, weeks.length() - 4))
                            .append(")");

                    String condition = "year='" + yearIdx + "' AND " + weeks;
                    savings += getSum("+", condition);
                    expenses += getSum("-", condition);
                }
                break;
        }
        time = System.currentTimeMillis() - time;
        Log.i(TAG, "getRemaining() -> time: (" + ((double) time / 1000.0) + " seconds)");
        return database.getInitialBalance() + (savings - expenses);
    }

    // Auxiliary method for sums.
    public double getSum(String operator, String condition) {
        // A missing preference counts as one account.
        int selection = preferences.getInt("account_selection", SELECTION_ONE_ACCOUNT);
        String transfer = functions.getSqlTransfer("transfers_summaries");
        // For all accounts the condition is passed unchanged. Otherwise the transfer clause is
        // appended after a space.
        if (selection == SELECTION_ALL_ACCOUNTS) {
            return database.getSumMultiCurrency(operator, condition, getClass().getSimpleName() + " (632)");
        } else {
            String sql = TextBuilders.concat3Plain(condition, " ", transfer);
            return database.getSumMultiCurrency(operator, sql, getClass().getSimpleName() + " (634)");
        }
    }

    public double getTotal(String operator) {
        Log.i(TAG, "=======================================");
        Log.i(TAG, "getTotal(" + operator + ")");
        long time = System.currentTimeMillis();

        String condition = "";
        // For example, period 1 with year 2023 and week 5 gives "year='2023' AND week='5'". An
        // unknown period leaves the condition empty, so only the transfer clause is passed.
        switch (period) {
            case 0:
                condition = "date='" + date + "'";
                break;
            case 1:
                condition = "year='" + year + "' AND week='" + week + "'";
                break;
            case 2:
                condition = "year='" + year + "' AND fortnight='" + biweek + "'";
                break;
            case 3:
                condition = "year='" + year + "' AND month='" + month + "'";
                break;
            case 4:
                condition = "year='" + year + "'";
                break;
        }
        // The elapsed time covers only building the condition, not the database sum.
        time = System.currentTimeMillis() - time;
        String transfer = functions.getSqlTransfer("transfers_summaries");

        Log.i(TAG, "getTotal(" + operator + ") -> time: (" + ((double) time / 1000.0) + " seconds)");
        Log.i(TAG, condition + " " + transfer);

        condition = condition + " " + transfer;
        return database.getSumMultiCurrency(operator, condition, getClass().getSimpleName() + " (670)");
    }

    public void setDates(int period, int week, int biweek, int month, int year, String date) {
        this.period = period;
        this.week = week;
        this.biweek = biweek;
        this.month = month;
        this.year = year;
        this.date = date;
    }

    /**
     * Resets to the month period for the current date and derives every index from that one date
     * string.
     */
    public void setToday() {
        period = 3;
        date = functions.getDate();
        month = functions.getMonthInteger(date);
        week = functions.getWeekInteger(date);
        biweek = functions.getBiweekInteger(date);
        year = functions.getYearInteger(date);
    }
}
