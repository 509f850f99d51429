/*
 * Each constructor fills the same five untyped slots with different objects. Every accessor casts
 * a slot back to the type one particular constructor stored there, and throws ClassCastException
 * on an instance built another way. getModule and getStorage read the Components from the
 * three-argument constructor. get reads the five providers from the Provider constructor. bind
 * builds the view-holding form from an inflated LinearLayout.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.iotb.gooutdoorsBHS.R
import components.Components
import components.TypeParameterResolver
import modules.Module
import javax.inject.Provider
import qualifiers.DefaultTypeQualifiersDelegate
import storage.Storage
import types.TypeResolver
import java.util.concurrent.Executor

/**
 * Holds, depending on the constructor used, the views of a home page item, the parts of a
 * type resolution context, or the providers from which [get] builds a DefaultScheduler.
 */
class HomePageBinding : Factory<Any> {
    @JvmField
    val first: Any
    @JvmField
    val third: Any
    @JvmField
    val fifth: Any
    @JvmField
    val fourth: Any
    @JvmField
    val second: Any

    /**
     * When created through bind, root and rootLayout are the same view, so first and second hold
     * one object.
     */
    constructor(root: LinearLayout, homePageIcon: TextView, homePageImage: ImageView, homePageLabel: TextView, rootLayout: LinearLayout) {
        this.first = root
        this.third = homePageIcon
        this.fifth = homePageImage
        fourth = homePageLabel
        this.second = rootLayout
    }

    constructor(components: Components, typeParameterResolver: TypeParameterResolver, delegateForDefaultTypeQualifiers: DefaultTypeQualifiersDelegate) {
        first = components
        second = typeParameterResolver
        third = delegateForDefaultTypeQualifiers
        // The qualifiers delegate fills both third and fourth. fifth is a TypeResolver built from
        // this instance and the type parameter resolver.
        fourth = delegateForDefaultTypeQualifiers
        fifth = TypeResolver(this, typeParameterResolver)
    }

    constructor(executorProvider: Provider<Executor>,
                clientProvider: Provider<BackendRegistry>,
                storeFactoryProvider: Provider<WorkScheduler>,
                cacheProvider: Provider<EventStore>,
                callbacksProvider: Provider<SynchronizationGuard>) {
        this.first = executorProvider
        this.second = clientProvider
        this.third = storeFactoryProvider
        fourth = cacheProvider
        this.fifth = callbacksProvider
    }

    fun getModule(): Module {
        return (first as Components).module
    }

    fun getStorage(): Storage {
        return (first as Components).storage
    }

    /**
     * Asks each provider for its value in slot order and passes the five, in that order, to
     * DefaultScheduler_Factory.newInstance. This happens on every call, using whatever the
     * providers return at that moment.
     */
    override fun get(): Any {
        val executor = (first as Provider<*>).get() as Executor
        val client = (second as Provider<*>).get() as BackendRegistry
        val storeFactory = (third as Provider<*>).get() as WorkScheduler
        val cache = (fourth as Provider<*>).get() as EventStore
        val dataCallbacks = (fifth as Provider<*>).get() as SynchronizationGuard
        return DefaultScheduler_Factory.newInstance(executor, client, storeFactory, cache, dataCallbacks)
    }

    companion object {

        @JvmStatic
        fun bind(root: View): HomePageBinding {
            // id always names the view being looked up, so when a lookup returns null the
            // exception names the first missing view. For example, a layout without homePageImage
            // fails with that resource name.
            var id = R.id.homePageIcon
            val homePageIcon = ViewBindings.findChildViewById<View>(root, R.id.homePageIcon) as TextView?
            if (homePageIcon != null) {
                id = R.id.homePageImage
                val homePageImage = ViewBindings.findChildViewById<View>(root, R.id.homePageImage) as ImageView?
                if (homePageImage != null) {
                    id = R.id.homePageLabel
                    val homePageLabel = ViewBindings.findChildViewById<View>(root, R.id.homePageLabel) as TextView?
                    if (homePageLabel != null) {
                        // The root itself must be a LinearLayout; any other type throws
                        // ClassCastException instead of the missing-view error.
                        val rootLayout = root as LinearLayout
                        return HomePageBinding(rootLayout, homePageIcon, homePageImage, homePageLabel, rootLayout)
                    }
                }
            }
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    }
}
