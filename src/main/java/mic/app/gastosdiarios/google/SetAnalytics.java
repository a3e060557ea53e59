package mic.app.gastosdiarios.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.R;

/**
 * Sends usage hits to Google Analytics through its measurement protocol, with the tracker set up
 * in res/xml/global_tracker.xml (ga_trackingId, ga_anonymizeIp, ga_autoActivityTracking). Creating
 * it records a view of the screen it was created for; setTracker records an event. Hits are sent
 * only for a tracking id of the form UA-number-number.
 */
public class SetAnalytics {

    private static final String TAG = "ANALYTICS";
    private static final String URL_COLLECT = "https://www.google-analytics.com/collect";
    private static final String KEY_CLIENT_ID = "ga_client_id";

    private final Context context;
    private String trackingId = "";
    private boolean anonymizeIp;
    private boolean autoActivityTracking;

    public SetAnalytics(Context context) {
        this.context = context;
        readTrackerConfiguration();
        if (autoActivityTracking) {
            Map<String, String> hit = newHit("screenview");
            hit.put("cd", context.getClass().getSimpleName());
            send(hit);
        }
    }

    /**
     * Records the event action in the event category.
     */
    public void setTracker(String action, String category) {
        Map<String, String> hit = newHit("event");
        hit.put("ec", category);
        hit.put("ea", action);
        send(hit);
    }

    private Map<String, String> newHit(String type) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("v", "1");
        hit.put("tid", trackingId);
        hit.put("cid", getClientId());
        hit.put("t", type);
        hit.put("an", context.getString(R.string.app_name));
        hit.put("aid", context.getPackageName());
        hit.put("av", getVersionName());
        hit.put("ul", Locale.getDefault().toLanguageTag().toLowerCase(Locale.US));
        if (anonymizeIp) {
            hit.put("aip", "1");
        }
        return hit;
    }

    private void send(Map<String, String> hit) {
        String body = encode(hit);
        Log.i(TAG, body);
        if (!trackingId.matches("UA-\\d+-\\d+")) {
            return;
        }
        MainApplication application = MainApplication.getInstance();
        if (application == null) {
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, URL_COLLECT,
                response -> Log.i(TAG, "hit sent"),
                error -> Log.i(TAG, "hit not sent: " + error)) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        };
        request.setShouldCache(false);
        application.addToRequestQueue(request);
    }

    private String encode(Map<String, String> hit) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : hit.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encode(): " + e.getMessage());
        }
        return builder.toString();
    }

    /**
     * A random id kept for this installation, so the hits of one device add up to one user.
     */
    private String getClientId() {
        SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        String clientId = preferences.getString(KEY_CLIENT_ID, "");
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    private String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void readTrackerConfiguration() {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.global_tracker)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if (name != null) {
                        String value = parser.nextText().trim();
                        switch (name) {
                            case "ga_trackingId":
                                trackingId = value;
                                break;
                            case "ga_anonymizeIp":
                                anonymizeIp = Boolean.parseBoolean(value);
                                break;
                            case "ga_autoActivityTracking":
                                autoActivityTracking = Boolean.parseBoolean(value);
                                break;
                        }
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            Log.e(TAG, "global_tracker: " + e.getMessage());
        }
    }
}
