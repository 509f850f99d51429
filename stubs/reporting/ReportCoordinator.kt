// Stand-ins for Firebase Crashlytics' SessionReportingCoordinator and CrashlyticsReportWithSessionId (not
// served here): a finished report's session id and file.
package reporting

import java.io.File

interface ReportCoordinator

interface ReportWithSession {
    fun getSessionId(): String
    fun getReportFile(): File
}
