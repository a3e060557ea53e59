/*
 * Checked runnable for the Java upload sink in the Chromium network stack. It calls the sink's
 * static f (kind 0) or b (any other kind) with the stored sink and flag, and an IOException from
 * either propagates to the caller of run.
 */
package unnamed;

import java.io.IOException;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class UploadSinkRunnable implements JavaUrlRequestUtils.CheckedRunnable {
    public final int kind;
    public final JavaUploadDataSinkBase sink;
    /**
     * Fixed at construction and passed unchanged to whichever method kind picks.
     */
    public final boolean flag;

    public UploadSinkRunnable(JavaUploadDataSinkBase javaUploadDataSinkBase, boolean flag, int kind) {
        this.kind = kind;
        this.sink = javaUploadDataSinkBase;
        this.flag = flag;
    }

    @Override // org.chromium.net.impl.JavaUrlRequestUtils.CheckedRunnable
    public final void run() throws IOException {
        switch (this.kind) {
            case 0:
                JavaUploadDataSinkBase.f(this.sink, this.flag);
                return;
            default:
                JavaUploadDataSinkBase.b(this.sink, this.flag);
                return;
        }
    }
}
