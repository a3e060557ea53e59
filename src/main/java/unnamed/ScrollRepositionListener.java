/*
 * Reacts to every scroll change in a view tree by calling bj1.a with seven values captured at
 * construction: the anchor FrameLayout, a window manager and its layout params, a gravity, a tag
 * and two objects from ads_mobile_sdk. The fields are final, so every scroll event passes the same
 * references; only the state inside those objects can differ between calls.
 */
package unnamed;

import ads_mobile_sdk.bj1;
import ads_mobile_sdk.lw0;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class ScrollRepositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View anchorView;
    public final lw0 contextHolder;
    public final int gravity;
    public final bj1 helper;
    public final WindowManager.LayoutParams layoutParams;
    public final String tag;
    public final WindowManager windowManager;

    public ScrollRepositionListener(FrameLayout anchorView, lw0 contextHolder, String tag, WindowManager.LayoutParams layoutParams, int gravity, bj1 helper, WindowManager windowManager) {
        this.anchorView = anchorView;
        this.contextHolder = contextHolder;
        this.tag = tag;
        this.layoutParams = layoutParams;
        this.gravity = gravity;
        this.helper = helper;
        this.windowManager = windowManager;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        bj1.a(this.anchorView, this.contextHolder, this.tag, this.layoutParams, this.gravity, this.helper, this.windowManager);
    }
}
