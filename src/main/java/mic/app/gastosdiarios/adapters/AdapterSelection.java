/*
 * Base list adapter for pick lists: a subclass answers three questions per item (its icon
 * resource, its name and whether it is selected), and getView fills a reused or freshly inflated
 * row_selection row from those answers. The list is kept by reference, and every answer is read
 * again on each bind, so a changed item shows at the next redraw.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Items to pick from, each with its icon, its name and a tick box: ticked when it is selected.
 */
abstract class AdapterSelection<T> extends BaseAdapter {

    private final Context context;
    /**
     * Chooses the name's text size on every row: 20sp on a tablet, 16sp otherwise.
     */
    private final boolean isTablet;
    private final List<T> list;

    AdapterSelection(Context context, boolean isTablet, List<T> list) {
        this.context = context;
        this.isTablet = isTablet;
        this.list = list;
    }

    /**
     * Drawable resource id set as the row's icon.
     */
    protected abstract int getResource(T model);

    protected abstract String getName(T model);

    /**
     * Read on every bind to choose between the tick and the empty box.
     */
    protected abstract boolean isSelected(T model);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; a new one is inflated with attachToRoot false, since
        // the list adds the row to its parent itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_selection, parent, false);
        }

        T model = list.get(position);

        // Styling is applied again on every bind because a recycled row may come from any
        // position.
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageIcon = view.findViewById(R.id.imageIcon);
        TextView textName = theme.setRowText(R.id.textName);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        imageIcon.setImageResource(getResource(model));
        textName.setText(getName(model));
        textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 20 : 16);

        // Both states set an image, so a recycled row never keeps another row's tick
        imageSelected.setImageResource(isSelected(model) ? R.drawable.small_ok : R.drawable.small_empty);

        return view;
    }

}
