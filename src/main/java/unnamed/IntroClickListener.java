/*
 * Sends a click on the first intro screen to FragmentIntro01. Action 0 calls dispatchCurrencyClick
 * and any other action calls dispatchGoogleClick, each with the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentIntro01;

public final class IntroClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentIntro01 intro;

    /**
     * The code is fixed at construction, so buttons that need different handlers each need their
     * own instance.
     */
    public IntroClickListener(FragmentIntro01 intro, int action) {
        this.action = action;
        this.intro = intro;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FragmentIntro01 intro = this.intro;
        switch (action) {
            case 0:
                FragmentIntro01.dispatchCurrencyClick(intro, view);
                return;
            default:
                FragmentIntro01.dispatchGoogleClick(intro, view);
                return;
        }
    }
}
