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
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Accounts to pick from, each with its icon, its name and a tick box: ticked when it is among the
 * selected accounts.
 */
public class AdapterAccountsSelection extends BaseAdapter {

    private final Context context;
    private final boolean isTablet;
    private final List<ModelAccounts> list;

    public AdapterAccountsSelection(Context context, boolean isTablet, List<ModelAccounts> list) {
        this.context = context;
        this.isTablet = isTablet;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelAccounts getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_selection, parent, false);
        }

        ModelAccounts model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageIcon = view.findViewById(R.id.imageIcon);
        TextView textName = theme.setRowText(R.id.textName);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        imageIcon.setImageResource(model.getResource());
        textName.setText(model.getAccount());
        textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 20 : 16);

        // Both states set an image, so a recycled row never keeps another row's tick
        imageSelected.setImageResource(model.isSelected() ? R.drawable.small_ok : R.drawable.small_empty);

        return view;
    }

}
