/*
 * Single-line list adapter: AdapterChecked supplies the row handling and check mark, and this
 * class only writes the model's text and reports its selected flag.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.Theme;

/**
 * One line of text per row, with a check mark on the selected row.
 */
public class AdapterSimpleText extends AdapterChecked<ModelSimpleText> {

    public AdapterSimpleText(Context context, List<ModelSimpleText> list) {
        super(context, list, R.layout.row_simple_text);
    }

    @Override
    protected void bindRow(Theme theme, ModelSimpleText model) {
        // setRowText styles the view and returns it, so the text is set on the styled TextView in
        // one call.
        theme.setRowText(R.id.textItem).setText(model.getText());
    }

    @Override
    protected boolean isSelected(ModelSimpleText model) {
        return model.isSelected();
    }

}
