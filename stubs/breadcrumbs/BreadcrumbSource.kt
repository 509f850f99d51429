// Stand-ins for Firebase Crashlytics' breadcrumb pieces (not served here): a handler of breadcrumbs, a
// source that handlers register with, and the source used while breadcrumbs are off, which keeps nothing.
package breadcrumbs

interface BreadcrumbHandler {
    fun handleBreadcrumb(breadcrumb: String)
}

interface BreadcrumbSource {
    fun register(breadcrumbHandler: BreadcrumbHandler)
}

class DisabledBreadcrumbSource : BreadcrumbSource {
    override fun register(breadcrumbHandler: BreadcrumbHandler) {}
}
