// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponent (not served here): the native crash
// component a deferred proxy makes available.
package h9

interface a_2
