package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * A row of the report by date with one sign: the period or concept shown (index), its short
 * label, the date key, the sign and the amount; rows of a single day also keep the detail,
 * account and currency of the movement. An ad row holds a banner of one ad slot instead.
 */
public class ModelReportSimple {

    private final String index;
    private final String label;
    private String date;
    private final String sign;
    private double amount;
    private String detail = "";
    private String account = "";
    private String isoCode = "";
    private final boolean ad;
    private AdView adView;
    private int adSlotIndex = -1;

    public ModelReportSimple(String index, String label, String date, String sign, double amount) {
        this.index = index;
        this.label = label;
        this.date = date;
        this.sign = sign;
        this.amount = amount;
        this.ad = false;
    }

    public ModelReportSimple(String index, String label, String date, String sign, double amount,
                             String detail, String account, String isoCode) {
        this(index, label, date, sign, amount);
        this.detail = detail;
        this.account = account;
        this.isoCode = isoCode;
    }

    public ModelReportSimple(AdView adView, int adSlotIndex, String date) {
        this.index = "";
        this.label = "";
        this.date = date;
        this.sign = "";
        this.adView = adView;
        this.adSlotIndex = adSlotIndex;
        this.ad = true;
    }

    public String getIndex() {
        return index;
    }

    public String getConcept() {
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

    public String getSign() {
        return sign;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getAccount() {
        return account;
    }

    public String getIsoCode() {
        return isoCode;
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
