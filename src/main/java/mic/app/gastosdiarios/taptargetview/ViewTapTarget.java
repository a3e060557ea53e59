/*
 * Turns a given view into a tap target. Once the view has been laid out, it records the view's
 * rectangle in screen coordinates as the target bounds and draws the view into a bitmap that
 * becomes the target icon. Only then does it run the caller's action, so the inherited bounds and
 * icon are filled before the action reads them.
 */
package mic.app.gastosdiarios.taptargetview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The {@code TapTarget} implementation for an explicitly specified {@link View}.
 */
public class ViewTapTarget extends TapTarget {
    private final View view;

    public ViewTapTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        this.view = view;
    }

    @Override
    public void onReady(Runnable action) {
        ViewUtil.onLaidOut(view, () -> prepareTarget(action));
    }

    private void prepareTarget(Runnable action) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        // bounds span the full view in screen space.
        bounds = new Rect(left, top, left + width, top + height);
        // The bitmap is sized from the laid-out view. Bitmap.createBitmap rejects a zero width or
        // height, which is why this runs only from the onLaidOut callback.
        Bitmap targetBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        view.draw(canvas);
        Resources resources = view.getContext().getResources();
        icon = new BitmapDrawable(resources, targetBitmap);
        // The icon is placed at the origin. Its position on screen is carried separately by
        // bounds.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        action.run();
    }
}
