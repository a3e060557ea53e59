// Stand-in for androidx.credentials:credentials-play-services-auth: the service the manifest names
// only to carry the meta-data "androidx.credentials.CREDENTIAL_PROVIDER_KEY" that points Credential
// Manager at CredentialProviderPlayServicesImpl. It is never bound.
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("This service only holds meta-data");
    }
}
