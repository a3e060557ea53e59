/*
 * Runnable that applies a held Drawable to a held MaterialButton through one of two static
 * MaterialButton calls, chosen by id.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonDrawableRunnable implements Runnable {
    public final int id;
    public final MaterialButton button;
    public final Drawable drawable;

    public ButtonDrawableRunnable(MaterialButton button, Drawable drawable, int id) {
        this.id = id;
        this.button = button;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch(id) {
            case 0:
                MaterialButton.c(button, drawable);
                return;

            // Every id except 0 lands here, so only 0 selects MaterialButton.c.
            default:
                MaterialButton.a(button, drawable);
        }
    }
}
