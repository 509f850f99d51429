/*
 * Exposes process-wide runtime settings as static methods with no Java-side state; each one
 * forwards to a native function, where all state lives. Strings go in as Java strings and come
 * back as UTF-8 byte arrays decoded here. Wrapper objects are sent as their handles, with null
 * becoming zero. Enum arguments are sent as `getValue()` codes, so a null enum throws
 * `NullPointerException` before any native call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

public class CoreArcGISRuntimeEnvironment {
	
	static {
		// Ensures environment initialization happens before the first native call through this
		// class.
		ArcGISEnvironment.initialize();
	}
	
	private static native void nativeEnableBreakOnException(
		boolean enable
	);
	
	public static void enableBreakOnException(
		boolean enable
	) {
		// Forwards the flag unchanged; a second call simply overwrites the first setting.
		nativeEnableBreakOnException(enable);
	}
	private static native void nativeEnableLeakDetection(
		boolean enable
	);
	
	public static void enableLeakDetection(
		boolean enable
	) {
		nativeEnableLeakDetection(enable);
	}
	private static native void nativeEnableRaiseAssertion(
		boolean enable
	);
	
	public static void enableRaiseAssertion(
		boolean enable
	) {
		nativeEnableRaiseAssertion(enable);
	}
	private static native void nativeEnableShowAssertDialog(
		boolean enable
	);
	
	public static void enableShowAssertDialog(
		boolean enable
	) {
		nativeEnableShowAssertDialog(enable);
	}
	private static native void nativeForceServiceCurveGeometryMode(
		int mode
	);
	
	public static void forceServiceCurveGeometryMode(
		CoreServiceCurveGeometryMode mode
	) {
		// Sends the enum's integer code; a null mode fails in Java because `getValue` is called on
		// it.
		nativeForceServiceCurveGeometryMode(mode.getValue());
	}
	private static native byte[] nativeGetAPIKey();
	
	public static String getAPIKey() {
		
		byte[] result = nativeGetAPIKey();
		// A null native result stays null instead of becoming an empty key.
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native long nativeGetAuthenticationManager();
	
	public static CoreAuthenticationManager getAuthenticationManager(
	) {
		
		long result = nativeGetAuthenticationManager();
		// Wraps whatever manager handle native code currently holds; the wrapper's treatment of
		// zero is decided by its factory.
		return CoreAuthenticationManager.createCoreAuthenticationManagerFromHandle(result);
	}
	private static native byte[] nativeGetFeatureToggleDirectory();
	
	public static String getFeatureToggleDirectory() {
		
		byte[] result = nativeGetFeatureToggleDirectory();
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetInstallDirectory();
	
	public static String getInstallDirectory() {
		
		byte[] result = nativeGetInstallDirectory();
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native long nativeGetLicense();
	
	public static CoreLicense getLicense() {
		
		long result = nativeGetLicense();
		return CoreLicense.createCoreLicenseFromHandle(result);
	}
	private static native int nativeGetScreenCoordinateType();
	
	public static CoreScreenCoordinateType getScreenCoordinateType() {

		int result = nativeGetScreenCoordinateType();
		// Converts the stored integer code back to the enum, so `setScreenCoordinateType` and this
		// getter round-trip through `getValue` and `fromValue`.
		return CoreScreenCoordinateType.fromValue(result);
	}
	private static native int nativeGetServiceCurveGeometryMode();
	
	public static CoreServiceCurveGeometryMode getServiceCurveGeometryMode() {

		int result = nativeGetServiceCurveGeometryMode();
		return CoreServiceCurveGeometryMode.fromValue(result);
	}
	private static native boolean nativeIsFeatureEnabled(
		String key
	);
	
	public static boolean isFeatureEnabled(
		String key
	) {
		
		// The key is passed as is; no lookup or caching happens on the Java side.
		boolean result = nativeIsFeatureEnabled(
			key
		);
		return result;
	}
	private static native void nativeSetAPIKey(
		String key
	);
	
	public static void setAPIKey(
		String key
	) {
		nativeSetAPIKey(
			key
		);
	}
	private static native void nativeSetAndroidAPKPath(
		String apkPath
	);
	
	public static void setAndroidAPKPath(
		String apkPath
	) {
		nativeSetAndroidAPKPath(
			apkPath
		);
	}
	private static native void nativeSetAuthenticationManager(
		long authManagerHandle
	);
	
	public static void setAuthenticationManager(
		CoreAuthenticationManager authManager
	) {
		// A null manager is sent as handle 0, so native code receives a zero handle rather than an
		// exception being thrown here.
		nativeSetAuthenticationManager(
			authManager != null ? authManager.getHandle() : 0
		);
	}
	private static native void nativeSetBetaWatermark(
		boolean showBetaWatermark
	);
	
	public static void setBetaWatermark(
		boolean showBetaWatermark
	) {
		nativeSetBetaWatermark(
			showBetaWatermark
		);
	}
	private static native void nativeSetCustomEglLibFilename(
		String filename
	);
	
	public static void setCustomEglLibFilename(
		String filename
	) {
		nativeSetCustomEglLibFilename(
			filename
		);
	}
	private static native void nativeSetCustomOpenglLibFilename(
		String filename
	);
	
	public static void setCustomOpenglLibFilename(
		String filename
	) {
		nativeSetCustomOpenglLibFilename(
			filename
		);
	}
	private static native void nativeSetFeatureToggleDirectory(
		String path
	);
	
	public static void setFeatureToggleDirectory(
		String path
	) {
		nativeSetFeatureToggleDirectory(
			path
		);
	}
	private static native void nativeSetInstallDirectory(
		String path
	);
	
	public static void setInstallDirectory(
		String path
	) {
		nativeSetInstallDirectory(
			path
		);
	}
	private static native long nativeSetLicense(
		String licenseKey
	);
	
	public static CoreLicenseResult setLicense(
		String licenseKey
	) {
		
		// The license key is passed as given; the outcome comes back as a native result object,
		// which is wrapped rather than thrown as an exception.
		long result = nativeSetLicense(
			licenseKey
		);
		return CoreLicenseResult.createCoreLicenseResultFromHandle(result);
	}
	private static native long nativeSetLicenseInfo(
		long licenseInfoHandle
	);
	
	public static CoreLicenseResult setLicenseInfo(
		CoreLicenseInfo licenseInfo
	) {
		
		// A null info object is sent as handle 0, the same convention the other object setters
		// use.
		long result = nativeSetLicenseInfo(
			licenseInfo != null ? licenseInfo.getHandle() : 0
		);
		return CoreLicenseResult.createCoreLicenseResultFromHandle(result);
	}
	private static native long nativeSetLicenseWithExtensions(
		String licenseKey,
	long handleToArrayListOfStrings
	);
	
	public static CoreLicenseResult setLicenseWithExtensions(
		String licenseKey,
	CoreVector deviceExtensions
	) {
		
		// The extensions vector travels as its native handle, so its contents must already be
		// stored in native memory; a null vector becomes 0.
		long result = nativeSetLicenseWithExtensions(
			licenseKey,
		deviceExtensions != null ? deviceExtensions.getHandle() : 0
		);
		return CoreLicenseResult.createCoreLicenseResultFromHandle(result);
	}
	private static native void nativeSetPlatformHelpersProvider(
		long provider
	);
	
	public static void setPlatformHelpersProvider(
		CorePlatformHelpersProvider provider
	) {
		// Registers the provider by handle only; a null provider is sent as zero.
		nativeSetPlatformHelpersProvider(
			provider != null ? provider.getHandle() : 0
		);
	}
	private static native void nativeSetResourcesDirectory(
		String path
	);
	
	public static void setResourcesDirectory(
		String path
	) {
		nativeSetResourcesDirectory(
			path
		);
	}
	private static native void nativeSetScreenCoordinateType(
		int screenCoordinateType
	);
	
	public static void setScreenCoordinateType(
		CoreScreenCoordinateType screenCoordinateType
	) {
		// Calls `getValue` on the argument, so passing null throws `NullPointerException` before
		// reaching native code.
		nativeSetScreenCoordinateType(
			screenCoordinateType.getValue()
		);
	}
	private static native void nativeSetServiceCurveGeometryMode(
		int mode
	);
	
	public static void setServiceCurveGeometryMode(
		CoreServiceCurveGeometryMode mode
	) {
		nativeSetServiceCurveGeometryMode(
			mode.getValue()
		);
	}
	private static native void nativeSetShaderDirectory(
		String path
	);
	
	public static void setShaderDirectory(
		String path
	) {
		nativeSetShaderDirectory(
			path
		);
	}
	private static native void nativeSetTempDirectory(
		String path
	);
	
	public static void setTempDirectory(
		String path
	) {
		nativeSetTempDirectory(
			path
		);
	}
}
