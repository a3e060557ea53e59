/*
 * Supplies AdapterSelection with each account's icon resource, its name and its selected flag; the
 * row layout, the tick box and the view recycling all live in the base class.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.models.ModelAccounts;

/**
 * Accounts to pick from, each with its icon, its name and a tick box: ticked when it is among the
 * selected accounts.
 */
public class AdapterAccountsSelection extends AdapterSelection<ModelAccounts> {

    public AdapterAccountsSelection(Context context, boolean isTablet, List<ModelAccounts> list) {
        super(context, isTablet, list);
    }

    @Override
    protected int getResource(ModelAccounts model) {
        return model.getResource();
    }

    @Override
    protected String getName(ModelAccounts model) {
        return model.getAccount();
    }

    @Override
    protected boolean isSelected(ModelAccounts model) {
        return model.isSelected();
    }

}
