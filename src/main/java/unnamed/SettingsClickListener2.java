/*
 * Click listener for FragmentSettings that forwards the fragment and the clicked view to one of
 * three static handlers. Id 0 and id 1 pick the first two handlers, and any other id picks the
 * third.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class SettingsClickListener2 implements View.OnClickListener {

    public final int id;
    /**
     * Captured at construction and passed as an argument, because the handlers are static methods
     * of the fragment class rather than instance methods.
     */
    public final FragmentSettings mFragment;

    public SettingsClickListener2(FragmentSettings fragmentSettings, int i) {
        this.id = i;
        this.mFragment = fragmentSettings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                FragmentSettings.openFaqFromDevelopment(this.mFragment, view);
                return;
            case 1:
                FragmentSettings.showReadFaqFromDevelopment(this.mFragment, view);
                return;
            default:
                FragmentSettings.openTranslationsFromDevelopment(this.mFragment, view);
                return;
        }
    }
}
