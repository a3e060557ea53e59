/*
 * Runnable that calls one of four static methods of ContentLoadingProgressBar on a stored bar. The
 * method is chosen by id: 0, 1, 2 and any other value each reach a different one.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarTask implements Runnable {

    public final int id;
    public final ContentLoadingProgressBar mContentLoadingProgressBar;

    public ProgressBarTask(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.id = i;
        this.mContentLoadingProgressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        int i = this.id;
        final ContentLoadingProgressBar contentLoadingProgressBar = this.mContentLoadingProgressBar;
        // The selector is fixed at construction, so one instance always repeats the same call; a
        // different action needs a separate instance.
        switch (i) {
            case 0:
                ContentLoadingProgressBar.d(contentLoadingProgressBar);
                break;
            case 1:
                ContentLoadingProgressBar.c(contentLoadingProgressBar);
                break;
            case 2:
                ContentLoadingProgressBar.a(contentLoadingProgressBar);
                break;
            default:
                ContentLoadingProgressBar.b(contentLoadingProgressBar);
                break;
        }
    }
}
