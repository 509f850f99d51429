/*
 * Registers a JCA provider named AndroidKeyStore that offers an AES KeyGenerator and a KeyStore,
 * both backed by one static map. Generating a key under a KeyGenParameterSpec alias files it in
 * that map, and the key store reads, lists and deletes entries from the same map. install() has to
 * run before code asks for either service under that provider name. Keys live only in memory and
 * are lost when the JVM ends.
 */
package testsupport;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test support: the device's AndroidKeyStore, which the Robolectric host lacks. Keys generated under an
 * alias (KeyGenerator "AES" of this provider with a KeyGenParameterSpec) are kept in memory and handed
 * back by KeyStore "AndroidKeyStore".
 */
public final class TestAndroidKeyStore extends Provider {
    /**
     * Maps each alias to its key and is shared by Generator and Store, which synchronize on it. As
     * a static field it belongs to the class loader, so each sandbox that loads this class gets
     * its own map.
     */
    static final Map<String, SecretKey> KEYS = new HashMap<>();

    /**
     * Legacy Provider entries name each implementation by class name. The JCA creates these
     * classes by reflection, which is why the nested classes are public static with no-argument
     * constructors.
     */
    private TestAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs the provider once per JVM and sandbox (one installed by another sandbox's class loader is replaced). */
    public static synchronized void install() {
        Provider installed = Security.getProvider("AndroidKeyStore");
        // A provider with the same name but a different Class object was loaded by another class
        // loader. It is removed so this loader's class, and therefore this loader's map, is used.
        if (installed != null && installed.getClass() != TestAndroidKeyStore.class) Security.removeProvider("AndroidKeyStore");
        // Adds the provider only when none is present, so a repeated call in the same sandbox
        // keeps the first instance.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new TestAndroidKeyStore());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter spec throws ClassCastException here. The alias decides the map
            // entry that engineGenerateKey writes.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }
        @Override protected void engineInit(int keysize, SecureRandom random) { }
        @Override protected SecretKey engineGenerateKey() {
            // Always produces 32 random bytes, a 256-bit AES key, whatever key size was requested.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // A later key generated under the same alias replaces the earlier one.
            synchronized (KEYS) { KEYS.put(alias, key); }
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { synchronized (KEYS) { return KEYS.get(alias); } }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Setting an entry has no effect, so the only way to add a key is through Generator.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { synchronized (KEYS) { KEYS.remove(alias); } }
        @Override public Enumeration<String> engineAliases() { synchronized (KEYS) { return Collections.enumeration(KEYS.keySet()); } }
        @Override public boolean engineContainsAlias(String alias) { synchronized (KEYS) { return KEYS.containsKey(alias); } }
        @Override public int engineSize() { synchronized (KEYS) { return KEYS.size(); } }
        /**
         * Every stored entry is a secret key, so each alias present counts as a key entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        /**
         * Load and store do nothing, so KeyStore.load(null) succeeds and the static map remains
         * the only storage.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
