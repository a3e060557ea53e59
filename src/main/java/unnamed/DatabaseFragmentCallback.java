/*
 * A single callback object that lets the database fragment receive three completion events: the
 * end of a server process, a Services finish result, and a Google sign-in result. Each interface
 * method forwards straight to a static method of the fragment, passing the stored fragment plus
 * the event's arguments.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentDatabase;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.Services;

public final class DatabaseFragmentCallback implements Services.OnFinished, GoogleCredentialsManager.SignInCallback, Services.OnProcessEnd {
    public final FragmentDatabase fragment;

    public DatabaseFragmentCallback(FragmentDatabase fragmentDatabase) {
        this.fragment = fragmentDatabase;
    }

    /**
     * Carries no result, so the fragment re-enables its buttons whatever the outcome of the
     * process.
     */
    @Override // mic.app.gastosdiarios.server.Services.OnProcessEnd
    public final void onEnd() {
        FragmentDatabase.enableButtons(this.fragment);
    }

    @Override // mic.app.gastosdiarios.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        FragmentDatabase.handleMailResult(this.fragment, success, message);
    }

    @Override // mic.app.gastosdiarios.google.GoogleCredentialsManager.SignInCallback
    public final void onResult(boolean success, String message) {
        FragmentDatabase.handleGoogleCredentials(this.fragment, success, message);
    }
}
