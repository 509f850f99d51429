package com.talderix.gooutdoors.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import app.model2.ValueVector;
import com.iotb.gooutdoorsBHS.R;
import java.security.KeyStore;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.TestAndroidKeyStore;

/**
 * Biometric auto-login: the device id registered with the agency is kept only as a token sealed
 * with the device key, and auto-login sends what the token opens to; without the key it opens to nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricTokenTest {
    private EncryptionService encryption;
    private Context context;

    @Before
    public void setUp() {
        TestAndroidKeyStore.install();
        context = RuntimeEnvironment.getApplication();
        encryption = new EncryptionService(context);
    }

    @Test
    public void tokenOpensToTheRegisteredDeviceIdAndToNothingWithoutTheKey() throws Exception {
        String deviceId = UUID.randomUUID().toString();
        ValueVector token = encryption.createBiometricToken(deviceId);
        assertNotEquals(deviceId, token.getValue());
        assertEquals(deviceId, encryption.decryptBiometricToken(token));

        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        store.deleteEntry(context.getString(R.string.app_standard_name) + "_bio");
        assertEquals("", encryption.decryptBiometricToken(token));
    }
}
