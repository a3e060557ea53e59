/*
 * Binds a list of backup file models to rows for a ListView or similar widget. It shows each
 * file's name, date and format, and one source logo shared by every row. The source is fixed when
 * the adapter is built, so all rows show the same logo and a list from another place needs a new
 * adapter.
 */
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
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Backup files found in one place: name, date and kind, with the logo of the place they are
 * stored in (0 device, 1 backup server, 2 Google Drive, any other value Dropbox).
 */
public class AdapterFileBackup extends BaseAdapter {

    private static final int ORIGIN_DEVICE = 0;
    private static final int ORIGIN_SERVER = 1;
    private static final int ORIGIN_DRIVE = 2;

    private final Context context;
    private final List<ModelFileBackup> list;
    /**
     * Set once for the whole list and never per item, so getOriginIcon returns the same drawable
     * for every row.
     */
    private final int origin;

    public AdapterFileBackup(Context context, List<ModelFileBackup> list, int origin) {
        this.context = context;
        this.list = list;
        this.origin = origin;
    }

    /**
     * Only 0, 1 and 2 are matched, so a negative or larger origin such as 3 or 7 falls through to
     * the Dropbox logo.
     */
    private int getOriginIcon() {
        switch (origin) {
            case ORIGIN_DEVICE:
                return R.drawable.cellphone_medium;
            case ORIGIN_SERVER:
                return R.drawable.server_medium;
            case ORIGIN_DRIVE:
                return R.drawable.drive_medium;
            default:
                return R.drawable.dropbox_medium;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelFileBackup getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every field below is set again so no value from its
        // previous item is left behind.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_file_backup, parent, false);
        }

        ModelFileBackup model = list.get(position);

        // A new Theme is built on every bind to apply row colours to the view being filled,
        // recycled or not.
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        ImageView imageSource = view.findViewById(R.id.imageSource);
        TextView textFileName = theme.setRowText(R.id.textFileName);
        TextView textFileDate = theme.setRowTextDiscrete(R.id.textFileDate);
        TextView textFileFormat = theme.setRowTextDiscrete(R.id.textFileFormat);

        imageSource.setImageResource(getOriginIcon());
        textFileName.setText(model.getFileName());
        textFileDate.setText(model.getFileDate());
        textFileFormat.setText(model.getFileFormat());

        return view;
    }

}
