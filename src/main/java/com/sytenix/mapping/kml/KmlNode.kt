package com.sytenix.mapping.kml

import android.graphics.drawable.BitmapDrawable

import com.sytenix.Color
import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.coreextensions.bitmapDrawable
import com.sytenix.internal.jni.CoreIconUpdatedCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLNode
import com.sytenix.internal.jni.CoreRefreshStatusChangedCallbackCallbackListener
import com.sytenix.mapping.TimeExtent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The root of all KML objects ([KmlDocument], [KmlPlacemark], [KmlNetworkLink] etc),
 * KmlNode combines a set of properties that are common to all KML objects. These common
 * properties include [name] and [description], as well as styling information and metadata
 * like [timeExtent].
 */
public sealed class KmlNode(internal val coreKmlNode: CoreKMLNode) {
    /**
     * Seeded from the core node's current status and error, so collectors get a value before any
     * change callback fires.
     */
    private val _refreshStatus = MutableStateFlow(KmlRefreshStatus.Factory.convertToPublic(coreKmlNode.refreshStatus, coreKmlNode.refreshError?.convertToPublic()))
    /**
     * The KmlRefreshStatus of this KmlNode.
     */
    public val refreshStatus: StateFlow<KmlRefreshStatus> = _refreshStatus.asStateFlow()

    /**
     * Updates the refresh status whenever the core node reports a change.
     */
    private val refreshStatusChangedEventCallbackListener = CoreRefreshStatusChangedCallbackCallbackListener {
        // Status and error are reread from the core node instead of being taken from the callback.
        // StateFlow drops a value equal to its current one, so a repeated status reaches no
        // collector.
        _refreshStatus.value = KmlRefreshStatus.Factory.convertToPublic(coreKmlNode.refreshStatus, coreKmlNode.refreshError?.convertToPublic())
    }

    /**
     * No replay and an unbounded extra buffer: tryEmit never fails because of slow collectors, and
     * a signal sent while nobody collects is lost rather than kept for later subscribers.
     */
    private val _iconUpdate = MutableSharedFlow<Unit>(0, Int.MAX_VALUE)
    /**
     * Provides a signal for when the icon of this node changes.
     */
    internal val iconUpdate: SharedFlow<Unit> = _iconUpdate.asSharedFlow()

    /**
     * The icon update callback listener which is used to listen to icon updates through the CoreKMLNode
     */
    private val iconUpdateCallbackListener = CoreIconUpdatedCallbackCallbackListener {
        // The callback is not a coroutine, so the non-suspending tryEmit is used; with the
        // unbounded buffer it always succeeds.
        _iconUpdate.tryEmit(Unit)
    }

    /**
     * The address of the KML feature.
     */
    public var address: String
        get() = coreKmlNode.address
        set(value) { coreKmlNode.address = value }

    /**
     * The background color for all information windows associated with this KmlNode.
     */
    public val balloonBackgroundColor: Color?
        get() = Color.Factory.convertToPublic(coreKmlNode.balloonBackgroundColor)

    /**
     * The simple HTML balloon content that appears in an information window.
     */
    public val balloonContent: String
        get() { return coreKmlNode.balloonContent }

    /**
     * The description of the KML feature.
     */
    public var description: String
        get() = coreKmlNode.description
        set(value) { coreKmlNode.description = value }

    private var _extent: Envelope? = null
    /**
     * The geographic extent of the KML feature.
     */
    public val extent: Envelope?
        get() {
            // Once a non-null envelope is cached, it is returned without rereading the core node.
            // A null result is not cached, so each read asks the core node again.
            return _extent ?: Envelope.Factory.convertToPublic(coreKmlNode.extent).also {
                _extent = it
            }
        }

    private var _highlightStyle: KmlStyle? = null
    /**
     * The highlight style.
     */
    public var highlightStyle: KmlStyle?
        get() {
            return _highlightStyle ?: KmlStyle.Factory.convertToPublic(coreKmlNode.highlightStyle).also {
                _highlightStyle = it
            }
        }
        set(value) {
            // The cache is set before the core node, so a later read returns exactly the assigned
            // object. Assigning null clears the cache, so the next read goes back to the core
            // node.
            _highlightStyle = value
            coreKmlNode.highlightStyle = value?.coreKmlStyle
        }

    /**
     * The id of the KML feature.
     */
    public var id: String
        get() = coreKmlNode.id
        set(value) { coreKmlNode.id = value }

    /**
     * The name of the KML feature.
     */
    public var name: String
        get() = coreKmlNode.name
        set(value) { coreKmlNode.name = value }

