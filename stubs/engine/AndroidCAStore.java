// Stand-in for the Android platform's system CA key store (KeyStore type "AndroidCAStore"), which the
// Robolectric host lacks and the SDK's HTTP client reads its trusted certificates from: it hands out the
// host JVM's own trusted certificates (its default trust store), read only. Installed by the engine
// stand-in when the engine starts up (EnvironmentShadows).
package engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Registers the provider only when none named AndroidCAStore exists, so
 * KeyStore.getInstance("AndroidCAStore") resolves to Store. Store loads the host's cacerts file
 * whatever stream and password it is given, and gives an empty store when that file is missing.
 * Its aliases are the host store's own, not the "system:" and "user:" prefixed aliases that
 * Android gives.
 */
public final class AndroidCAStore extends Provider {
    private AndroidCAStore() {
        super("AndroidCAStore", "1.0", "the host JVM's trusted certificates as the Android system CA store");
        put("KeyStore.AndroidCAStore", Store.class.getName());
    }

    static synchronized void install() {
        if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(new AndroidCAStore());
    }

    public static final class Store extends KeyStoreSpi {
        private KeyStore certs;

        @Override public void engineLoad(InputStream stream, char[] password) {
            try {
                certs = KeyStore.getInstance(KeyStore.getDefaultType());
                File file = new File(System.getProperty("java.home"), "lib/security/cacerts");
                try (InputStream in = file.isFile() ? new FileInputStream(file) : null) {
                    certs.load(in, null);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        @Override public Certificate engineGetCertificate(String alias) { return call(() -> certs.getCertificate(alias)); }
        @Override public Enumeration<String> engineAliases() { return call(() -> certs.aliases()); }
        @Override public boolean engineContainsAlias(String alias) { return call(() -> certs.containsAlias(alias)); }
        @Override public int engineSize() { return call(() -> certs.size()); }
        @Override public boolean engineIsCertificateEntry(String alias) { return call(() -> certs.isCertificateEntry(alias)); }
        @Override public boolean engineIsKeyEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return call(() -> certs.getCertificateAlias(cert)); }
        @Override public Date engineGetCreationDate(String alias) { return call(() -> certs.getCreationDate(alias)); }
        @Override public Key engineGetKey(String alias, char[] password) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { readOnly(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { readOnly(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { readOnly(); }
        @Override public void engineDeleteEntry(String alias) { readOnly(); }
        @Override public void engineStore(OutputStream stream, char[] password) { readOnly(); }

        private static void readOnly() {
            throw new UnsupportedOperationException("the system CA store is read only");
        }

        private interface Call<T> { T run() throws Exception; }

        private static <T> T call(Call<T> c) {
            try {
                return c.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
