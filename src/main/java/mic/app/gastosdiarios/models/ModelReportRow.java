/*
 * Base of the report rows. The two protected constructors decide once, through the final ad flag,
 * whether a row is data or an ad. A data row has no banner and slot -1; an ad row has an empty
 * index and label. The date and the banner can be replaced later, but the kind of row cannot.
 */
package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * What every row of the report by date keeps: the period or concept shown (index), its short
 * label and the date key its movements are looked up by. An ad row holds a banner of one ad
 * slot instead, placed at a date.
 */
public abstract class ModelReportRow {

    private final String index;
    private final String label;
    private String date;
    private final boolean ad;
    private AdView adView;
    /**
     * -1 marks a row that belongs to no ad slot.
     */
    private int adSlotIndex = -1;

    protected ModelReportRow(String index, String label, String date) {
        this.index = index;
        this.label = label;
        this.date = date;
        this.ad = false;
    }

    protected ModelReportRow(AdView adView, int adSlotIndex, String date) {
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

    public String getLabel() {
        return label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isAd() {
        return ad;
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Changes only the banner. The row stays the kind it was built as, so setting a banner on a
     * data row does not make isAd true.
     */
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public int getAdSlotIndex() {
        return adSlotIndex;
    }
}
