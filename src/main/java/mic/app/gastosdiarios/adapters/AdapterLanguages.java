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
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Languages the app can be shown in: the language name and a check mark on the one in use.
 */
public class AdapterLanguages extends BaseAdapter {

    private final Context context;
    private final List<ModelLanguage> list;

    public AdapterLanguages(Context context, List<ModelLanguage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelLanguage getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_language, parent, false);
        }

        ModelLanguage model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textLanguage = theme.setRowText(R.id.textLanguage);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        textLanguage.setText(model.getName());
        imageSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

}
