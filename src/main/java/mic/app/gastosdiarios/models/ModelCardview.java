/*
 * Describes one home-screen card by its card id, its position number and a visibility flag that
 * can be toggled. getTitle maps the card id to the string resource used as the card's name.
 */
package mic.app.gastosdiarios.models;

import mic.app.gastosdiarios.R;

/**
 * A card of the home screen as stored in table_cardviews: its card id, its position and whether
 * it is shown.
 */
public class ModelCardview {

    /**
     * Only ids 0 to 5 have a title of their own.
     */
    private static final int CARD_FLOW_RECENT_DAYS = 0;
    private static final int CARD_BALANCE = 1;
    private static final int CARD_BALANCE_REMAINING = 2;
    private static final int CARD_LAST_TEN_RECORDS = 3;
    private static final int CARD_SUMMARY_BY_CATEGORY = 4;
    private static final int CARD_CHART_PIE = 5;

    /**
     * The id is kept as stored and is not checked against the constants, so an unknown id is still
     * accepted.
     */
    private final int idCard;
    private final int number;
    private boolean visible;

    public ModelCardview(int idCard, int number, boolean visible) {
        this.idCard = idCard;
        this.number = number;
        this.visible = visible;
    }

    public int getIdCard() {
        return idCard;
    }

    public int getNumber() {
        return number;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The string resource naming this card. The three add-button cards share one name.
     */
    public int getTitle() {
        switch (idCard) {
            case CARD_FLOW_RECENT_DAYS:
                return R.string.card_flow_recent_days;
            case CARD_BALANCE:
                return R.string.card_balance_monthly;
            case CARD_BALANCE_REMAINING:
                return R.string.card_balance_previous_monthly;
            case CARD_LAST_TEN_RECORDS:
                return R.string.card_last_ten_records;
            case CARD_SUMMARY_BY_CATEGORY:
                return R.string.card_summary_by_category_monthly;
            case CARD_CHART_PIE:
                return R.string.card_chart_pie_monthly;
            // Every id outside 0 to 5, for example 6 or -1, returns configure_buttons. This is why
            // several cards can share one name.
            default:
                return R.string.configure_buttons;
        }
    }
}
