package app.ui.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the verifier that was the default when this instance was created.
 */
public final class SystemHostnameVerifier implements HostnameVerifier {
    /**
     * Captured once per instance, so a later change to the default verifier does not affect this
     * one.
     */
    private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A missing host name or session fails verification without reaching the platform
        // verifier.
        if (hostname == null || session == null) {
            return false;
        }
        return platformVerifier.verify(hostname, session);
    }
}
