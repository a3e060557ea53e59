/*
 * Binds rows of a category cursor to the category row layout: newView inflates the layout and
 * bindView fills it from the current cursor row, reading the category, icon, account and selected
 * columns through Database. Icons come from IconFactory and colors from a Theme built on each
 * bind. The setAllAccounts flag chooses whether each label also shows the account name.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterEditCategories extends CursorAdapter {

	// Row layout
	private static final int LAYOUT_RESOURCE = R.layout.row_item_category;

	private final Database database;
	private final IconFactory iconFactory;
	
	// Variables
	private boolean allAccounts = false;

	public AdapterEditCategories(Context context, Cursor c, Database database, IconFactory iconFactory) {
		// The true argument turns on CursorAdapter's auto-requery, so the list refreshes itself
		// when the cursor's data changes.
		super(context, c, true);
		
		this.database = database;
		this.iconFactory = iconFactory;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Theme
        Theme theme = new Theme(context, view);
        theme.setRowRelativeLayout(R.id.relativeLayout);
        
        // ImageView
		ImageView imageCategory = (ImageView) view.findViewById(R.id.imageCategory);
		
		// TextView
		TextView textCategory = theme.setRowText(R.id.textCategory);

		// ImageView
		ImageView imageSelected = (ImageView) view.findViewById(R.id.imageSelected);

		// Cursor
		String category = database.getString(cursor, "category");
		String icon = database.getString(cursor, "icon");
		String account = database.getString(cursor, "account");
		boolean selected = database.getBoolean(cursor, "selected");

		{// Set image
			// The icon column holds a name that IconFactory maps to a drawable resource id, which
			// is then set on the row image.
			int image = iconFactory.getCategoryResource(icon);

			imageCategory.setImageResource(image);
			
			/* Set selected image */
			{
				int selectedImage;
				// A selected category shows a check mark and any other gets an empty placeholder,
				// so a recycled row never keeps the check from the row it showed before.
				if (selected) {
					selectedImage =  R.drawable.small_ok;
				} else {
					selectedImage =  R.drawable.small_empty;
				}

				imageSelected.setImageResource(selectedImage);
			}
		}

		{// Set category
			String stringCategory;

			if (allAccounts) {
				// With allAccounts on, category Food in account Cash reads "Food - (Cash)"; with
				// it off, only "Food".
				stringCategory = category + " - (" + account + ")";
			} else {
				stringCategory = category;
			}

			textCategory.setText(stringCategory);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(LAYOUT_RESOURCE, null);
	}

	/* Setters */
	// Shows the account name next to each category
	public void setAllAccounts(boolean allAccounts) {
		// Only rows bound after this call pick up the new flag; rows already on screen change once
		// the list is rebound, for example after notifyDataSetChanged.
		this.allAccounts = allAccounts;
	}

}
