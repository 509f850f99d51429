package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine scopes of the view models and services, each on the dispatcher asked for; the shared
 * dispatcher is the one a service last set.
 */
object DispatcherFactory {
    private var shared: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun setDispatcher(newDispatcher: CoroutineDispatcher) {
        shared = newDispatcher
    }

    @JvmStatic
    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(dispatcher)

    @JvmStatic
    fun scopeFor(dispatcher: CoroutineDispatcher): CoroutineScope = createScope(dispatcher)
}
