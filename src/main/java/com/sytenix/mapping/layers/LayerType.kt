package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreLayerType

/**
 * An enumeration of supported layer types.
 */
public sealed class LayerType private constructor(
    internal val coreLayerType: CoreLayerType
) {

  /**
   * A tiled image layer displays a raster dataset that is represented as a set of tiles and multiresolution levels.
   */
  public object ImageTiledLayer : LayerType(CoreLayerType.IMAGETILEDLAYER)

  /**
   * A service image tiled layer displays a raster dataset from an ArcGIS server in the form of a set of tiles presented in various multiresolution levels.
   */
  public object ServiceImageTiledLayer : LayerType(CoreLayerType.SERVICEIMAGETILEDLAYER)

  /**
   * A Dynamic map image layer displayes a raster dataset produced by a map service as a single (dynamic) image that can be zoomed in or out.
   */
  public object ArcGISMapImageLayer : LayerType(CoreLayerType.ARCGISMAPIMAGELAYER)

  /**
   * An ArcGIS tiled layer loads images from an ArcGIS REST API tiled map service or ArcGIS web map server.
   */
  public object ArcGISTiledLayer : LayerType(CoreLayerType.ARCGISTILEDLAYER)

  /**
   * A feature collection layer presents a collection of feature layers in a map.
   */
  public object FeatureCollectionLayer : LayerType(CoreLayerType.FEATURECOLLECTIONLAYER)

  /**
   * A feature layer presents a collection of features from a ServiceFeatureTable in a map.
   */
  public object FeatureLayer : LayerType(CoreLayerType.FEATURELAYER)

  /**
   * A KML layer presents KML content.
   */
  public object KmlLayer : LayerType(CoreLayerType.KMLLAYER)

  /**
   * A raster layer builds upon an underlying Raster implementation to provide a layer for display in the map.
   */
  public object RasterLayer : LayerType(CoreLayerType.RASTERLAYER)

  /**
   * The layer could not be identified, either because it's invalid or its type is not currently supported by the SDK.
   */
  public object UnsupportedLayer : LayerType(CoreLayerType.UNSUPPORTEDLAYER)

  /**
   * A mobile map package base map layer presents a vector base map layer from a mobile map package, mobile scene package, or .tpk vector tile package.
   */
  public object MobileBasemapLayer : LayerType(CoreLayerType.MOBILEBASEMAPLAYER)

  /**
   * An ArcGIS vector tiled layer presents tiles from a vector tile service. Vector tiles optimize the delivery of vector data to clients through caches that allow styling flexibility of the vector content.
   */
  public object ArcGISVectorTiledLayer : LayerType(CoreLayerType.ARCGISVECTORTILEDLAYER)

  /**
   * An ArcGIS scene layer presents 3D layer content from a REST Scene service. ArcGISSceneLayer supports layer types from 3D Objects and Building Scene services.
   */
  public object ArcGISSceneLayer : LayerType(CoreLayerType.ARCGISSCENELAYER)

  /**
   * A WMTS (Web Map Tile Service) layer shows images from a WMTS tile server and a specific WMTS layer.
   */
  public object WmtsLayer : LayerType(CoreLayerType.WMTSLAYER)

  /**
   * An OpenStreetMap layer.
   */
  public object OpenStreetMapLayer : LayerType(CoreLayerType.OPENSTREETMAPLAYER)

  /**
   * A WebTiledLayer layer.
   *
   * This layer type enables display and use of non-ArcGIS online tiled services.
   * You can provide a URL template for the service's address (e.g. http://{subDomain}.tiles.example/{level}/{col}/{row}),
   * a list of subdomains, and a list of tile information.
   */
  public object WebTiledLayer : LayerType(CoreLayerType.WEBTILEDLAYER)

  /**
   * A Bing maps layer.
   */
  public object BingMapsLayer : LayerType(CoreLayerType.BINGMAPSLAYER)

  /**
   * An S-57 electronic navigational chart encoded with ENC features.
   */
  public object EncLayer : LayerType(CoreLayerType.ENCLAYER)

  /**
   * Displays dynamic map images from a Web Map Service (WMS) server.
   */
  public object WmsLayer : LayerType(CoreLayerType.WMSLAYER)

  /**
   * An integrated mesh layer presents large-volume textured meshes across expansive geographic areas.
   * Integrated mesh layers represent change more intuitively through a gradual progression across instants and geography, rather than toggling discrete changes between individual buildings and trees.
   */
  public object IntegratedMeshLayer : LayerType(CoreLayerType.INTEGRATEDMESHLAYER)

  /**
   * A layer for 3D point cloud data.
   */
  public object PointCloudLayer : LayerType(CoreLayerType.POINTCLOUDLAYER)

  /**
   * A group layer categorize and combine a set of layers.
   *
   * The behavior and properties of a group layer are defined by an underlying GroupLayer instance.
   * If you need to create a group layer that contains a set of layers, use the GroupLayer class.
   */
  public object GroupLayer : LayerType(CoreLayerType.GROUPLAYER)

  /**
   * Stores textual representations of a map.
   */
  public object AnnotationLayer : LayerType(CoreLayerType.ANNOTATIONLAYER)

  /**
   * A special SubtypeGroupLayer that lets you work with feature layers that are grouped by subtypes,
   * known by Enterprise administrators as Layer Groups,
   * or by mobile geodatabases as Subtype Group Layers.
   */
  public object SubtypeFeatureLayer : LayerType(CoreLayerType.SUBTYPEFEATURELAYER)

  /**
   * A dimension layer displays graphics that represent dimension features of annotations.
   */
  public object DimensionLayer : LayerType(CoreLayerType.DIMENSIONLAYER)

  /**
   * A layer of unknown type.
   */
  public object UnknownLayer : LayerType(CoreLayerType.UNKNOWNLAYER)

  /**
   * Factory object to produce LayerType objects.
   */
  internal object Factory {

    /**
     * Creates a [LayerType] from a core [coreLayerType].
     */
    fun convertToPublic(coreLayerType: CoreLayerType): LayerType {
      // The when has no else branch, so it must cover every CoreLayerType value. A new core value
      // will not compile until it is mapped here or given a throwing branch. Each result is a
      // singleton object, so callers can compare by identity. For every mapped value, the result's
      // coreLayerType equals the input.
      return when (coreLayerType) {
        CoreLayerType.IMAGETILEDLAYER -> ImageTiledLayer
        CoreLayerType.SERVICEIMAGETILEDLAYER -> ServiceImageTiledLayer
        CoreLayerType.ARCGISMAPIMAGELAYER -> ArcGISMapImageLayer
        CoreLayerType.ARCGISTILEDLAYER -> ArcGISTiledLayer
        CoreLayerType.FEATURECOLLECTIONLAYER -> FeatureCollectionLayer
        CoreLayerType.FEATURELAYER -> FeatureLayer
        CoreLayerType.KMLLAYER -> KmlLayer
        // BINGMAPLAYER has no public object, and only BINGMAPSLAYER maps to BingMapsLayer.
        // Converting this value throws IllegalArgumentException rather than falling back to
        // UnknownLayer or UnsupportedLayer, so callers passing core values must expect the
        // exception.
        CoreLayerType.BINGMAPLAYER -> {
          throw IllegalArgumentException("Could not convert internal LayerType value to public type.")
        }
        CoreLayerType.RASTERLAYER -> RasterLayer
        CoreLayerType.UNSUPPORTEDLAYER -> UnsupportedLayer
        CoreLayerType.MOBILEBASEMAPLAYER -> MobileBasemapLayer
        CoreLayerType.ARCGISVECTORTILEDLAYER -> ArcGISVectorTiledLayer
        CoreLayerType.ARCGISSCENELAYER -> ArcGISSceneLayer
        CoreLayerType.WMTSLAYER -> WmtsLayer
        CoreLayerType.OPENSTREETMAPLAYER -> OpenStreetMapLayer
        CoreLayerType.WEBTILEDLAYER -> WebTiledLayer
        // BingMapsLayer carries BINGMAPSLAYER, not BINGMAPLAYER, so converting
        // BingMapsLayer.coreLayerType back always lands on this branch.
        CoreLayerType.BINGMAPSLAYER -> BingMapsLayer
        CoreLayerType.ENCLAYER -> EncLayer
        CoreLayerType.WMSLAYER -> WmsLayer
        CoreLayerType.INTEGRATEDMESHLAYER -> IntegratedMeshLayer
        CoreLayerType.POINTCLOUDLAYER -> PointCloudLayer
        CoreLayerType.GROUPLAYER -> GroupLayer
        CoreLayerType.ANNOTATIONLAYER -> AnnotationLayer
        CoreLayerType.SUBTYPEFEATURELAYER -> SubtypeFeatureLayer
        CoreLayerType.DIMENSIONLAYER -> DimensionLayer
        // DYNAMICENTITYLAYER also has no public object and throws the same exception. No LayerType
        // object carries this core value, so converting any LayerType back through coreLayerType
        // never produces it.
        CoreLayerType.DYNAMICENTITYLAYER -> {
          throw IllegalArgumentException("Could not convert internal LayerType value to public type.")
        }
        // UNKNOWNLAYER and UNSUPPORTEDLAYER each map to their own object. They are distinct
        // results, not a shared fallback for values that have no mapping.
        CoreLayerType.UNKNOWNLAYER -> UnknownLayer
      }
    }
  }
}
