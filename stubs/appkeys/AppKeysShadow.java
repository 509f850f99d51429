// Stand-in for the native key store libapp-keys.so behind APIKeys.getMapsAPIKey: a Robolectric shadow
// (APIKeys is instrumented, so its System.loadLibrary is a no-op). It hands out no key.
package appkeys;

import com.talderix.gooutdoors.utilities.APIKeys;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(APIKeys.class)
public class AppKeysShadow {
    @Implementation
    protected String getMapsAPIKey() { return ""; }
}
