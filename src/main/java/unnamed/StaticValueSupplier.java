/*
 * Packs twenty-four no-argument suppliers into one Kotlin Function0 class. Each instance holds
 * only an index, and invoke returns the result of a static method on a Balloon, Kotlin,
 * Crashlytics, coroutines, SQLite, serialization, saved-state, sessions, Room or lifecycle class.
 * With no other state, two instances with the same index make the same call.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.internal.SavedStateRegistryImpl;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.sessions.SessionData;
import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonElementSerializer;

public final class StaticValueSupplier implements Function0 {
    /**
     * Selects the call; values outside 0 to 22 all go to ViewModelLazy.
     */
    public final int index;

    @Override
    public final Object invoke() {
        // Grouped by class: 0 to 2 call Balloon, 4 to 6 the Crashlytics workers companion, 8 and 9
        // the framework SQLite database, 10 to 14 JsonElementSerializer, and 18 to 22
        // TriggerBasedInvalidationTracker. Each remaining index calls its own class.
        switch (this.index) {
            case 0:
                return Balloon.n();

            case 1:
                return Balloon.f();

            case 2:
                return Balloon.j();

            case 3:
                return CharDirectionality.a();

            case 4:
                return CrashlyticsWorkers.Companion.c();

            case 5:
                return CrashlyticsWorkers.Companion.a();

            case 6:
                return CrashlyticsWorkers.Companion.b();

            case 7:
                return DebugProbesImpl.a();

            case 8:
                return FrameworkSQLiteDatabase.d();

            case 9:
                return FrameworkSQLiteDatabase.a();

            case 10:
                return JsonElementSerializer.b();

            case 11:
                return JsonElementSerializer.c();

            case 12:
                return JsonElementSerializer.d();

            case 13:
                return JsonElementSerializer.e();

            case 14:
                return JsonElementSerializer.f();

            case 15:
                return ProduceKt.a();

            case 16:
                return SavedStateRegistryImpl.b();

            case 17:
                return SessionData.a();

            case 18:
                return TriggerBasedInvalidationTracker.e();

            case 19:
                return TriggerBasedInvalidationTracker.b();

            case 20:
                return TriggerBasedInvalidationTracker.a();

            case 21:
                return TriggerBasedInvalidationTracker.f();

            case 22:
                return TriggerBasedInvalidationTracker.d();

            default:
                return ViewModelLazy.a();
        }
    }

    public StaticValueSupplier(int i) {
        this.index = i;
    }
}
