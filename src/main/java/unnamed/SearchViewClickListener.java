/*
 * Sends a click to one of the SearchView static handlers, passing the stored SearchView and the
 * clicked view as separate arguments. Kind 0 calls d, 1 calls a, and any other value calls e. The
 * two views can differ.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * Forwards clicks to SearchView handlers; kind selects which.
 */
public final class SearchViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchView view;

    public SearchViewClickListener(SearchView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SearchView.d(view, v);
                return;
            case 1:
                SearchView.a(view, v);
                return;
            default:
                SearchView.e(view, v);
                return;
        }
    }
}
