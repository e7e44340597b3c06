/*
 * Every caller gets its connection from open, which leaves plain http untouched. For https, open
 * installs a TLS socket factory built on SystemTrustManager and a SystemHostnameVerifier. read and
 * copy stream a response body through an 8 KB buffer.
 */
package helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.ui.util.SystemHostnameVerifier;
import app.ui.util.SystemTrustManager;

/**
 * Opens every HTTP(S) connection of the app. An https one checks the server's certificate chain
 * and host name against the platform's.
 */
public class HttpConnector {
    public static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            try {
                // A fresh context is built for each connection; the null key managers and the null
                // random source take the defaults.
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, new TrustManager[]{new SystemTrustManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(tls.getSocketFactory());
            } catch (GeneralSecurityException e) {
                // Wrapped so that callers handle a single exception type.
                throw new IOException(e);
            }
            ((HttpsURLConnection) connection).setHostnameVerifier(new SystemHostnameVerifier());
        }
        return connection;
    }

    /**
     * The body of a GET as text; an error status throws.
     */
    public static String read(URL url) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = open(url).getInputStream()) {
            copy(in, body);
        }
        // Decoded as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 only at the end of the stream; a count of 0 simply loops again.
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
    }
}
