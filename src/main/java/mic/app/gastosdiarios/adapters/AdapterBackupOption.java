/*
 * Reuses the AdapterImageText rows with their own layout, and reads the tablet flag from the
 * isTablet bool resource instead of taking it from the caller.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelImageText;

/**
 * Places to make or look for a backup (device, server, Drive, Dropbox): the rows of
 * AdapterImageText with their logos in colour and in a larger row.
 */
public class AdapterBackupOption extends AdapterImageText {

    public AdapterBackupOption(Context context, List<ModelImageText> list) {
        super(context, context.getResources().getBoolean(R.bool.isTablet), list, false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_backup_option;
    }

}
