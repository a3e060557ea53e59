/*
 * Shows the photos attached to a record in a ListView, one row per file name. Each bind looks the
 * name up in the pictures folder that FileManager gives, resolved once when the adapter is built.
 * Images are scaled down while they are decoded. A missing or unreadable file falls back to a
 * fixed placeholder.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.utils.Theme;

/**
 * The photos attached to a record, one per row, read by name from the app's pictures folder. A
 * photo that is no longer there shows the "not found" image.
 */
public class AdapterPhotos extends BaseAdapter {

    // Longest side of the decoded bitmap, enough for a phone-wide row
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<String> list;
    private final File folder;

    public AdapterPhotos(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.folder = new FileManager(context).getFolderPictures();
    }

    /**
     * Decodes twice: first only the image size, then the pixels at a power-of-two reduction small
     * enough for the row.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        int sample = 1;
        // Halves until the longest side fits: a 4000 x 3000 photo gives 4000 at 1, 2000 at 2, then
        // 1000 at 4, so it is decoded at about 1000 x 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded, which the caller turns into the
        // placeholder.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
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
            view = LayoutInflater.from(context).inflate(R.layout.row_photo, parent, false);
        }

        String name = list.get(position);

        Theme theme = new Theme(context, view);
        ImageView imagePhoto = view.findViewById(R.id.imagePhoto);
        TextView textName = theme.setRowTextDiscrete(R.id.textName);
        textName.setText(name);

        File file = new File(folder, name);
        // isFile keeps directories and missing names out of decode.
        Bitmap bitmap = file.isFile() ? decode(file) : null;
        if (bitmap != null) {
            imagePhoto.setImageBitmap(bitmap);
        } else {
            imagePhoto.setImageResource(R.drawable.image_not_found);
        }

        return view;
    }

}
