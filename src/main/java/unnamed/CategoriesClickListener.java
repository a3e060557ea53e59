/*
 * Routes clicks from the category-editing screen to the activity's handlers. One listener class
 * serves eight buttons, and the kind given at construction fixes which static handler receives the
 * activity and the clicked view. Instances hold no other state.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoriesClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick uses it to choose the handler.
     */
    public final int kind;
    public final ActivityEditCategories activity;

    public CategoriesClickListener(ActivityEditCategories activityEditCategories, int kind) {
        this.kind = kind;
        this.activity = activityEditCategories;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each map to one handler. Kind 7 and any other value fall through to the
        // store-button handler, so an out-of-range kind is not rejected but treated as the store
        // button.
        switch (this.kind) {
            case 0:
                ActivityEditCategories.onImageCategoryClick(this.activity, view);
                return;
            case 1:
                ActivityEditCategories.onCloseClick(this.activity, view);
                return;
            case 2:
                ActivityEditCategories.onAddCategoryClick(this.activity, view);
                return;
            case 3:
                ActivityEditCategories.onCopyClick(this.activity, view);
                return;
            case 4:
                ActivityEditCategories.onDeleteClick(this.activity, view);
                return;
            case 5:
                ActivityEditCategories.onUnselectClick(this.activity, view);
                return;
            case 6:
                ActivityEditCategories.onAccountSpinnerClick(this.activity, view);
                return;
            default:
                ActivityEditCategories.onStoreButtonClick(this.activity, view);
                return;
        }
    }
}
