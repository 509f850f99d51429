package com.sytenix

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreDoneLoadingCallbackListener
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreLoadStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreLoadable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Provides a concrete implementation of [Loadable] using [CoreLoadable] as it's core.
 */
public open class LoadableImplWithCore(public val coreLoadable: CoreLoadable) : Loadable {

    /**
     * Seeded from the core's current status and error, so a loadable that has already loaded or
     * failed reports that before any callback arrives.
     */
    private val _loadStatus: MutableStateFlow<LoadStatus> =
        MutableStateFlow(
            LoadStatus.convertToPublic(
                coreLoadable.loadStatus,
                coreLoadable.loadError
            )
        )

    /**
     * Read-only view; only updateStatus and the status callback change the value.
     */
    override val loadStatus: StateFlow<LoadStatus> = _loadStatus.asStateFlow()

    /**
     * Callback that relays the load status changes from [coreLoadable].
     */
    private val coreLoadStatusChangedCallback = CoreLoadStatusChangedCallbackListener { status ->
        // emit the new status
        // convert the core error into a public ArcGISException in the event of a failure
        updateStatus(LoadStatus.convertToPublic(status, coreLoadable.loadError))
    }

    /**
     * A [MutableSharedFlow] used for converting the done loading callback to coroutines.
     * The buffer capacity has been set to 1, see [coreDoneLoadingCallback] docs.
     */
    private val doneLoadingSharedFlow =
        MutableSharedFlow<CoreError?>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Callback that relays the done loading events from the core.
     * The collector in [load] and [retryLoad] subscribes before the core load is started, and the
     * extra buffer capacity of [doneLoadingSharedFlow] lets the value be emitted without suspending.
     */
    private val coreDoneLoadingCallback =
        CoreDoneLoadingCallbackListener { error -> doneLoadingSharedFlow.tryEmit(error) }

    /**
     * Property initializers run in declaration order before this block, so both callbacks and
     * doneLoadingSharedFlow already exist when the core can first invoke them.
     */
    init {
        // register callbacks
        coreLoadable.setLoadStatusChangedCallback(coreLoadStatusChangedCallback)
        // Registered once here, so every load and retryLoad call shares this callback and the
        // single doneLoadingSharedFlow.
        coreLoadable.setDoneLoadingCallback(coreDoneLoadingCallback)
    }

    /**
     * @inheritdoc
     */
    override suspend fun load(): Result<Unit> {
        // Waiting for both the done-loading event and a terminal status means loadStatus already
        // shows the outcome when the result is returned.
        return try {
            // general purpose container for results
            // initialized with a success to handle a case where the done loading callback
            // is called with a null value.
            // aka successful loading.
            var result: Result<Unit> = Result.success(Unit)

            // register a listener to release until the done loading callback is called and store the result
            val job = ArcGISEnvironment.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // UNDISPATCHED runs this coroutine right away until collect suspends, so the
                // subscriber exists before coreLoadable.load() can fire the done-loading callback.
                // With replay = 0, an event emitted before subscribing would be lost and join()
                // would wait forever. take(1) ends the collector after the first event.
                doneLoadingSharedFlow.take(1).collect { coreError ->
                    result = if (coreError != null) {
                        // if coreError is not null, an error occurred,
                        // and return the error as a result
                        Result.failure(coreError.convertToPublic())
                    } else {
                        // returns a success result
                        Result.success(Unit)
                    }
                }
            }

            // call the underlying coreLoadable's load
            coreLoadable.load()

            // wait until the done loading shared flow emits a value
            job.join()

            // wait until a non-loading status is emitted.
            loadStatus.first { it.isTerminal() }

            // return the container result that is now filled by the done loading callback
            result
        } catch (ex: Throwable) {
            // Rethrow the exception it was issued from a coroutine already cancelled by
            // a call to cancelLoad() or cancelling the coroutine scope.
            if (ex is CancellationException) throw ex
            // Return a Result.failure if a general purpose exception was thrown
            Result.failure(ex)
        }
    }

    /**
     * @inheritdoc
     */
    override suspend fun retryLoad(): Result<Unit> {
        // The failure and cancellation handling matches load.
        return try {
            // This is identical to load, except that retryLoad is called on the core loadable.

            // general purpose container for results
            // initialized with a success to handle a case where the done loading callback
            // is called with a null value.
            // aka successful loading.
            var result: Result<Unit> = Result.success(Unit)

            // register a listener to release until the done loading callback is called and store the result
            val job = ArcGISEnvironment.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Same ordering as in load: the collector must be subscribed before
                // coreLoadable.retryLoad() is called, or the done-loading event may be missed.
                doneLoadingSharedFlow.take(1).collect { coreError ->
                    result = if (coreError != null) {
                        // if coreError is not null, an error occurred,
                        // and return the error as a result
                        Result.failure(coreError.convertToPublic())
                    } else {
                        // returns a success result
                        Result.success(Unit)
                    }
                }
            }

            // call the underlying coreLoadable's retryLoad
            coreLoadable.retryLoad()

            // wait until the done loading shared flow emits a value
            job.join()

            // wait until a non-loading status is emitted.
            loadStatus.first { it.isTerminal() }

            // return the container result that is now filled by the done loading callback
            result
        } catch (ex: Throwable) {
            // Rethrow the exception it was issued from a coroutine already cancelled by
            // a call to cancelLoad() or cancelling the coroutine scope.
            if (ex is CancellationException) throw ex
            // Return a Result.failure if a general purpose exception was thrown
            Result.failure(ex)
        }
    }

    /**
     * @inheritdoc
     */
    override fun cancelLoad() {
        // call the underlying coreLoadable's cancelLoad
        coreLoadable.cancelLoad()
    }

    /**
     * This implementation gives subclasses the ability to update the public load status.
     *
     * @param newLoadStatus The new load status
     */
    public fun updateStatus(newLoadStatus: LoadStatus) {
        // StateFlow skips a value equal to the current one, so setting the same status again does
        // not notify collectors.
        _loadStatus.value = newLoadStatus
    }
}
