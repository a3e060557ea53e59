/*
 * Language list built on AdapterChecked. This class supplies only the row layout, how a language's
 * name is bound and which language counts as selected.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Languages the app can be shown in: the language name and a check mark on the one in use.
 */
public class AdapterLanguages extends AdapterChecked<ModelLanguage> {

    public AdapterLanguages(Context context, List<ModelLanguage> list) {
        super(context, list, R.layout.row_language);
    }

    @Override
    protected void bindRow(Theme theme, ModelLanguage model) {
        theme.setRowText(R.id.textLanguage).setText(model.getName());
    }

    @Override
    protected boolean isSelected(ModelLanguage model) {
        // The check mark follows the flag stored on the model, so marking a new language means
        // updating the models.
        return model.isSelected();
    }

}
