/*
 * Adds a sign and an amount to a report row, plus a detail, account and ISO code for rows of
 * single movements. The longer constructor delegates to the shorter one and then fills those
 * three, which otherwise stay empty. The ad-row constructor sets sign to the empty string and
 * leaves amount at 0. getConcept returns the base index.
 */
package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * A row of the report by date with one sign: the sign and the amount; rows of a single day also
 * keep the detail, account and currency of the movement.
 */
public class ModelReportSimple extends ModelReportRow {

    private final String sign;
    private double amount;
    private String detail = "";
    private String account = "";
    private String isoCode = "";

    public ModelReportSimple(String index, String label, String date, String sign, double amount) {
        super(index, label, date);
        this.sign = sign;
        this.amount = amount;
    }

    public ModelReportSimple(String index, String label, String date, String sign, double amount,
                             String detail, String account, String isoCode) {
        this(index, label, date, sign, amount);
        this.detail = detail;
        this.account = account;
        this.isoCode = isoCode;
    }

    public ModelReportSimple(AdView adView, int adSlotIndex, String date) {
        super(adView, adSlotIndex, date);
        // sign is final and needs a value on every constructor path, so an ad row gets the empty
        // string.
        this.sign = "";
    }

    public String getConcept() {
        return getIndex();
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
}
