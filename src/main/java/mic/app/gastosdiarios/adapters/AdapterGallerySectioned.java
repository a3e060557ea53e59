/*
 * Turns a list of sections into one flat row list for a RecyclerView: a title row followed by that
 * section's icons, for each section in order. The view type of each row comes from the class of
 * its entry, and both binding and grid span sizes follow from it. On a GridLayoutManager, title
 * rows take the full span count and icons one cell each. The row list is built once in the
 * constructor, so later changes to the sections are not shown.
 */
package mic.app.gastosdiarios.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelSection;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Icon gallery in sections: each section's title across the whole grid width, then its icons. The
 * title rows are disabled, so they report no clicks and getItem gives null for them.
 */
public class AdapterGallerySectioned extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ICON = 1;

    private final Activity activity;

    // One entry per row: a String for a section title, a ModelIcon for an icon
    private final List<Object> rows = new ArrayList<>();

    /**
     * The recyclerView is only used to install the span lookup; its layout manager must already be
     * set before this constructor runs, or headers fall back to one cell.
     */
    public AdapterGallerySectioned(Activity activity, List<ModelSection> sections, RecyclerView recyclerView) {
        this.activity = activity;

        // Section order is kept. With sections A (2 icons) and B (1 icon), rows become "A", a1,
        // a2, "B", b1, so positions 0 and 3 are headers.
        for (ModelSection section : sections) {
            rows.add(section.getTitle());
            rows.addAll(section.getIcons());
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager gets no span lookup, and headers are then laid out like any
        // other item.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup reads rows through getItemViewType, which is why rows are filled
                    // before it is installed. With 4 columns a title takes 4 cells and an icon 1.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Callers must check for null, since a title position has no icon to return.
     */
    public ModelIcon getItem(int position) {
        Object row = rows.get(position);
        return row instanceof ModelIcon ? (ModelIcon) row : null;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a ModelIcon counts as a header, and onBindViewHolder then casts it
        // to String.
        return rows.get(position) instanceof ModelIcon ? TYPE_ICON : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type has its own holder class, so onBindViewHolder can tell the rows apart by
        // holder type alone.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.row_gallery_header, parent, false));
        }
        return new IconHolder(inflater.inflate(R.layout.row_gallery_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            Theme theme = new Theme(activity, header.itemView);
            header.textTitle.setTextColor(theme.getTextColor());
            header.textTitle.setText((String) rows.get(position));
            header.itemView.setEnabled(false);
        } else {
            IconHolder icon = (IconHolder) holder;
            ModelIcon model = (ModelIcon) rows.get(position);
            icon.imageIcon.setImageResource(model.getResource());
            icon.imageIcon.setContentDescription(model.getName());
            // Enabled is set on every bind rather than once, so the state is the same whether the
            // holder is new or recycled.
            icon.itemView.setEnabled(true);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView textTitle;

        HeaderHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.textTitle);
        }
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView imageIcon;

        IconHolder(View view) {
            super(view);
            imageIcon = view.findViewById(R.id.imageIcon);
        }
    }

}
