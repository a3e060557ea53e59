package unnamed;

import android.widget.EditText;

import androidx.activity.FullyDrawnReporter;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.webkit.WebViewCompat;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.collect.Streams;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.concurrent.Future;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import mic.app.gastosdiarios.utils.MenuRecords;

import org.chromium.net.impl.JavaUploadDataSinkBase;

/**
 * The target's runtime type must match what the mode casts it to, or run throws
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public TaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        // Each mode casts the target to a fixed type. Values above 28 and negative values all
        // reach the default branch.
        switch (i) {
            case 0:
                FragmentFrequentRecords.onDelayedTask((FragmentFrequentRecords) obj);
                return;
            case 1:
                FragmentIntro01.onStartMainDelayed((FragmentIntro01) obj);
                return;
            case 2:
                FragmentIntro03.onStartMainDelayed((FragmentIntro03) obj);
                return;
            case 3:
                FragmentManager.c((FragmentManager) obj);
                return;
            case 4:
                FullyDrawnReporter.a((FullyDrawnReporter) obj);
                return;
            case 5:
                Futures.b((Future) obj);
                return;
            case 6:
                JavaUploadDataSinkBase.g((JavaUploadDataSinkBase) obj);
                return;
            case 7:
                ListenableFutureKt.e((Job) obj);
                return;
            case 8:
                MaterialButton.b((MaterialButton) obj);
                return;
            case 9:
                MaterialTimePicker.H((MaterialTimePicker) obj);
                return;
            case 10:
                MenuRecords.refreshAdapter((MenuRecords) obj);
                return;
            case 11:
                ((MaterialBackOrchestrator) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 12:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) obj);
                return;
            case 13:
                RadialPickerLayout.runDelayedAction((RadialPickerLayout) obj);
                return;
            case 14:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) obj);
                return;
            case 15:
                SearchBar.g((SearchBar) obj);
                return;
            case 16:
                ((EditText) obj).requestFocus();
                return;
            // Modes 17, 21, 22 and 24 expect arrays of streams; modes 18 to 20 and 23 close a
            // single stream.
            case 17:
                Streams.e((IntStream[]) obj);
                return;
            case 18:
                ((IntStream) obj).close();
                return;
            case 19:
                ((DoubleStream) obj).close();
                return;
            case 20:
                ((LongStream) obj).close();
                return;
            case 21:
                Streams.d((DoubleStream[]) obj);
                return;
            case 22:
                Streams.f((LongStream[]) obj);
                return;
            case 23:
                ((Stream) obj).close();
                return;
            case 24:
                Streams.a((Stream[]) obj);
                return;
            case 25:
                TextInputLayout.a((TextInputLayout) obj);
                return;
            case 26:
                UserMetadata.a((UserMetadata) obj);
                return;
            case 27:
                ViewKt.a((Function0) obj);
                return;
            case 28:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) obj);
                return;
            default:
                WorkInitializer.b((WorkInitializer) obj);
                return;
        }
    }
}
