package agencyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talderix.gooutdoors.services.EncryptionService;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server, reading the app's pass/salt resources, finds the customer the app's own
 *  EncryptionService encrypted. */
@RunWith(RobolectricTestRunner.class)
public class AppCipherAgreementTest {
    @Test
    public void serverDecryptsTheIdTheAppEncrypts() throws Exception {
        String cid = new EncryptionService(RuntimeEnvironment.getApplication()).encryptCid("4100231");
        AgencyServer.Settings s = new AgencyServer.Settings();
        s.port = 0;
        AgencyServer server = AgencyServer.start(s);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/getcustomerdem").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"customerId\":\"" + cid.replace("\n", "\\n") + "\"}").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"LastName\":\"Avery\""));
        } finally {
            server.stop();
        }
    }
}
