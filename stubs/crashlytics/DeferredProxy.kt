// Stand-in for Firebase Crashlytics' AnalyticsDeferredProxy (not served here): the breadcrumb source and
// analytics event receiver in use, and the breadcrumb handlers registered while breadcrumbs were off.
package crashlytics

import breadcrumbs.BreadcrumbHandler
import breadcrumbs.BreadcrumbSource
import breadcrumbs.DisabledBreadcrumbSource
import events.BundleReceiver

class DeferredProxy(
    @JvmField var source: BreadcrumbSource = DisabledBreadcrumbSource(),
    @JvmField var eventReceiver: BundleReceiver
) {
    @JvmField
    val pendingHandlers: MutableList<BreadcrumbHandler> = ArrayList()
}
