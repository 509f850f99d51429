// Stand-in for Firebase Crashlytics' report serialization holder (the object whose INSTANCE the report
// transform reaches for), not served here.
package serialization

object ApiProvider
