/*
 * Shows one contributor name per row from a fixed list, reusing convertView when one is given;
 * only the text is styled through Theme, with no row background applied.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelContribution;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Names of the people who contributed translations or ideas, one per row.
 */
public class AdapterContribution extends BaseAdapter {

    private final Context context;
    private final List<ModelContribution> list;

    public AdapterContribution(Context context, List<ModelContribution> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelContribution getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_contribution, parent, false);
        }

        Theme theme = new Theme(context, view);
        TextView textName = theme.setRowText(R.id.textName);
        // The name is set again on every call, because a recycled view still holds another row's
        // name.
        textName.setText(list.get(position).getName());

        return view;
    }

}
