/*
 * Packs fifteen separate Callable jobs into one class. Each instance holds one target object and
 * an index, and call casts the target to the type that index expects before it invokes a static
 * helper or a method on the target. Creation sites must pair each index with a target of the right
 * type, because a mismatch only appears as a ClassCastException when call runs.
 */
package unnamed;

import ads_mobile_sdk.hi3;
import ads_mobile_sdk.jl0;
import ads_mobile_sdk.ls0;
import ads_mobile_sdk.oi1;
import ads_mobile_sdk.ul0;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.NavigationImpl;
import androidx.webkit.internal.PageImpl;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;
import androidx.work.impl.utils.IdGenerator;

import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewBackForwardCacheSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class IndexedCallable implements Callable {
    /**
     * Selects the case in call. Values outside 0 to 13 all fall to the last case.
     */
    public final int index;
    /**
     * The single object every case works on; its runtime type differs from index to index.
     */
    public final Object target;

    @Override
    public final Object call() throws FirebaseInstallationsException {
        int i = this.index;
        Object obj = this.target;
        // Cases 0 to 8 pass the target to a static method of a Guava, Firebase, WorkManager or
        // WebKit class, and the WebKit cases take a Chromium boundary interface.
        switch (i) {
            case 0:
                return Callables.c(obj);
            case 1:
                return CrashlyticsCore.b((CrashlyticsCore) obj);
            case 2:
                return FirebaseInstallations.a((FirebaseInstallations) obj);
            case 3:
                return IdGenerator.b((IdGenerator) obj);
            case 4:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) obj);
            case 5:
                return NavigationImpl.a((WebViewNavigationBoundaryInterface) obj);
            case 6:
                return PageImpl.a((WebViewPageBoundaryInterface) obj);
            case 7:
                return WebSettingsAdapter.a((WebViewBackForwardCacheSettingsBoundaryInterface) obj);
            case 8:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) obj);

            // Cases 9 to 13, and the default, call a method on the target itself instead of a
            // static helper.
            case 9:
                return ((hi3) obj).b();
            case 10:
                return ((ads_mobile_sdk.jg) obj).b();
            case 11:
                return ((jl0) obj).c();
            case 12:
                return ((ls0) obj).c();
            case 13:
                return ((ul0) obj).b();
            // The default reads the value from the target's get and casts it to ak before
            // returning it.
            default:
                return (ads_mobile_sdk.ak) ((oi1) obj).get();
        }
    }

    public IndexedCallable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
