/*
 * Holds the map screen's observable state and runs edits on a feature the user identified on the
 * map. The state covers loading flags, toolbar selection, basemap, selected item, drawing symbols
 * and measure units. Five suspend functions share one lookup chain: read the OBJECTID attribute of
 * the first identified element, load its feature layer and service table, query the table for that
 * one ID and take the first feature returned. Edits are made locally with updateFeature or
 * deleteFeature, then sent with applyEdits, whose success becomes the returned Boolean. The
 * lateinit fragment and toolbar sheet behaviour must be assigned before hideToolBar, hasOfflineMap
 * or updateToolBarSelection are used.
 */
package app.maps.viewmodels

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.attachment.SyteNixFragment
import app.attachment.ToolbarSelectionHandler
import app.binding.MapFragmentBinding
import app.maps.models.SelectedItem
import com.sytenix.Color
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.Attachment
import com.sytenix.data.Feature
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.AreaUnit
import com.sytenix.geometry.AreaUnitId
import com.sytenix.geometry.LatitudeLongitudeFormat
import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.geometry.Point
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.symbology.SimpleFillSymbol
import com.sytenix.mapping.symbology.SimpleFillSymbolStyle
import com.sytenix.mapping.symbology.SimpleLineSymbol
import com.sytenix.mapping.symbology.SimpleLineSymbolStyle
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import com.sytenix.mapping.symbology.SimpleMarkerSymbolStyle
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.portal.Portal
import com.talderix.gooutdoors.maps.views.MapsToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SyteNixViewModel(
): ViewModel() {
    /**
     * Both behaviours are lateinit, so reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popUpBottomSheetBehavior : BottomSheetBehavior<CardView>
    lateinit var toolBarBottomSheetBehavior : BottomSheetBehavior<RelativeLayout>
    /**
     * Read by hasOfflineMap and by updateToolBarSelection, so it must be set before either is
     * first used.
     */
    lateinit var fragment : SyteNixFragment
    var featureLayer:FeatureLayer? = null
    var selectedIndex = 0
    val loading = MutableLiveData(false)
    val isDownloading = MutableLiveData(false)
    val isCalculating = MutableLiveData(false)
    private val logTag =  SyteNixViewModel::class.java.simpleName

    /**
     * Built only on first access, with an authenticated connection; nothing is created while no
     * caller reads portal.
     */
    val portal by lazy {
        Portal("https://www.arcgis.com", Portal.Connection.Authenticated)
    }
    val hasOfflineMap by lazy {
        // Evaluated once, on first read: an empty offlineMapPath gives false and any other path
        // gives true. A later change to the path is not seen unless a new value is posted to this
        // LiveData.
        MutableLiveData(fragment.offlineMapPath != "")
    }
    //toolbar handling
    val enabled =  MutableLiveData(false)
    /**
     * Starts with no toolbar button selected, matching enabled starting as false.
     */
    val toolbarState =  MutableLiveData(MapsToolbar.ToolbarButton.NothingSelected)
    val basemap =  MutableLiveData<Basemap?>(null)
    var basemaps = listOf<Basemap>()
    val selectedItem =  MutableLiveData<SelectedItem?>(null)
    /**
     * Lazy, so the overlay is created only when something first reads it.
     */
    val graphicsOverlay by lazy { GraphicsOverlay() }
    val pendingGraphics = mutableListOf<Point>()
    // graphic symbols
    val pointSymbol = SimpleMarkerSymbol(SimpleMarkerSymbolStyle.Square, Color.red, 20f)
    val lineSymbol = SimpleLineSymbol(SimpleLineSymbolStyle.Solid, Color.red, 3f)
    /**
     * The Null fill style leaves polygon interiors undrawn, so only the width-3 red outline from
     * lineSymbol shows.
     */
    val fillSymbol = SimpleFillSymbol(SimpleFillSymbolStyle.Null, Color.red, lineSymbol)
    // graphics
    val lineGraphic = Graphic().apply { symbol = lineSymbol }
    /**
     * Both graphics get a symbol here but no geometry, so they draw nothing until a geometry is
     * assigned.
     */
    val pointGraphic = Graphic().apply { symbol = pointSymbol }

    // measure tool
    var linearUnit = LinearUnit(LinearUnitId.Miles)
    var areaUnit = AreaUnit(AreaUnitId.Hectares)
    var coordinateFormat : LatitudeLongitudeFormat = LatitudeLongitudeFormat.DecimalDegrees
    var mapName = "Statue Mile"


    /**
     * Hides the tool sheet and sets the drop-pin view to GONE, so it also takes no layout space,
     * then clears the toolbar selection. toolBarBottomSheetBehavior must already be assigned.
     */
    fun hideToolBar(binding : MapFragmentBinding) {
        toolBarBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.dropPin.visibility = View.GONE
        binding.toolbar.clearSelection()
    }

    /**
     * Returns true only when the attachment is removed locally and applyEdits succeeds. Every
     * earlier failure logs and returns false.
     */
    suspend fun deleteAttachment(
        identifyResult : IdentifyLayerResult,
        attachment : Attachment
    ) : Boolean {
        val hasDeleteAttachment = false
        // Only the first identified element is read. A missing attribute becomes the string
        // "null", which toLongOrNull rejects. An attribute of 42 becomes "42" and then 42L, while
        // a Double 42.0 becomes "42.0" and is rejected, so the method returns false.
        val objectId = identifyResult.geoElements.firstOrNull()?.attributes?.get("OBJECTID").toString()
        val longId = objectId.toLongOrNull() ?: return hasDeleteAttachment
        var feature : ArcGISFeature
        // The identified layer must be a FeatureLayer; any other layer content makes this cast
        // throw ClassCastException.
        val featureLayer = identifyResult.layerContent as FeatureLayer
        // The return inside this lambda leaves deleteAttachment itself, because onFailure is an
        // inline function. The same holds for every onFailure and getOrElse block in the functions
        // below.
        featureLayer.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Layer", e)
            return hasDeleteAttachment
        }
        // The table must load before it is queried. The cast requires the layer's table to be a
        // ServiceFeatureTable.
        val featureTable = featureLayer.featureTable as ServiceFeatureTable
        featureTable.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Table", e)
            return hasDeleteAttachment
        }
        // The query names exactly this one object ID, so a single feature is expected; if several
        // came back, only the first would be used.
        val queryParams = QueryParameters().apply {
            (objectIds as MutableList<Long>).add(longId)
        }
        val featureQuery = featureTable.queryFeatures(queryParams).getOrElse { e ->
            Log.e(logTag, "Error On Feature Query", e)
            return hasDeleteAttachment
        }
        val iterator = featureQuery.iterator()
        // An ID with no matching feature returns false here instead of letting next() throw
        // NoSuchElementException.
        if (!iterator.hasNext()) return hasDeleteAttachment
        feature = iterator.next() as ArcGISFeature
        // The feature is loaded before canEditAttachments is read. A load failure returns false
        // with nothing changed.
        feature.load().onFailure { e ->
            Log.e(logTag, "Error on Loading Feature", e)
            return hasDeleteAttachment
        }
        if (!feature.canEditAttachments) return hasDeleteAttachment
        feature.deleteAttachment(attachment).onFailure { e ->
            Log.e(logTag, "Error on Deleting Attachment", e)
            return hasDeleteAttachment
        }
        // Unlike saveAttachment, a failed updateFeature here is only logged and the method carries
        // on, so the result then depends on applyEdits alone.
        featureTable.updateFeature(feature).onSuccess {
            Log.i(logTag, "Feature Successfully Updated")
        }.onFailure { e ->
            Log.e(logTag, "Error on Updating Feature", e)
        }
        // applyEdits sends the table's pending local edits to the service. isSuccess turns the
        // Result into the returned Boolean, so a failed apply gives false even though the local
        // edit was made.
        return featureTable.applyEdits().onSuccess {
            Log.i(logTag, "Attachment Successfully Deleted")
        }.onFailure { e ->
            Log.e(logTag, "Error on Applying Edits", e)
        }.isSuccess
    }

    /**
     * Runs the same lookup chain but does not load the feature. A null result means some step
     * failed, including fetchAttachments through getOrNull; a list result, even an empty one,
     * means the fetch succeeded.
     */
    suspend fun getAttachmentsList(
        identifyResult : IdentifyLayerResult,
    ) : List<Attachment>? {
        val objectId = identifyResult.geoElements.firstOrNull()?.attributes?.get("OBJECTID").toString()
        val longId = objectId.toLongOrNull() ?: return null
        var feature : ArcGISFeature
        val featureLayer = identifyResult.layerContent as FeatureLayer
        featureLayer.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Layer", e)
            return null
        }
        val featureTable = featureLayer.featureTable as ServiceFeatureTable
        featureTable.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Table", e)
            return null
        }
        val queryParams = QueryParameters().apply {
            (objectIds as MutableList<Long>).add(longId)
        }
        val featureQuery = featureTable.queryFeatures(queryParams).getOrElse { e ->
            Log.e(logTag, "Error On Feature Query", e)
            return null
        }
        val iterator = featureQuery.iterator()
        if (!iterator.hasNext()) return null
        feature = iterator.next() as ArcGISFeature
        return feature.fetchAttachments().getOrNull()
    }

    /**
     * Returns true only if the attachment is added, the feature update succeeds and applyEdits
     * succeeds. byteArray becomes the attachment content, stored under attachmentName with
     * contentType as its type.
     */
    suspend fun saveAttachment(
        identifyResult : IdentifyLayerResult,
        attachmentName : String,
        contentType : String,
        byteArray : ByteArray
    ) : Boolean {
        val hasAddAttachment = false
        val objectId = identifyResult.geoElements.firstOrNull()?.attributes?.get("OBJECTID").toString()
        val longId = objectId.toLongOrNull() ?: return hasAddAttachment
        var feature : ArcGISFeature
        val featureLayer = identifyResult.layerContent as FeatureLayer
        featureLayer.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Layer", e)
            return hasAddAttachment
        }
        val featureTable = featureLayer.featureTable as ServiceFeatureTable
        featureTable.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Table", e)
            return hasAddAttachment
        }
        val queryParams = QueryParameters().apply {
            (objectIds as MutableList<Long>).add(longId)
        }
        val featureQuery = featureTable.queryFeatures(queryParams).getOrElse { e ->
            Log.e(logTag, "Error On Feature Query", e)
            return hasAddAttachment
        }
        val iterator = featureQuery.iterator()
        if (!iterator.hasNext()) return hasAddAttachment
        feature = iterator.next() as ArcGISFeature
        feature.load().onFailure { e ->
            Log.e(logTag, "Error on Loading Feature", e)
            return hasAddAttachment
        }
        // A feature that does not allow attachment edits returns false before anything is added.
        if (!feature.canEditAttachments) return hasAddAttachment
        feature.addAttachment(attachmentName, contentType, byteArray).onFailure { e ->
            Log.e(logTag, "Error on Adding Attachment", e)
            return hasAddAttachment
        }
        // Unlike deleteAttachment, a failed update returns false here; otherwise the result
        // depends on applyEdits.
        featureTable.updateFeature(feature).onSuccess {
            Log.i(logTag, "Feature Successfully Updated")
        }.onFailure { e ->
            Log.e(logTag, "Error on Updating Feature", e)
            return hasAddAttachment
        }
        return featureTable.applyEdits().onSuccess {
            Log.i(logTag, "Attachment Successfully Added")
        }.onFailure { e ->
            Log.e(logTag, "Error on Applying Edits", e)
        }.isSuccess

    }

    suspend fun updateFeatureAttributes(
        identifyResult : IdentifyLayerResult,
        updatedAttributes : LinkedHashMap<String, Any?>
    ) : Boolean? {
        // util function to update attributes for a feature
        // return null when there is nothing to update
        if(updatedAttributes.isEmpty()) return null
        // return false if any step fails
        val hasUpdateAttributes : Boolean = false
        val objectId = identifyResult.geoElements.firstOrNull()?.attributes?.get("OBJECTID").toString()
        val longId = objectId.toLongOrNull() ?: return hasUpdateAttributes
        var feature : ArcGISFeature
        val featureLayer = identifyResult.layerContent as FeatureLayer
        featureLayer.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Layer", e)
            return hasUpdateAttributes
        }
        val featureTable = featureLayer.featureTable as ServiceFeatureTable
        featureTable.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Table", e)
            return hasUpdateAttributes
        }
        val queryParams = QueryParameters().apply {
            (objectIds as MutableList<Long>).add(longId)
        }
        val featureQuery = featureTable.queryFeatures(queryParams).getOrElse { e ->
            Log.e(logTag, "Error On Feature Query", e)
            return hasUpdateAttributes
        }
        val iterator = featureQuery.iterator()
        if (!iterator.hasNext()) return hasUpdateAttributes
        feature = iterator.next() as ArcGISFeature
        feature.load().onFailure { e ->
            Log.e(logTag, "Error Loading Feature", e)
            return hasUpdateAttributes
        }
        // Permission is checked on the table with canUpdate, whereas the attachment functions
        // check canEditAttachments on the feature. The putAll below overwrites the values of keys
        // already present: for example, a map holding NAME to "Trail" replaces the old NAME value,
        // and keys missing from updatedAttributes keep their current values.
        if (!featureTable.canUpdate(feature)) return hasUpdateAttributes
        // update attributes to feature
        (feature.attributes as MutableMap<String, Any?>).putAll(updatedAttributes)
        // update feature
        featureTable.updateFeature(feature).onSuccess {
            Log.i(logTag, "Feature Updated Successfully")
        }.onFailure {
            Log.e(logTag, "Feature Updates Failed", it)
            return hasUpdateAttributes
        }
        // apply feature updates to server for sync to occur
        return featureTable.applyEdits().onSuccess {
            Log.i(logTag, "Feature Updates Applied Successfully")
        }.onFailure {
            Log.e(logTag, "Error Applying Feature Updates", it)
        }.isSuccess
    }

    suspend fun removeFeature(
        identifyResult : IdentifyLayerResult
    ) : Boolean {
        // util function to delete a feature
        // return false if the feature is undeletable, removing it fails or applying the edits fails
        val hasDeleted = false
        val objectId = identifyResult.geoElements.firstOrNull()?.attributes?.get("OBJECTID").toString()
        val longId = objectId.toLongOrNull() ?: return hasDeleted
        var feature : Feature
        val featureLayer = identifyResult.layerContent as FeatureLayer
        featureLayer.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Layer", e)
            return hasDeleted
        }
        val featureTable = featureLayer.featureTable as ServiceFeatureTable
        featureTable.load().onFailure { e ->
            Log.e(logTag, "Error On Loading Feature Table", e)
            return hasDeleted
        }
        val queryParams = QueryParameters().apply {
            (objectIds as MutableList<Long>).add(longId)
        }
        val featureQuery = featureTable.queryFeatures(queryParams).getOrElse { e ->
            Log.e(logTag, "Error On Feature Query", e)
            return hasDeleted
        }
        val iterator = featureQuery.iterator()
        if (!iterator.hasNext()) return hasDeleted
        // Unlike the other editing functions, the feature is not loaded here; canDelete is asked
        // of the feature exactly as the query returned it.
        feature = iterator.next()
        if (!featureTable.canDelete(feature)) return hasDeleted
        // remove feature from table
        featureTable.deleteFeature(feature).onSuccess {
            Log.i(logTag, "Feature Removal Successful")
        }.onFailure { e ->
            Log.e(logTag, "Error Removing Feature", e)
            return hasDeleted
        }
        // A deleteFeature failure has already returned false. Otherwise the result reflects
        // applyEdits.
        return featureTable.applyEdits().onSuccess {
            Log.i(logTag, "Edits Applied on Remove Feature")
        }.onFailure { e ->
            Log.e(logTag, "Error Applying Feature Removal", e)
        }.isSuccess
    }

    /** Scale the map zooms to when it first centres on the device's location. */
    var zoomScale = 10000.0

    /** Shows the tool sheet's panel for the selected toolbar button. */
    fun updateToolBarSelection(selection: MapsToolbar.ToolbarButton?, binding: MapFragmentBinding) =
        ToolbarSelectionHandler(fragment).invoke(selection)

}
