/*
 * Base for lists of text rows with a check mark. getView inflates the layout the subclass passes
 * in, applies the row background, lets bindRow fill the texts, and then shows imageSelected when
 * isSelected reports the model as chosen. Every layout used here must contain the layoutRow and
 * imageSelected ids.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Rows of text from the subclass's layout, with a check mark on the selected row.
 */
abstract class AdapterChecked<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list;
    private final int layout;

    AdapterChecked(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    protected abstract void bindRow(Theme theme, T model);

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }

        T model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        bindRow(theme, model);

        ImageView imageSelected = view.findViewById(R.id.imageSelected);
        // INVISIBLE, rather than GONE, keeps the mark's space, so the texts line up on every row.
        imageSelected.setVisibility(isSelected(model) ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

}
