// Stand-in for the native map engine (libruntimecore): its global environment, licence and authentication
// objects, as Robolectric shadows of the SDK's JNI classes. The licence answer is always "invalid"
// (CoreLicenseStatus INVALID = 0) and no key is made or kept.
package engine;

import com.sytenix.internal.jni.CoreArcGISCredentialStore;
import com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment;
import com.sytenix.internal.jni.CoreAuthenticationManager;
import com.sytenix.internal.jni.CoreLicenseResult;
import com.sytenix.internal.jni.CoreLicenseStatus;
import com.sytenix.internal.jni.CorePlatformHelpersProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class EnvironmentShadows {
    private EnvironmentShadows() {}

    private static long invalidLicence() {
        return Engine.make("LicenseResult", "status", CoreLicenseStatus.INVALID.getValue());
    }

    @Implements(CoreArcGISRuntimeEnvironment.class)
    public static class ShadowEnvironment {
        /** The engine's first call at start-up: the host gets the platform's CA store the SDK's HTTP client reads. */
        @Implementation public static void nativeSetTempDirectory(String path) { AndroidCAStore.install(); }
        @Implementation public static long nativeSetLicense(String licenseKey) { return invalidLicence(); }
        @Implementation public static long nativeSetLicenseWithExtensions(String key, long extensions) { return invalidLicence(); }
        @Implementation public static long nativeSetLicenseInfo(long licenseInfo) { return invalidLicence(); }
    }

    @Implements(CoreLicenseResult.class)
    public static class ShadowLicenseResult {
        @Implementation public static int nativeGetLicenseStatus(long h) {
            return Engine.getI(h, "status", CoreLicenseStatus.INVALID.getValue());
        }
    }

    @Implements(CorePlatformHelpersProvider.class)
    public static class ShadowPlatformHelpersProvider {
        @Implementation public static long nativeCreate() { return Engine.make("PlatformHelpersProvider"); }
    }

    @Implements(CoreAuthenticationManager.class)
    public static class ShadowAuthenticationManager {
        @Implementation public static long nativeCreate() { return Engine.make("AuthenticationManager"); }
        @Implementation public static long nativeGetArcGISCredentialStore(long h) {
            return Engine.child(h, "credentialStore", "ArcGISCredentialStore");
        }
        @Implementation public static void nativeSetArcGISCredentialStore(long h, long store) {
            Engine.set(h, "credentialStore", store);
        }
    }

    @Implements(CoreArcGISCredentialStore.class)
    public static class ShadowCredentialStore {
        @Implementation public static long nativeCreate() { return Engine.make("ArcGISCredentialStore"); }
    }
}
