/*
 * View.OnLayoutChangeListener that forwards each layout change, with both the new and the old
 * bounds, to one of three static handlers. The stored mode chooses the handler, and the stored
 * target is what it acts on.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    public final int mode;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.mode;
        Object target = this.target;
        // Mode 0 expects a CarouselLayoutManager target, mode 1 a View, and any other mode a
        // NavigationBarItemView. The cast runs on each callback, so a mismatched target fails only
        // when a layout change fires.
        switch (mode) {
            case 0: CarouselLayoutManager.l((CarouselLayoutManager) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom); return;
            case 1: EdgeToEdgeInsets.requestInsetsOnLayoutChange((View) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom); return;
            default: NavigationBarItemView.a((NavigationBarItemView) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom); return;
        }
    }
}
