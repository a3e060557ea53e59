/*
 * Binds option rows for a ListView. Each row shows a text, an optional icon and an optional check
 * mark. Text comes from a string or a resource id, and the size is larger on tablets. Icons can be
 * tinted to the theme's row text colour. Subclasses can swap the row layout through
 * getLayoutResource while keeping the same binding, so their layout must hold the same view ids.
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
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Menu and option rows: an icon, a text and a check mark on the checked row. Monochrome icons
 * (tintIcon) take the row text colour; coloured logos keep their own colours. A row with icon 0
 * shows the text only.
 */
public class AdapterImageText extends BaseAdapter {

    /**
     * Protected so subclasses can use it, for example when supplying their own layout.
     */
    protected final Context context;
    private final boolean isTablet;
    private final List<ModelImageText> list;
    private final boolean tintIcon;

    public AdapterImageText(Context context, boolean isTablet, List<ModelImageText> list, boolean tintIcon) {
        this.context = context;
        this.isTablet = isTablet;
        this.list = list;
        this.tintIcon = tintIcon;
    }

    /**
     * The layout must contain layoutRow, textItem and imageItem; imageSelected may be left out,
     * since getView checks it for null.
     */
    protected int getLayoutResource() {
        return R.layout.row_image_text;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelImageText getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
        }

        ModelImageText model = list.get(position);

        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textItem = theme.setRowText(R.id.textItem);
        ImageView imageItem = view.findViewById(R.id.imageItem);
        ImageView imageSelected = view.findViewById(R.id.imageSelected);

        // A text given as a string wins over the string resource
        String text = model.getText();
        if (text == null) {
            // A string id of 0 means no resource, and the row text is then empty instead of a
            // failed lookup.
            text = model.getString() != 0 ? context.getString(model.getString()) : "";
        }
        textItem.setText(text);
        // 20 sp on tablets and 16 sp elsewhere, set on every bind so a recycled row never keeps
        // another size.
        textItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 20 : 16);

        if (model.getResource() != 0) {
            imageItem.setImageResource(model.getResource());
            imageItem.setVisibility(View.VISIBLE);
            if (tintIcon) {
                // The tint goes on this row's own copy, not on the drawable shared by the resource
                imageItem.getDrawable().mutate();
                // mutate must come before the colour change; without it every row and screen using
                // the same icon resource would be tinted too.
                theme.changeDrawableColor(imageItem, theme.getRowTextColor());
            }
        } else {
            // GONE instead of INVISIBLE, so the text moves into the space the icon would take.
            imageItem.setVisibility(View.GONE);
        }

        if (imageSelected != null) {
            // INVISIBLE instead of GONE keeps the check mark's space on unchecked rows, so texts
            // line up across the list.
            imageSelected.setVisibility(model.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }

}
