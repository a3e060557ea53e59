package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.Theme;

/**
 * One line of text per row, with a check mark on the selected row.
 */
public class AdapterSimpleText extends BaseAdapter {

    private final Context context;
    private final List<ModelSimpleText> list;

    public AdapterSimpleText(Context context, List<ModelSimpleText> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelSimpleText getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_simple_text, parent, false);
        }

        ModelSimpleText model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textItem = theme.setRowText(R.id.textItem);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        textItem.setText(model.getText());
        imageSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

}
