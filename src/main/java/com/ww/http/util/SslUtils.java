/*
 * Builds a TLS socket factory from optional pinned certificates and an optional BKS client key
 * store. It returns the factory together with the X509 trust manager used to set it up. The trust
 * side and the key side are built separately and meet in one SSLContext, and any failure surfaces
 * as an unchecked exception.
 */
package com.ww.http.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Holds the result pair: the socket factory and the X509 trust manager whose context created
     * it.
     */
    public static class SSLSocketFactoryHolder {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Trusts only the given certificates (the system's when there are none) and, with a BKS key
     * store, presents its key as the client's.
     */
    public static SSLSocketFactoryHolder getSslSocketFactory(InputStream bksFile, String password, InputStream[] certificates) {
        try {
            KeyStore trustStore = null;
            // With null or empty certificates, trustStore stays null, and tmf.init(null) falls
            // back to the platform's default trust store.
            if (certificates != null && certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // Aliases are cert0, cert1 and so on. Each stream is closed right after it is
                    // parsed, so callers must not reuse it.
                    trustStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
                    certificates[i].close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                // A null password becomes a null char array, used both to load the key store and
                // to unlock its key.
                char[] pwd = password == null ? null : password.toCharArray();
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(bksFile, pwd);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, pwd);
                keyManagers = kmf.getKeyManagers();
            }
            SSLSocketFactoryHolder holder = new SSLSocketFactoryHolder();
            // If several X509 trust managers are returned, the last one wins.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    holder.trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Only the chosen trust manager is installed. A null SecureRandom means the default
            // source is used.
            context.init(keyManagers, new TrustManager[]{holder.trustManager}, null);
            holder.socketFactory = context.getSocketFactory();
            return holder;
        } catch (Exception e) {
            // Any failure, such as a bad certificate, a wrong password or an unsupported store
            // type, reaches the caller as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
