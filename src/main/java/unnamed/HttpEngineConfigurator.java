/*
 * Static one-call wrappers around android.net.http builders. Each method takes an
 * HttpEngine.Builder, QuicOptions.Builder or ConnectionMigrationOptions.Builder and applies
 * exactly one setting to it in place. The builder's return value is dropped, so the caller keeps
 * its own builder reference and must still call build itself.
 */
package unnamed;

import android.net.http.ConnectionMigrationOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;

import java.time.Duration;

/**
 * Abstract and made only of static methods, so it is never instantiated; it just groups the calls.
 */
public abstract class HttpEngineConfigurator {
    public static void configureQuic(final HttpEngine.Builder builder, boolean b) {
        builder.setEnableQuic(b);
    }

    public static void configureHandshakeUserAgent(final QuicOptions.Builder builder, final String handshakeUserAgent) {
        builder.setHandshakeUserAgent(handshakeUserAgent);
    }

    public static void configureHttp2(final HttpEngine.Builder builder, boolean b) {
        builder.setEnableHttp2(b);
    }

    /**
     * The int goes straight to the builder; which migration policy it selects is defined by the
     * platform's ConnectionMigrationOptions constants, not here.
     */
    public static void configureDefaultNetworkMigration(final ConnectionMigrationOptions.Builder builder, final int defaultNetworkMigration) {
        builder.setDefaultNetworkMigration(defaultNetworkMigration);
    }

    /**
     * Host, port and alternate port are forwarded to addQuicHint exactly as given, with no checks
     * here.
     */
    public static void addQuicHint(final HttpEngine.Builder builder, final String s, final int n, final int n2) {
        builder.addQuicHint(s, n, n2);
    }

    public static void configureBrotli(final HttpEngine.Builder builder, boolean b) {
        builder.setEnableBrotli(b);
    }

    public static void configureServerConfigsCacheSize(final QuicOptions.Builder builder, final int inMemoryServerConfigsCacheSize) {
        builder.setInMemoryServerConfigsCacheSize(inMemoryServerConfigsCacheSize);
    }

    public static void addAllowedQuicHost(final QuicOptions.Builder builder, final String s) {
        builder.addAllowedQuicHost(s);
    }

    /**
     * Takes a java.time.Duration, so the idle timeout carries its own unit instead of a bare
     * number.
     */
    public static void configureIdleTimeout(final QuicOptions.Builder builder, final Duration idleConnectionTimeout) {
        builder.setIdleConnectionTimeout(idleConnectionTimeout);
    }

    public static void configurePathDegradationMigration(final ConnectionMigrationOptions.Builder builder, final int pathDegradationMigration) {
        builder.setPathDegradationMigration(pathDegradationMigration);
    }
}
