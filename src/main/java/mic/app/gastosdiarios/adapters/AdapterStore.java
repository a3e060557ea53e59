/*
 * Shows icon packs from a list of ModelIconStore entries as themed cards in a RecyclerView, each
 * with a title, pack image and buy button. onBindViewHolder styles the card through Theme and
 * switches between the purchased and unpurchased states. It also wires the button to the hosting
 * context, which the constructor casts to OnPurchaseListener. A click hands the bound position and
 * model back through that listener.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterStore extends RecyclerView.Adapter<AdapterStore.ViewHolder> {

	/* Interface */
	public interface OnPurchaseListener {
		/**
		 * Called with the row position and its model when a pack's button is pressed.
		 */
		void OnPurchaseClick(int position, ModelIconStore store);
	}

	private OnPurchaseListener purchaseListener;

	/* Objects */
	private final Context context;
	private final List<ModelIconStore> list;

	public AdapterStore(Context context, List<ModelIconStore> list) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it appear once the adapter
		// is notified.
		this.list = list;

		// Try to communicate to the Activity
		try {
			// The context must implement OnPurchaseListener; otherwise the ClassCastException is
			// logged and purchaseListener stays null.
			purchaseListener = (OnPurchaseListener) context;
		} catch (ClassCastException e) {
			Log.e("ERROR", "Activity must implement AdapterCallback.");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// Model
		final ModelIconStore store = list.get(position);

		// ViewHolder
		Context context = this.context;
		final View view = holder.itemView;
		final ImageView imageCheck = holder.imageCheck;

		// Theme
		final Theme theme = new Theme(context, view);

		// TextViews
		final TextView textTitle = holder.textTitle;
		// Card, text and button colors are set again on every bind from a fresh Theme.
		textTitle.setTextColor(theme.getCardviewTitleColor());

		holder.textSubTitle.setTextColor(theme.getCardviewTextColor());

		// CardView
		holder.cardView.setCardBackgroundColor(
				theme.getCardviewBackgroundColor());

		// Button
		final Button buttonBuy = holder.buttonBuy;
		buttonBuy.setBackgroundResource(
				theme.getButtonFilledResource());

		/* Purchased */
		{
			// Purchased packs hide the new badge, show the check and use the alternate button
			// label. Unpurchased packs hide the check, use the buy label and show the new badge
			// only when the title resource is pack_streaming. Every view is set in both branches,
			// so a recycled card keeps nothing from its previous pack.
			boolean purchased = store.isPurchased();
			final ImageView imageNew = holder.imageNew;

			// Purchased
			if (purchased) {
				// New
				imageNew.setVisibility(View.INVISIBLE);

				// Check
				imageCheck.setVisibility(View.VISIBLE);

				// Button
				buttonBuy.setText(R.string.icon_store_button);
			} else {
				// New
				imageNew.setVisibility(
						(store.getTitle() == R.string.pack_streaming) ?
								View.VISIBLE : View.INVISIBLE);

				// Check
				imageCheck.setVisibility(View.INVISIBLE);

				// Button
				buttonBuy.setText(R.string.button_buy);
			}

		}

		/* Setting data */
		textTitle.setText(store.getTitle());
		holder.imagePack.setImageResource(store.getImage());

		/* Click */
		holder.buttonBuy.setOnClickListener(v -> purchaseItemClick(position, store));

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.row_icon_store, parent, false);

		return new ViewHolder(view);
	}

	/* Listener */
	private void purchaseItemClick(int position, ModelIconStore store) {
		// The position is the value captured when the row was bound, and the store is the model
		// bound with it.
		purchaseListener.OnPurchaseClick(position, store);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final CardView cardView;
		public final ImageView imageNew;
		public final ImageView imageCheck;
		public final ImageView imagePack;
		public final TextView textTitle;
		public final TextView textSubTitle;
		public final Button buttonBuy;

		public ViewHolder(View view) {
			super(view);

			// Each field is looked up once per inflated card and then reused on every bind of this
			// holder.
			cardView = (CardView) view.findViewById(R.id.cardView);
			textTitle = (TextView) view.findViewById(R.id.textTitle);
			textSubTitle = (TextView) view.findViewById(R.id.textSubTitle);
			imageNew = (ImageView) view.findViewById(R.id.imageNew);
			imageCheck = (ImageView) view.findViewById(R.id.imageCheck);
			imagePack = (ImageView) view.findViewById(R.id.imagePack);
			buttonBuy = (Button) view.findViewById(R.id.buttonBuy);
		}

	}

}
