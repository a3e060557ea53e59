/*
 * Adapts AndroidX Consumer callbacks to a FragmentManager's static handlers, with one class
 * serving four event types. The kind sets both which handler runs and what the event value is cast
 * to: a Configuration, an Integer, a multi-window change or a picture-in-picture change.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final FragmentManager manager;
    public final int kind;

    public FragmentManagerConsumer(FragmentManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind){
            case 0:
                FragmentManager.f(this.manager, (Configuration) t);
                return;
            case 1:
                FragmentManager.a(this.manager, (Integer) t);
                return;
            case 2:
                FragmentManager.e(this.manager, (MultiWindowModeChangedInfo) t);
                return;
            // Every kind other than 0, 1 and 2 lands here, so an event that is not a
            // PictureInPictureModeChangedInfo throws ClassCastException.
            default:
                FragmentManager.d(this.manager, (PictureInPictureModeChangedInfo) t);
        }
    }
}
