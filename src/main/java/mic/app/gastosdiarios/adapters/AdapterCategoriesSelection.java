/*
 * Supplies AdapterSelection with each category's icon resource, its name and its selected flag;
 * the row layout, the tick box and the view recycling all live in the base class.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.models.ModelCategories;

/**
 * Categories to pick from, each with its icon, its name and a tick box: ticked when it is the
 * selected category.
 */
public class AdapterCategoriesSelection extends AdapterSelection<ModelCategories> {

    public AdapterCategoriesSelection(Context context, boolean isTablet, List<ModelCategories> list) {
        super(context, isTablet, list);
    }

    @Override
    protected int getResource(ModelCategories model) {
        return model.getResource();
    }

    @Override
    protected String getName(ModelCategories model) {
        return model.getCategory();
    }

    @Override
    protected boolean isSelected(ModelCategories model) {
        return model.isSelected();
    }

}
