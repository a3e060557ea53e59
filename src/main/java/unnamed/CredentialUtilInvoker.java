/*
 * Kotlin function that converts a single platform credential object, chosen by id. Id 0 takes a
 * CreateEntry through BeginCreateCredentialUtil, ids 1 to 3 take an Action or CredentialEntry
 * through BeginGetCredentialUtil, and other ids take a CredentialOption through the
 * PendingIntentHandler API 34 companion. Only the id is stored, so one instance can be reused
 * across many inputs.
 */
package unnamed;

import android.credentials.CredentialOption;
import android.service.credentials.Action;
import android.service.credentials.CreateEntry;
import android.service.credentials.CredentialEntry;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import kotlin.jvm.functions.Function1;

public final class CredentialUtilInvoker implements Function1 {

    public final int id;

    public CredentialUtilInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        // Ids 1 and 3 both accept an Action but call different methods, so swapping them still
        // casts cleanly while changing the conversion applied.
        switch (i) {
            case 0:
                return ((BeginCreateCredentialUtil.Companion) null).b((CreateEntry) obj);
            case 1:
                return ((BeginGetCredentialUtil.Companion) null).g((Action) obj);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null).o((CredentialEntry) obj);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).l((Action) obj);
            default:
                return ((PendingIntentHandler.Api34Impl.Companion) null).a((CredentialOption) obj);
        }
    }
}
