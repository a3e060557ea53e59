package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * A row of the report by date with both income and expense: the period shown (index and title),
 * its short label and the date key its movements are looked up by. An ad row holds a banner of
 * one ad slot instead, placed at a date.
 */
public class ModelReportDouble {

    private final String index;
    private final String label;
    private String date;
    private double income;
    private double expense;
    private final boolean ad;
    private AdView adView;
    private int adSlotIndex = -1;

    public ModelReportDouble(String index, String label, String date, double income, double expense) {
        this.index = index;
        this.label = label;
        this.date = date;
        this.income = income;
        this.expense = expense;
        this.ad = false;
    }

    public ModelReportDouble(AdView adView, int adSlotIndex, String date) {
        this.index = "";
        this.label = "";
        this.date = date;
        this.adView = adView;
        this.adSlotIndex = adSlotIndex;
        this.ad = true;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public boolean isAd() {
        return ad;
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public int getAdSlotIndex() {
        return adSlotIndex;
    }
}
