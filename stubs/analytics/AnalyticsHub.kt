// Stand-in for a Firebase analytics-connector internal listener interface (AnalyticsHub.Listener) that
// R8 merged into a lambda group of the copied code; no served class exposes it.
package analytics

class AnalyticsHub {
    interface Listener
}
