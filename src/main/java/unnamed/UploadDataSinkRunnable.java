/*
 * Wraps one of two JavaUploadDataSinkBase static steps as a CheckedRunnable so it can run where an
 * IOException may be thrown; kind picks the step, and the sink is fixed at construction.
 */
package unnamed;

import java.io.IOException;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class UploadDataSinkRunnable implements JavaUrlRequestUtils.CheckedRunnable {
    // Selects which target this instance calls.
    public final int kind;
    public final JavaUploadDataSinkBase sink;

    public UploadDataSinkRunnable(JavaUploadDataSinkBase javaUploadDataSinkBase, int i) {
        this.kind = i;
        this.sink = javaUploadDataSinkBase;
    }

    @Override // org.chromium.net.impl.JavaUrlRequestUtils.CheckedRunnable
    public final void run() throws IOException {
        int i = this.kind;
        JavaUploadDataSinkBase javaUploadDataSinkBase = this.sink;
        // 0 runs e and any other kind runs a; an IOException raised there propagates out of run.
        switch (i) {
            case 0:
                JavaUploadDataSinkBase.e(javaUploadDataSinkBase);
                return;
            default:
                JavaUploadDataSinkBase.a(javaUploadDataSinkBase);
                return;
        }
    }
}