    /**
     * The type of KML node.
     */
    internal val objectType: KmlNodeType
        get() = KmlNodeType.Factory.convertToPublic(coreKmlNode.objectType)

    private var _parentNode: KmlNode? = null
    /**
     * The parent of this object, or null if the object doesn't have a parent.
     */
    public val parentNode: KmlNode?
        get() {
            // A root node has no parent; the null is not cached, so every read on a root asks the
            // core node again.
            return _parentNode ?: Factory.convertToPublic(coreKmlNode.parentNode).also {
                _parentNode = it
            }
        }

    /**
     * A short description of the KML feature. See also [snippetMaxLines].
     */
    public var snippet: String
        get() = coreKmlNode.snippet
        set(value) { coreKmlNode.snippet = value }

    /**
     * The number of snippet lines to display.
     */
    public var snippetMaxLines: Int
        get() = coreKmlNode.snippetMaxLines
        set(value) { coreKmlNode.snippetMaxLines = value }

    private var _style: KmlStyle? = null
    /**
     * The style associated with the KML feature.
     */
    public var style: KmlStyle?
        get() {
            return _style ?: KmlStyle.Factory.convertToPublic(coreKmlNode.style).also {
                _style = it
            }
        }
        set(value) {
            _style = value
            coreKmlNode.style = value?.coreKmlStyle
        }

    private var _timeExtent: TimeExtent? = null
    /**
     * The temporal extent of the KML feature.
     */
    public var timeExtent: TimeExtent?
        get() {
            return _timeExtent ?: TimeExtent.Factory.convertToPublic(coreKmlNode.timeExtent).also {
                _timeExtent = it
            }
        }
        set(value) {
            _timeExtent = value
            coreKmlNode.timeExtent = value?.coreTimeExtent
        }

    private var _uxIcon: BitmapDrawable? = null
    /**
     * The bitmap icon used to draw the node in user experiences.
     */
    public val uxIcon: BitmapDrawable?
        get() {
            // Same caching as extent: once a drawable is cached, the same one is returned.
            return _uxIcon ?: coreKmlNode.uxIcon?.bitmapDrawable.also {
                _uxIcon = it
            }
        }

    /**
     * The color to tint the image represented by [uxIconId].
     */
    public val uxIconColor: Color?
        get() = Color.Factory.convertToPublic(coreKmlNode.uxIconColor)

    /**
     * The id of an image recommended to be used when displaying the KML Node icon.
     */
    public val uxIconId: Int
        get() = coreKmlNode.uxIconId

    private var _viewpoint: KmlViewpoint? = null
    /**
     * The viewpoint of the KML feature.
     */
    public var viewpoint: KmlViewpoint?
        get() {
            return _viewpoint ?: KmlViewpoint.Factory.convertToPublic(coreKmlNode.viewpoint).also {
                _viewpoint = it
            }
        }
        set(value) {
            _viewpoint = value
            coreKmlNode.viewpoint = value?.coreKmlViewpoint
        }

    /**
     * Whether or not the KML node is highlighted.
     */
    public var isHighlighted: Boolean
        get() = coreKmlNode.isHighlighted
        set(value) { coreKmlNode.isHighlighted = value }

    /**
     * Whether or not the KML node is visible.
     */
    public var isVisible: Boolean
        get() = coreKmlNode.isVisible
        set(value) { coreKmlNode.isVisible = value }

    /**
     * This runs after the property initializers above. The listener properties are declared
     * earlier in the class, so they are already set when they are registered here.
     */
    init {
        // listen to icon updated callbacks
        coreKmlNode.setIconUpdateCallback(iconUpdateCallbackListener)

        // listen to refresh status changed callbacks
        coreKmlNode.setRefreshStatusChangedEventCallback(refreshStatusChangedEventCallbackListener)
    }

    /**
     * Saves this KML node to the file at [filePath].
     */
    public suspend fun saveAs(filePath: String): Result<Unit> = runCatching<Unit> {
        // A null wrapper makes !! throw NullPointerException, and runCatching turns that into a
        // failed Result. Only CancellationException is rethrown, so coroutine cancellation still
        // propagates.
        val wrapper = CoreTaskWrapper.Factory.convertToPublic(coreKmlNode.saveAsAsync(filePath))!!
        wrapper.await()
    }.onFailure {
        // cancellation is not reported as a failed result
        if (it is CancellationException) throw it
    }

    /**
     * Inherits dispatch by objectType, so converting a core node yields the matching subclass, for
     * example KmlPlacemark.
     */
    internal object Factory : KmlNodeFactory()
}
