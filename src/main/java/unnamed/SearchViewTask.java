/*
 * A Runnable that runs one action on a stored SearchView. Kinds 0 to 2 call the static methods h,
 * g and k with the view. Kind 3 calls show and any other value calls the instance method n. The
 * view reference is kept until run executes.
 */
package unnamed;

import com.google.android.material.search.SearchView;

/**
 * Runnable that performs one of several SearchView actions; kind selects which.
 */
public final class SearchViewTask implements Runnable {
    public final int kind;
    public final SearchView view;

    public SearchViewTask(SearchView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchView.h(view);
                return;
            case 1:
                SearchView.g(view);
                return;
            case 2:
                SearchView.k(view);
                return;
            case 3:
                view.show();
                return;
            default:
                view.n();
                return;
        }
    }
}
