/*
 * Keeps the application object in a static field, builds one Volley request queue on first use,
 * and initialises Lingver and the ads SDK when the process starts. The queue's HTTP stack passes
 * every URL through serverUrl, so the server setting redirects all requests. Server classes reach
 * the queue through getInstance().addToRequestQueue, which tags each request.
 */
package mic.app.gastosdiarios;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.yariksoffice.lingver.Lingver;

import java.net.URL;

/**
 * The application: keeps the Volley request queue that the server classes use and sets up the
 * language library and the ads SDK once per process.
 */
public class MainApplication extends Application {
    public static final String TAG = "MAIN_APPLICATION";

    /**
     * The setting that points every server address of the app at another host (this machine in
     * tests and tries), e.g. "http://127.0.0.1:8765". Unset, the addresses the code names are used.
     */
    public static final String SERVER_SETTING = "gastosdiarios.server";

    /**
     * Set in onCreate, and null until the application object has been created.
     */
    public static MainApplication instance;
    private RequestQueue requestQueue;

    public static synchronized MainApplication getInstance() {
        return instance;
    }

    /**
     * With the server setting, "https://host/path" becomes "<setting>/host/path", so one local
     * server can answer for every host the app calls.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so a value set at run time applies to the next
        // request.
        String server = System.getProperty(SERVER_SETTING, "");
        if (server.isEmpty()) return url;
        try {
            URL original = new URL(url);
            String query = original.getQuery() == null ? "" : "?" + original.getQuery();
            return server + "/" + original.getHost() + original.getPath() + query;
        } catch (java.net.MalformedURLException e) {
            // A URL that cannot be parsed is returned unchanged.
            return url;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Lingver.init(this);
        // The ads app id comes from a string resource; the completion callback only logs.
        MobileAds.initialize(this, new InitializationConfig.Builder(getString(R.string.id_admob_app)).build(),
                status -> Log.i(TAG, "ads initialized"));
    }

    public RequestQueue getRequestQueue() {
        // Created on the first call and reused for every later request.
        if (requestQueue == null) {
            // HurlStack takes serverUrl as its URL rewriter; the null second argument leaves the
            // default SSL socket factory in place.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(MainApplication::serverUrl, null));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }
}
