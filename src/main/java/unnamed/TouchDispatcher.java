/*
 * Touch listener that routes events to one of four receivers chosen by kind: a function passed to
 * Balloon.g (0), a DragStartHelper (1), a SearchView through SearchView.i (2), or an lv2 through
 * r00.a (any other value). target is stored as Object and cast at each event, so its type must
 * match the kind.
 */
package unnamed;

import ads_mobile_sdk.lv2;
import ads_mobile_sdk.r00;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;
import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function2;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean goes back to Android to report whether the touch was consumed.
        switch (this.kind) {
            case 0:
                return Balloon.g((Function2) this.target, view, motionEvent);
            case 1:
                return ((DragStartHelper) this.target).onTouch(view, motionEvent);
            case 2:
                return SearchView.i((SearchView) this.target, view, motionEvent);
            default:
                return r00.a((lv2) this.target, view, motionEvent);
        }
    }
}
