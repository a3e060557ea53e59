/*
 * Static helpers build and configure the platform HTTP engine stack: they create builders for
 * connection migration, DNS, stale DNS and QUIC options, and set values on HttpEngine.Builder and
 * UrlRequest.Builder. Every setter changes the caller's builder in place and returns nothing. An
 * options object is made by creating its builder here, setting values, building it, and handing
 * the result to setDnsOptions, setQuicOptions or setConnectionMigrationOptions before the engine
 * itself is built.
 */
package unnamed;

import android.net.Network;
import android.net.http.ConnectionMigrationOptions;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;
import android.net.http.UrlRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

public abstract class HttpEngineOptions {
    /**
     * Works on the stale-DNS builder, not on DnsOptions.Builder. The duration is passed unchecked,
     * so any range rules are those of the platform builder.
     */
    public static void setStaleMaxExpiredDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setMaxExpiredDelay(duration);
    }

    public static void setStoragePath(HttpEngine.Builder builder, String str) {
        builder.setStoragePath(str);
    }

    public static void setTrafficStatsTag(UrlRequest.Builder builder, int tag) {
        builder.setTrafficStatsTag(tag);
    }

    public static void setDirectExecutorAllowed(UrlRequest.Builder builder, boolean allowed) {
        builder.setDirectExecutorAllowed(allowed);
    }

    public static ConnectionMigrationOptions.Builder newConnectionMigrationOptionsBuilder() {
        return new ConnectionMigrationOptions.Builder();
    }

    public static DnsOptions.Builder newDnsOptionsBuilder() {
        return new DnsOptions.Builder();
    }

    public static DnsOptions.StaleDnsOptions.Builder newStaleDnsOptionsBuilder() {
        return new DnsOptions.StaleDnsOptions.Builder();
    }

    public static QuicOptions.Builder newQuicOptionsBuilder() {
        return new QuicOptions.Builder();
    }

    /**
     * The int state values, here and in the persist-cache and stale-DNS setters, are forwarded as
     * given; these helpers define no constants and check no range.
     */
    public static void setAllowNonDefaultNetworkUsage(ConnectionMigrationOptions.Builder builder, int state) {
        builder.setAllowNonDefaultNetworkUsage(state);
    }

    public static void setPersistHostCache(DnsOptions.Builder builder, int state) {
        builder.setPersistHostCache(state);
    }

    public static void setPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        builder.setPersistHostCachePeriod(duration);
    }

    public static void setUseStaleOnNameNotResolved(DnsOptions.StaleDnsOptions.Builder builder, int state) {
        builder.setUseStaleOnNameNotResolved(state);
    }

    public static void setFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setFreshLookupTimeout(duration);
    }

    /**
     * Cache mode and maximum size are forwarded together in one call, and the long size is passed
     * without checks.
     */
    public static void setEnableHttpCache(HttpEngine.Builder builder, int cacheMode, long maxSize) {
        builder.setEnableHttpCache(cacheMode, maxSize);
    }

    public static void setConnectionMigrationOptions(HttpEngine.Builder builder, ConnectionMigrationOptions connectionMigrationOptions) {
        builder.setConnectionMigrationOptions(connectionMigrationOptions);
    }

    public static void setDnsOptions(HttpEngine.Builder builder, DnsOptions dnsOptions) {
        builder.setDnsOptions(dnsOptions);
    }

    public static void setQuicOptions(HttpEngine.Builder builder, QuicOptions quicOptions) {
        builder.setQuicOptions(quicOptions);
    }

    public static void setUserAgent(HttpEngine.Builder builder, String str) {
        builder.setUserAgent(str);
    }

    /**
     * Adds one pin entry for the host string, with the given set, subdomain flag and expiry
     * instant; the raw Set is forwarded without checking its element types.
     */
    public static void addPublicKeyPins(HttpEngine.Builder builder, String str, Set set, boolean includeSubdomains, Instant instant) {
        builder.addPublicKeyPins(str, set, includeSubdomains, instant);
    }

    /**
     * The helper name drops the Enable that the platform method name carries.
     */
    public static void setPublicKeyPinningBypassForLocalTrustAnchors(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(enabled);
    }

    public static void setPriority(UrlRequest.Builder builder, int priority) {
        builder.setPriority(priority);
    }

    /**
     * Binds only this request to the given network; the engine-wide builders above are left as
     * they are.
     */
    public static void bindToNetwork(UrlRequest.Builder builder, Network network) {
        builder.bindToNetwork(network);
    }

    public static void setHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void addHeader(UrlRequest.Builder builder, String str, String value) {
        builder.addHeader(str, value);
    }

    public static void setCacheDisabled(UrlRequest.Builder builder, boolean disabled) {
        builder.setCacheDisabled(disabled);
    }
}
