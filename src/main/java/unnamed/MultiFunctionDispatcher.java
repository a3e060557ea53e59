/*
 * Lets one Function1 class stand in for thirty unrelated one-argument callbacks from Room,
 * credential, coroutine, WorkManager, Firebase, serialization and time helpers. The kind code is
 * the only state. invoke switches on it, casts the argument to the type the chosen callback takes
 * and returns that callback's result unchanged.
 */
package unnamed;

import androidx.credentials.provider.Action;
import androidx.credentials.provider.AuthenticationAction;
import androidx.credentials.provider.BeginGetCredentialOption;
import androidx.credentials.provider.CreateEntry;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;
import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.viewmodel.CreationExtrasKt;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.room.RoomRawQuery;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.savedstate.serialization.SavedStateConfigurationKt;
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;
import androidx.work.impl.utils.PreferenceUtils;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class MultiFunctionDispatcher implements Function1 {
    // Selects which of the wrapped functions this instance performs.
    public final int kind;

    /**
     * No range check is made: any int is accepted, and every value outside 0 to 28 selects the
     * final branch in invoke.
     */
    public MultiFunctionDispatcher(int kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object value) {
        // Each case casts value to its target's parameter type. A mismatched type throws
        // ClassCastException, while null passes every cast and reaches the target as null.
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) value);
            // Cases 1 and 2 take a CreateEntry, 3 and 4 an Action, 5 and 6 an
            // AuthenticationAction, 7 and 8 a CredentialEntry, and 9 a BeginGetCredentialOption.
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null).d((CreateEntry) value);
            case 2:
                return ((BeginCreateCredentialUtil.Companion) null).f((CreateEntry) value);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).m((Action) value);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null).j((Action) value);
            case 5:
                return ((BeginGetCredentialUtil.Companion) null).d((AuthenticationAction) value);
            case 6:
                return ((BeginGetCredentialUtil.Companion) null).r((AuthenticationAction) value);
            case 7:
                return ((BeginGetCredentialUtil.Companion) null).t((CredentialEntry) value);
            case 8:
                return ((BeginGetCredentialUtil.Companion) null).a((CredentialEntry) value);
            case 9:
                return ((BeginGetCredentialUtil.Companion) null).n((BeginGetCredentialOption) value);
            // Cases 10 and 14 both take a CoroutineContext.Element but go through different Key
            // companions.
            case 10:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) value);
            case 11:
                return CreationExtrasKt.a((MutableCreationExtras) value);
            // Cases 12 and 23 both take a Map.Entry; 12 goes to Data and 23 to JsonObject.
            case 12:
                return Data.a((Map.Entry) value);
            case 13:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) value);
            case 14:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) value);
            case 15:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) value);
            // Cases 16 to 21 each send one Character to a different InstantKt function, in the
            // order b, e, c, a, f, d, so match codes by case rather than by letter.
            case 16:
                return InstantKt.b((Character) value);
            case 17:
                return InstantKt.e((Character) value);
            case 18:
                return InstantKt.c((Character) value);
            case 19:
                return InstantKt.a((Character) value);
            case 20:
                return InstantKt.f((Character) value);
            case 21:
                return InstantKt.d((Character) value);
            // Cases 22, 28 and the default all take a ClassSerialDescriptorBuilder.
            case 22:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) value);
            case 23:
                return JsonObject.a((Map.Entry) value);
            case 24:
                return PreferenceUtils.a((Long) value);
            case 25:
                return RoomRawQuery.a((SQLiteStatement) value);
            // Cases 26 and 27 both take a List and differ only in which SavedState configuration
            // helper receives it.
            case 26:
                return SavedStateConfigurationKt.a((List) value);
            case 27:
                return SavedStateConfiguration_androidKt.a((List) value);
            case 28:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) value);
            // Catches every value outside 0 to 28, so such codes need a
            // ClassSerialDescriptorBuilder argument.
            default:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) value);
        }
    }

}
