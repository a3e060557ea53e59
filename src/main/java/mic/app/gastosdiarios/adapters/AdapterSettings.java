/*
 * Feeds a RecyclerView with the settings screen: a fixed list of section headers and setting
 * entries built in the constructor, each tagged with a public constant that identifies it.
 * getItemViewType sorts positions into header and item types, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills and themes it. getIndex turns a position back into
 * its setting constant. Entries are added only through private helpers called from the
 * constructor, so the list and its positions stay fixed for the adapter's lifetime.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelSettings;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterSettings extends RecyclerView.Adapter<AdapterSettings.ViewHolder> {

    /* Constants */
    private final static int HEADER_SECTION = 0;
    /**
     * These view types are returned by getItemViewType. They are separate from the setting
     * constants below, which reuse the numbers 0 and 1 with a different meaning.
     */
    private final static int ITEM_SECTION = 1;

    /**
     * These identifiers are stored in each ModelSettings entry and returned by getIndex. Each
     * value equals the position at which the constructor adds its entry, from HEADER_BASIC at 0
     * through TERMS_OF_USE at 22.
     */
    public final static int HEADER_BASIC = 0;
    public final static int CATEGORIES = 1;
    public final static int CURRENCIES = 2;
    public final static int DATE_TIME = 3;
    public final static int TRANSFERS = 4;

    public final static int HEADER_APPEARANCE = 5;
    public final static int THEMES = 6;
    public final static int FLOATING_BUTTON = 7;
    public final static int LANGUAGES = 8;

    public final static int HEADER_SYSTEM = 9;
    public final static int DATABASE = 10;
    public final static int PASSWORD = 11;
    public final static int DROPBOX = 12;
    public final static int NOTIFICATIONS = 13;
    public final static int DAILY_EXPENSES_4 = 14;

    public final static int HEADER_OTHERS = 15;
    public final static int CONTACT = 16;
    public final static int LICENSE = 17;
    public final static int RATE_APP = 18;
    public final static int ABOUT = 19;
    public final static int HELP = 20;
    public final static int PRIVACY_POLICY = 21;
    public final static int TERMS_OF_USE = 22;

    /* Objects */
    private final List<ModelSettings> items;
    private final Context context;
    /**
     * The inflater is created once from the constructor's context and reused for every holder.
     */
    private final LayoutInflater inflater;

    public AdapterSettings(Context context) {
        items = new ArrayList<>();

        this.context = context;
        inflater = LayoutInflater.from(context);

        // Add items
        addHeader(HEADER_BASIC, R.string.settings_header_01);
        addSetting(CATEGORIES, R.drawable.settings_flat_categories,
                R.string.title_categories, R.string.settings_categories);
        addSetting(CURRENCIES, R.drawable.settings_flat_currencies,
                R.string.dialog_currency_format, R.string.settings_currencies);
        addSetting(DATE_TIME, R.drawable.settings_flat_date_time,
                R.string.dialog_date_format, R.string.settings_date_time);
        addSetting(TRANSFERS, R.drawable.settings_flat_transfers,
                R.string.dialog_transfers, R.string.settings_transfers);

        /* Appearance */
        addHeader(HEADER_APPEARANCE, R.string.settings_header_02);
        addSetting(THEMES, R.drawable.settings_flat_themes,
                R.string.dialog_change_colors, R.string.settings_themes);
        addSetting(FLOATING_BUTTON, R.drawable.settings_flat_floating_button,
                R.string.configure_buttons, R.string.settings_floating_button);
        addSetting(LANGUAGES, R.drawable.settings_languages,
                R.string.header_language, R.string.settings_language);

        /* System */
        addHeader(HEADER_SYSTEM, R.string.settings_header_03);
        addSetting(DATABASE, R.drawable.settings_flat_database,
                R.string.dialog_database, R.string.settings_database);
        addSetting(PASSWORD, R.drawable.settings_flat_password,
                R.string.dialog_password, R.string.settings_password);
        addSetting(DROPBOX, R.drawable.settings_flat_dropbox,
                R.string.dropbox, R.string.settings_dropbox);
        addSetting(NOTIFICATIONS, R.drawable.settings_flat_notifications,
                R.string.dialog_notifications, R.string.settings_notifications);
        addSetting(DAILY_EXPENSES_4, R.drawable.settings_daily_expenses_4,
                R.string.daily_expenses_4, R.string.de4_message_02);

        /* Others */
        addHeader(HEADER_OTHERS, R.string.settings_header_04);
        addSetting(CONTACT, R.drawable.settings_flat_development,
                R.string.title_contact, R.string.settings_contact);
        addSetting(LICENSE, R.drawable.settings_flat_pro_license,
                R.string.title_about_pro, R.string.settings_pro_license);
        addSetting(RATE_APP, R.drawable.settings_flat_rate,
                R.string.dialog_rate, R.string.settings_rate);
        addSetting(ABOUT, R.drawable.settings_flat_about,
                R.string.dialog_about, R.string.settings_about);
        addSetting(HELP, R.drawable.settings_flat_help,
                R.string.title_help, R.string.settings_help);
        // Privacy policy and terms of use reuse the license icon.
        addSetting(PRIVACY_POLICY, R.drawable.settings_flat_pro_license,
                R.string.privacy_policy, R.string.settings_privacy_policy);
        addSetting(TERMS_OF_USE, R.drawable.settings_flat_pro_license,
                R.string.terms_of_use, R.string.settings_terms_of_user);

    }

    /* Setters */
    private void addHeader(int index, int title) {
        // Headers use the two-argument ModelSettings constructor, carrying only an identifier and
        // a title; getItemViewType relies on isHeader to tell them apart from entries made by
        // addSetting.
        ModelSettings item = new ModelSettings(index, title);

        items.add(item);
    }

    private void addSetting(int index, int icon, int title, int details) {
        // The icon is a drawable id, while title and details are string ids shown in the row's
        // title and explanation texts.
        ModelSettings item = new ModelSettings(index, icon, title, details);

        items.add(item);
    }

    /* Getters */
    public int getIndex(int position) {
        // Returns the stored constant rather than the position, so lookups keep working if entries
        // are reordered. A position outside 0 to getItemCount() - 1 throws
        // IndexOutOfBoundsException.
        ModelSettings model = items.get(position);
        return model.getIndex();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = items.get(position).isHeader();
        // With only two types, RecyclerView recycles header holders only among headers and item
        // holders only among items, so each holder always has the views its branch in
        // onBindViewHolder needs.
        return (isHeader) ? HEADER_SECTION : ITEM_SECTION;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A Theme is built on every bind from the row view, so colors follow the current theme
        // whenever a row is rebound.
        Theme theme = new Theme(context, holder.itemView);

        // Get view type
        int viewType = getItemViewType(position);

        // Header
        if (viewType == HEADER_SECTION) {
            // Set values
            ViewHolder.getTextHeader(holder).setText(items.get(position).getTitle());

            // Set theme
            ViewHolder.getTextHeader(holder).setTextColor(theme.getTitleTextColor());
            // Headers use the general background resource, while items use the row background
            // resource.
            ViewHolder.getLayoutRow(holder).setBackgroundResource(theme.getBackgroundResource());
            ViewHolder.getTextHeader(holder).setPadding(theme.getDP(10), theme.getDP(5), theme.getDP(10), theme.getDP(5));
        }
        // Item
        else {
            // The item branch reads imageIcon, textTitle and textExplanation, so row_settings must
            // contain those ids; the header branch reads only textHeader from row_settings_header.
            ModelSettings setting = items.get(position);

            // Set values
            ViewHolder.getImageIcon(holder).setImageResource(setting.getIcon());
            ViewHolder.getTextTitle(holder).setText(setting.getTitle());
            ViewHolder.getTextExplanation(holder).setText(setting.getDetails());

            int textColor = theme.getRowTextColor();

            // Set theme
            theme.changeDrawableColor(ViewHolder.getImageIcon(holder), textColor);
            ViewHolder.getTextTitle(holder).setTextColor(textColor);
            ViewHolder.getTextExplanation(holder).setTextColor(theme.getRowTextDiscreteColor());
            ViewHolder.getLayoutRow(holder).setBackgroundResource(theme.getRowBackgroundResource());
        }
        // Both branches use layoutRow and viewLine, so both row layouts must contain these ids, or
        // the bind throws NullPointerException.
        ViewHolder.getViewLine(holder).setBackgroundResource(theme.getBackgroundResource());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked from the type computed by getItemViewType. Inflating with parent
        // and false gives correct layout params without attaching the view, which RecyclerView
        // attaches itself.
        if (viewType == HEADER_SECTION) {
            return new ViewHolder(inflater.inflate(R.layout.row_settings_header, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.row_settings, parent, false));
        }
    }

    /**
     * Looks up every id once per inflated view. Ids missing from the layout in use leave their
     * field null, so a header holder has no icon or title views and an item holder has no header
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageIcon;
        private final LinearLayout layoutRow;
        private final TextView textTitle;
        private final TextView textHeader;
        private final TextView textExplanation;
        private final View viewLine;

        public ViewHolder(View view) {
            super(view);

            layoutRow = (LinearLayout) view.findViewById(R.id.layoutRow);
            imageIcon = (ImageView) view.findViewById(R.id.imageIcon);
            textHeader = (TextView) view.findViewById(R.id.textHeader);
            textTitle = (TextView) view.findViewById(R.id.textTitle);
            textExplanation = (TextView) view.findViewById(R.id.textExplanation);
            viewLine = view.findViewById(R.id.viewLine);
        }

        /* Getters */
        public static ImageView getImageIcon(ViewHolder holder) {
            return holder.imageIcon;
        }

        public static LinearLayout getLayoutRow(ViewHolder holder) {
            return holder.layoutRow;
        }

        public static TextView getTextExplanation(ViewHolder holder) {
            return holder.textExplanation;
        }

        public static TextView getTextHeader(ViewHolder holder) {
            return holder.textHeader;
        }

        public static TextView getTextTitle(ViewHolder holder) {
            return holder.textTitle;
        }

        public static View getViewLine(ViewHolder holder) {
            return holder.viewLine;
        }

    }

}
