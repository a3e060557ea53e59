/*
 * Binds ModelDrawer entries to row_drawer, a layout that holds both a separator block and an item
 * block; each bind shows one of them and hides the other. Separators cannot be clicked, through
 * isEnabled together with areAllItemsEnabled. Items show an icon and a title, a padlock when the
 * entry is pro and PurchaseManager reports no licence, and a highlight when the entry is checked.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelDrawer;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Rows of the navigation drawer: separators, and entries with icon and title. The current screen
 * is highlighted, and entries that need the licence show a padlock while the app is unlicensed.
 */
public class AdapterDrawer extends BaseAdapter {

    private final Context context;
    private final ArrayList<ModelDrawer> list;
    private final PurchaseManager purchaseManager;

    public AdapterDrawer(Context context, ArrayList<ModelDrawer> list) {
        this.context = context;
        this.list = list;
        // The licence is checked on every getView, so redrawing the list brings the padlocks up to
        // date.
        this.purchaseManager = new PurchaseManager(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelDrawer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !list.get(position).isLine();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, which is what keeps
        // separators from being clicked.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_drawer, parent, false);
        }

        ModelDrawer model = list.get(position);

        Theme theme = new Theme(context, view);
        View layoutLine = view.findViewById(R.id.layoutLine);
        View layoutItem = view.findViewById(R.id.layoutItem);

        if (model.isLine()) {
            layoutLine.setVisibility(View.VISIBLE);
            layoutItem.setVisibility(View.GONE);
            view.findViewById(R.id.line).setBackgroundColor(theme.getDrawerDividerColor());
            // Separator rows return early and leave the item views unset but hidden.
            return view;
        }

        layoutLine.setVisibility(View.GONE);
        layoutItem.setVisibility(View.VISIBLE);

        ImageView imageDrawer = theme.setIconDrawer(R.id.imageDrawer);
        TextView textDrawer = theme.setTextDrawer(R.id.textDrawer);
        ImageView imagePro = view.findViewById(R.id.imagePro);

        imageDrawer.setImageResource(model.getIcon());
        textDrawer.setText(model.getItem());

        // A pro entry while unlicensed shows the padlock; a pro entry once licensed, or any
        // non-pro entry, shows none.
        boolean locked = model.isPro() && !purchaseManager.isLicensed();
        imagePro.setVisibility(locked ? View.VISIBLE : View.GONE);

        if (model.isChecked()) {
            layoutItem.setBackgroundColor(context.getColor(theme.getDrawerSelectedItem()));
        } else {
            // Transparent clears the highlight on a recycled view that earlier showed the checked
            // entry.
            layoutItem.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

}
