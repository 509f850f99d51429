// Stand-in for the native map engine (libruntimecore): portals, portal items, layers, feature tables,
// mobile map packages, identify results, the location display and its data source, and the offline tasks
// and jobs, as Robolectric shadows of the SDK's JNI classes. What the engine would fetch over the network
// or read from files (a portal item, a web map, a feature service, a mobile map package, a tile service,
// an offline-map job) is served from the data set under stubs/engine/data (GisData) where the data has it;
// what it lacks fails to load or run with an error (code COMMONIO) that the SDK turns into an exception for
// the app; what is made locally loads. The offline-map job writes the online map and its features in the area
// of interest into the folder it is given (PACKAGE_FILE, plain JSON in the data set's shape), and a mobile map
// package opened from such a folder loads that map; the size estimate counts the data's tile service's tiles.
package engine;

import com.sytenix.internal.jni.CoreClientRequestSender;
import com.sytenix.internal.jni.CoreElementType;
import com.sytenix.internal.jni.CoreErrorType;
import com.sytenix.internal.jni.CoreExportTileCacheParameters;
import com.sytenix.internal.jni.CoreExportTileCacheTask;
import com.sytenix.internal.jni.CoreFeatureLayer;
import com.sytenix.internal.jni.CoreFeatureTable;
import com.sytenix.internal.jni.CoreFeatureTableType;
import com.sytenix.internal.jni.CoreGenerateOfflineMapParameters;
import com.sytenix.internal.jni.CoreItem;
import com.sytenix.internal.jni.CoreItemType;
import com.sytenix.internal.jni.CoreJob;
import com.sytenix.internal.jni.CoreJobStatus;
import com.sytenix.internal.jni.CoreLayer;
import com.sytenix.internal.jni.CoreLayerType;
import com.sytenix.internal.jni.CoreLocationDataSource;
import com.sytenix.internal.jni.CoreLocationDataSourceStatus;
import com.sytenix.internal.jni.CoreLocationDisplay;
import com.sytenix.internal.jni.CoreMobileMapPackage;
import com.sytenix.internal.jni.CoreOfflineMapTask;
import com.sytenix.internal.jni.CorePictureMarkerSymbol;
import com.sytenix.internal.jni.CorePortal;
import com.sytenix.internal.jni.CorePortalItem;
import com.sytenix.internal.jni.CoreServiceFeatureTable;
import com.sytenix.internal.jni.CoreSymbolType;
import com.sytenix.internal.jni.CoreURLUtils;
import com.sytenix.httpcore.Request;
import com.sytenix.httpcore.RequestParameter;
import com.sytenix.internal.jni.CoreByteArray;
import com.sytenix.internal.jni.CoreClientResponse;
import com.sytenix.internal.jni.CoreLegendInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytenix.internal.jni.CoreArcGISMapServiceInfo;
import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob;
import com.sytenix.internal.jni.CoreEstimateTileCacheSizeResult;
import com.sytenix.internal.jni.CoreGenerateOfflineMapJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Objects that need the network or files are made through remote, which marks them for engine I/O
 * so that they do not load. Objects the data set (GisData) knows are built from its JSON instead.
 * Long-running work is a job holding a Work callback that runs only when nativeStart is called,
 * reporting status, progress and done through the callbacks registered with Engine.listen. The
 * offline-map job and the mobile map package form one round trip: the job writes PACKAGE_FILE into
 * its directory, and nativeCreateWithPath reads a map back only from a folder that holds that
 * file. The location data source hands start and stop to the SDK's own callbacks and finishes its
 * start task only when nativeHandleStart answers.
 */
public final class DataShadows {
    private DataShadows() {}

    /** An object whose loading needs the engine's network or file work. */
    static long remote(String kind, String what, Object... keyValues) {
        long h = Engine.make(kind, keyValues);
        Engine.needsEngineIo(h, what);
        return h;
    }

    /** Requests the SDK asks the engine to send (portal info, item data, ...): no network, so a failed task. */
    @Implements(CoreClientRequestSender.class)
    public static class ShadowClientRequestSender {
        /** The portal's sharing API answers from the data set (GisData); any other URL has no network. */
        @Implementation public static long nativeSendRequestAsync(String url, int options, Object request) {
            Map<String, String> parameters = new HashMap<>();
            if (request instanceof Request) {
                for (RequestParameter p : ((Request) request).getParameters()) parameters.put(p.getName(), p.getValue());
            }
            String answer = GisData.answer(url, parameters);
            if (answer == null) return CollectionShadows.failedTask(Engine.error(CoreErrorType.COMMONIO.getValue(), noNetwork(url)));
            long data = Engine.make("ByteArray", "bytes", Engine.bytes(answer));
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.CLIENTRESPONSE, Engine.make("ClientResponse", "data", data)));
        }
        @Implementation public static long nativeSendFileRequestAsync(String url, String file, Object request) {
            return CollectionShadows.failedTask(Engine.error(CoreErrorType.COMMONIO.getValue(), noNetwork(url)));
        }
    }

    @Implements(CoreClientResponse.class)
    public static class ShadowClientResponse {
        @Implementation public static long nativeGetData(long h) { return Engine.getH(h, "data"); }
        @Implementation public static Object nativeGetResponse(long h) { return null; }
    }

    @Implements(CoreByteArray.class)
    public static class ShadowByteArray {
        @Implementation public static byte[] nativeGetByteArray(long h) { return (byte[]) Engine.get(h, "bytes"); }
        @Implementation public static long nativeGetSize(long h) { return nativeGetByteArray(h).length; }
    }

    static String noNetwork(String what) {
        return "No network or file access in the map engine stand-in: " + what;
    }

    @Implements(CoreURLUtils.class)
    public static class ShadowURLUtils {
        /** The server context of a URL: scheme, host and port, plus the web adaptor path before "/sharing" or "/rest". */
        @Implementation public static byte[] nativeGetServerContext(String url) {
            try {
                URI u = new URI(url);
                String path = u.getPath() == null ? "" : u.getPath();
                int cut = path.indexOf("/sharing");
                if (cut < 0) cut = path.indexOf("/rest");
                String context = u.getScheme() + "://" + u.getRawAuthority() + (cut > 0 ? path.substring(0, cut) : "");
                return Engine.bytes(context);
            } catch (Exception e) {
                return null;
            }
        }
    }

    // ---- portals and items

    @Implements(CorePortal.class)
    public static class ShadowPortal {
        @Implementation public static long nativeCreateWithURL(String url) { return Engine.make("Portal", "url", url); }
        @Implementation public static byte[] nativeGetURL(long h) { return Engine.bytes(Engine.getS(h, "url")); }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
    }

    @Implements(CoreItem.class)
    public static class ShadowItem {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return CoreItemType.PORTALITEM.getValue(); }
        @Implementation public static byte[] nativeGetItemId(long h) { return Engine.bytes(Engine.getS(h, "itemId")); }
        @Implementation public static byte[] nativeGetTitle(long h) { return Engine.text(h, "title"); }
        @Implementation public static byte[] nativeGetName(long h) { return Engine.text(h, "name"); }
    }

    @Implements(CorePortalItem.class)
    public static class ShadowPortalItem {
        @Implementation public static long nativeCreateWithPortal(long portal, String itemId) {
            if (GisData.item(itemId) != null) return GisData.portalItem(GisData.item(itemId), portal);
            return remote("PortalItem", "portal item " + itemId + " is fetched from its portal", "portal", portal, "itemId", itemId);
        }
        /** An item from a portal search: the data set's item of that id. */
        @Implementation public static long nativeCreateWithJson(String json, long portal) {
            String id = com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("id").getAsString();
            return GisData.item(id) != null ? GisData.portalItem(GisData.item(id), portal) : nativeCreateWithPortal(portal, id);
        }
        @Implementation public static byte[] nativeGetTypeName(long h) { return Engine.text(h, "typeName"); }
        @Implementation public static byte[] nativeGetOwner(long h) { return Engine.text(h, "owner"); }
        @Implementation public static byte[] nativeGetFolderId(long h) { return Engine.text(h, "folderId"); }
        @Implementation public static long nativeGetPortal(long h) { return Engine.getH(h, "portal"); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
    }

    // ---- layers and feature tables

    static long featureLayer(long table, long item) {
        long l = Engine.make("Layer", "type", CoreLayerType.FEATURELAYER.getValue(), "table", table, "item", item, "visible", true,
                "showInLegend", true);
        if (table == 0 || Engine.get(table, "ioError") != null) Engine.needsEngineIo(l, "the layer's features come from a feature service");
        return l;
    }

    @Implements(CoreLayer.class)
    public static class ShadowLayer {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return Engine.getI(h, "type", CoreLayerType.FEATURELAYER.getValue()); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static byte[] nativeGetName(long h) { return Engine.text(h, "name"); }
        @Implementation public static boolean nativeGetIsVisible(long h) { return Engine.getB(h, "visible", true); }
        @Implementation public static void nativeSetIsVisible(long h, boolean v) { Engine.set(h, "visible", v); }
        @Implementation public static boolean nativeGetShowInLegend(long h) { return Engine.getB(h, "showInLegend", true); }
        @Implementation public static void nativeSetShowInLegend(long h, boolean v) { Engine.set(h, "showInLegend", v); }
        @Implementation public static double nativeGetMinScale(long h) { return Engine.getD(h, "minScale", 0); }
        @Implementation public static double nativeGetMaxScale(long h) { return Engine.getD(h, "maxScale", 0); }
        @Implementation public static void nativeSetMinScale(long h, double v) { Engine.set(h, "minScale", v); }
        @Implementation public static void nativeSetMaxScale(long h, double v) { Engine.set(h, "maxScale", v); }
        @Implementation public static boolean nativeIsVisibleAtScale(long h, double scale) { return visibleAtScale(h, scale); }
        @Implementation public static long nativeGetSubLayerContents(long h) {
            return Engine.child(h, "subLayerContents", "Vector", "type", CoreElementType.LAYER.getValue());
        }
        @Implementation public static long nativeFetchLegendInfos(long h) { return legendInfos(h); }
        @Implementation public static long nativeGetItem(long h) { return Engine.getH(h, "item"); }
    }

    static boolean visibleAtScale(long h, double scale) {
        double min = Engine.getD(h, "minScale", 0), max = Engine.getD(h, "maxScale", 0);
        return Engine.getB(h, "visible", true) && (min <= 0 || scale <= min) && (max <= 0 || scale >= max);
    }

    /** A layer's legend: one entry per class of its renderer (from the data); one that failed to load gives its error. */
    static long legendInfos(long h) {
        long error = Engine.getH(h, "loadError");
        return error != 0 ? CollectionShadows.failedTask(error)
                : CollectionShadows.task(CollectionShadows.element(CoreElementType.VECTOR,
                        Engine.vectorOf(CoreElementType.LEGENDINFO.getValue(), GisData.legend(h))));
    }

    @Implements(CoreLegendInfo.class)
    public static class ShadowLegendInfo {
        @Implementation public static byte[] nativeGetName(long h) { return Engine.text(h, "name"); }
        @Implementation public static long nativeGetSymbol(long h) { return Engine.getH(h, "symbol"); }
        @Implementation public static long nativeGetHash(long h) { return h; }
    }

    @Implements(CoreFeatureLayer.class)
    public static class ShadowFeatureLayer {
        @Implementation public static long nativeCreateWithItem(long item) {
            com.google.gson.JsonObject data = GisData.item(Engine.getS(item, "itemId"));
            if (data != null && data.has("layers")) return GisData.featureLayer(data.getAsJsonArray("layers").get(0).getAsJsonObject(), item);
            return featureLayer(0, item);
        }
        /**
         * Here layerId is ignored and the layer gets no table, so it is marked for engine I/O and
         * fails to load, whereas the engine would open the item's layer of that id.
         */
        @Implementation public static long nativeCreateWithItemAndLayerId(long item, long layerId) { return featureLayer(0, item); }
        @Implementation public static long nativeCreateWithFeatureTable(long table) { return featureLayer(table, 0); }
        @Implementation public static long nativeGetFeatureTable(long h) { return Engine.getH(h, "table"); }
        @Implementation public static byte[] nativeGetDefinitionExpression(long h) { return Engine.text(h, "definitionExpression"); }
        @Implementation public static void nativeSetDefinitionExpression(long h, String v) { Engine.set(h, "definitionExpression", v); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static byte[] nativeGetName(long h) { return ShadowLayer.nativeGetName(h); }
        @Implementation public static boolean nativeGetIsVisible(long h) { return ShadowLayer.nativeGetIsVisible(h); }
        @Implementation public static void nativeSetIsVisible(long h, boolean v) { ShadowLayer.nativeSetIsVisible(h, v); }
        @Implementation public static boolean nativeGetShowInLegend(long h) { return ShadowLayer.nativeGetShowInLegend(h); }
        @Implementation public static boolean nativeIsVisibleAtScale(long h, double scale) { return visibleAtScale(h, scale); }
        @Implementation public static long nativeGetSubLayerContents(long h) { return ShadowLayer.nativeGetSubLayerContents(h); }
        @Implementation public static long nativeFetchLegendInfos(long h) { return legendInfos(h); }
    }

    static long serviceTable(String what, Object... keyValues) {
        long t = remote("FeatureTable", what, keyValues);
        Engine.set(t, "type", CoreFeatureTableType.SERVICEFEATURETABLE.getValue());
        return t;
    }

    @Implements(CoreServiceFeatureTable.class)
    public static class ShadowServiceFeatureTable {
        @Implementation public static long nativeCreateFromURI(String uri) { return serviceTable("the feature service " + uri, "uri", uri); }
        /**
         * Here layerId is ignored and the table always needs engine I/O, whereas the engine would
         * open the item's service layer of that id.
         */
        @Implementation public static long nativeCreateWithItem(long item, long layerId) {
            return serviceTable("the feature service of a portal item", "item", item);
        }
        @Implementation public static long nativeCreateWithFeatureLayerItem(long item) {
            com.google.gson.JsonObject data = GisData.item(Engine.getS(item, "itemId"));
            if (data != null && data.has("layers")) return GisData.table(data.getAsJsonArray("layers").get(0).getAsJsonObject(), item);
            return serviceTable("the feature service of a portal item", "item", item);
        }
        @Implementation public static long nativeGetItem(long h) { return Engine.getH(h, "item"); }
        @Implementation public static long nativeQueryFeaturesWithFieldOptions(long h, long parameters, int fields) {
            return FeatureShadows.query(h, parameters);
        }
        /** The edits are kept in the table when made; applying them gives no per-feature results. */
        @Implementation public static long nativeApplyEdits(long h) {
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.VECTOR, Engine.vector(CoreElementType.FEATUREEDITRESULT.getValue())));
        }
        @Implementation public static byte[] nativeGetDefinitionExpression(long h) { return Engine.text(h, "definitionExpression"); }
        @Implementation public static void nativeSetDefinitionExpression(long h, String v) { Engine.set(h, "definitionExpression", v); }
    }

    @Implements(CoreFeatureTable.class)
    public static class ShadowFeatureTable {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return Engine.getI(h, "type", CoreFeatureTableType.SERVICEFEATURETABLE.getValue()); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        /** Adding needs the loaded service's capabilities; a table that could not load can't add. */
        @Implementation public static boolean nativeCanAdd(long h) { return Engine.loadStatus(h) == Engine.LOADED; }
        @Implementation public static byte[] nativeGetTableName(long h) { return Engine.text(h, "name"); }
        @Implementation public static byte[] nativeGetDisplayName(long h) { return Engine.text(h, "name"); }
        @Implementation public static long nativeQueryFeatures(long h, long parameters) { return FeatureShadows.query(h, parameters); }
        @Implementation public static long nativeCreateFeatureWithAttributes(long h, long attributes, long geometry) {
            return FeatureShadows.createFeature(h, attributes, geometry);
        }
        @Implementation public static long nativeAddFeature(long h, long feature) { return FeatureShadows.addFeature(h, feature); }
        /** An editable table's features take attribute edits in place (Feature.attributes), so the update itself has nothing left to do. */
        @Implementation public static boolean nativeCanUpdate(long h, long feature) { return Engine.getB(h, "editable", false); }
        @Implementation public static long nativeUpdateFeature(long h, long feature) { return CollectionShadows.task(0); }
        @Implementation public static long nativeGetLayer(long h) { return Engine.getH(h, "layer"); }
    }

    // ---- mobile map packages and the offline tasks

    /** The file in an offline map's folder that holds its map and features (plain JSON, a web map item's shape). */
    static final String PACKAGE_FILE = "package.json";

    /** A mobile map package: a folder written by the offline-map job loads its map; any other path needs the engine's file work. */
    @Implements(CoreMobileMapPackage.class)
    public static class ShadowMobileMapPackage {
        @Implementation public static long nativeCreateWithPath(String path) {
            File file = new File(path, PACKAGE_FILE);
            if (!file.isFile()) {
                long p = remote("MobileMapPackage", "the mobile map package " + path + " is read from its file", "path", path);
                Engine.set(p, "maps", Engine.vector(CoreElementType.MAP.getValue()));
                return p;
            }
            long p = Engine.make("MobileMapPackage", "path", path);
            try {
                JsonObject map = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                Engine.set(p, "maps", Engine.vectorOf(CoreElementType.MAP.getValue(),
                        List.of(CollectionShadows.element(CoreElementType.MAP, MapShadows.map("webmap", map)))));
            } catch (IOException | RuntimeException e) {
                Engine.needsEngineIo(p, "the mobile map package " + path + " can't be read: " + e.getMessage());
            }
            return p;
        }
        @Implementation public static long nativeGetMaps(long h) { return Engine.child(h, "maps", "Vector", "type", CoreElementType.MAP.getValue()); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
    }

    /** The tile service the data set describes at url, or null. */
    static JsonObject tileService(String url) {
        JsonObject s = GisData.data().getAsJsonObject("tileService");
        return s != null && s.get("url").getAsString().equals(url) ? s : null;
    }

    // The tiling scheme of a Web Mercator tile service: level 0's scale at 96 dpi, halving at each of 24 levels.
    static final double LEVEL0_SCALE = 591657527.591555, ORIGIN = 20037508.342787;
    static final int LEVELS = 24;

    @Implements(CoreExportTileCacheTask.class)
    public static class ShadowExportTileCacheTask {
        @Implementation public static long nativeCreateWithURL(String url) {
            JsonObject service = tileService(url);
            return service != null ? Engine.make("ExportTileCacheTask", "url", url, "service", service)
                    : remote("ExportTileCacheTask", "the tile service " + url, "url", url);
        }
        @Implementation public static byte[] nativeGetURL(long h) { return Engine.bytes(Engine.getS(h, "url")); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static long nativeGetMapServiceInfo(long h) {
            Object service = Engine.get(h, "service");
            return service == null || Engine.loadStatus(h) != Engine.LOADED ? 0 : Engine.child(h, "mapServiceInfo", "MapServiceInfo",
                    "exportTilesAllowed", ((JsonObject) service).get("exportTilesAllowed").getAsBoolean());
        }
        /** The area of interest and the service's levels whose scale lies from minScale (smallest scale) to maxScale. */
        @Implementation public static long nativeCreateDefaultExportTileCacheParametersAsync(long h, long area, double minScale, double maxScale) {
            List<Integer> levels = new ArrayList<>();
            int nearest = 0;
            for (int level = 0; level < LEVELS; level++) {
                double scale = LEVEL0_SCALE / Math.pow(2, level);
                if (scale <= minScale && scale >= maxScale) levels.add(level);
                if (Math.abs(Math.log(scale / minScale)) < Math.abs(Math.log(LEVEL0_SCALE / Math.pow(2, nearest) / minScale))) nearest = level;
            }
            if (levels.isEmpty()) levels.add(nearest);
            long parameters = Engine.make("ExportTileCacheParameters", "area", area, "levels", levels);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.EXPORTTILECACHEPARAMETERS, parameters));
        }
        /** A job that counts the tiles of the parameters' levels over the area's extent, each of the service's bytes per tile. */
        @Implementation public static long nativeEstimateTileCacheSize(long h, long parameters) {
            return job(job -> {
                JsonObject service = (JsonObject) Engine.get(h, "service");
                long extent = GeometryShadows.ShadowGeometry.nativeGetExtent(
                        GeometryShadows.project(Engine.getH(parameters, "area"), GeometryShadows.webMercator()));
                @SuppressWarnings("unchecked") List<Integer> levels = (List<Integer>) Engine.get(parameters, "levels");
                long tiles = 0;
                for (int i = 0; i < levels.size(); i++) {
                    int level = levels.get(i);
                    double span = service.get("tileSize").getAsInt() * LEVEL0_SCALE / Math.pow(2, level) * 0.0254 / 96;
                    long columns = (long) Math.floor((Engine.getD(extent, "xmax", 0) + ORIGIN) / span)
                            - (long) Math.floor((Engine.getD(extent, "xmin", 0) + ORIGIN) / span) + 1;
                    long rows = (long) Math.floor((ORIGIN - Engine.getD(extent, "ymin", 0)) / span)
                            - (long) Math.floor((ORIGIN - Engine.getD(extent, "ymax", 0)) / span) + 1;
                    tiles += columns * rows;
                    progress(job, 100 * (i + 1) / levels.size());
                }
                return Engine.make("EstimateTileCacheSizeResult", "tileCount", tiles,
                        "fileSize", tiles * service.get("bytesPerTile").getAsLong());
            });
        }
    }

    /** The SDK keeps one wrapper per instance id: each parameters object is its own. */
    @Implements(CoreExportTileCacheParameters.class)
    public static class ShadowExportTileCacheParameters {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
    }

    @Implements(CoreArcGISMapServiceInfo.class)
    public static class ShadowArcGISMapServiceInfo {
        @Implementation public static boolean nativeGetExportTilesAllowed(long h) { return Engine.getB(h, "exportTilesAllowed", false); }
    }

    @Implements(CoreEstimateTileCacheSizeJob.class)
    public static class ShadowEstimateTileCacheSizeJob {
        @Implementation public static long nativeGetResult(long h) { return Engine.getH(h, "result"); }
    }

    @Implements(CoreEstimateTileCacheSizeResult.class)
    public static class ShadowEstimateTileCacheSizeResult {
        @Implementation public static long nativeGetFileSize(long h) { return ((Number) Engine.get(h, "fileSize")).longValue(); }
    }

    @Implements(CoreOfflineMapTask.class)
    public static class ShadowOfflineMapTask {
        /** A task on a map from the data set (a web map item) loads; any other online map needs the engine's network work. */
        @Implementation public static long nativeCreateWithOnlineMap(long map) {
            return Engine.get(map, "webmap") != null ? Engine.make("OfflineMapTask", "map", map)
                    : remote("OfflineMapTask", "the online map's services", "map", map);
        }
        @Implementation public static long nativeGetOnlineMap(long h) { return Engine.getH(h, "map"); }
        /**
         * A job that writes the online map (its item, its basemap's name, and each operational layer with the
         * features whose extent meets the area of interest) as PACKAGE_FILE into the directory, a layer at a time.
         */
        @Implementation public static long nativeGenerateOfflineMap(long h, long parameters, String directory) {
            // A task made by remote gets a job with no Work. Starting that job fails with the
            // COMMONIO error built from the io text, and nothing is written to the directory.
            if (Engine.get(h, "ioError") != null) {
                return Engine.make("Job", "status", CoreJobStatus.NOTSTARTED.getValue(), "progress", 0,
                        "io", "generating an offline map downloads the online map's services into " + directory);
            }
            return job(job -> {
                long map = Engine.getH(h, "map");
                JsonObject item = (JsonObject) Engine.get(map, "webmap");
                JsonObject out = new JsonObject();
                for (String k : new String[] {"id", "title", "type", "owner"}) out.add(k, item.get(k));
                String basemap = Engine.getS(Engine.getH(map, "basemap"), "name");
                if (basemap != null) out.addProperty("basemap", basemap);
                long area = Engine.getH(parameters, "area");
                long aoi = area == 0 ? 0 : GeometryShadows.ShadowGeometry.nativeGetExtent(GeometryShadows.project(area, GeometryShadows.webMercator()));
                JsonArray layers = new JsonArray();
                List<Long> operational = Engine.obj(MapShadows.ShadowGeoModel.nativeGetOperationalLayers(map)).items;
                for (long element : operational) {
                    layers.add(offlineLayer(Engine.valueH(element), aoi));
                    progress(job, 90 * layers.size() / operational.size());
                }
                out.add("layers", layers);
                File folder = new File(directory);
                folder.mkdirs();
                Files.write(new File(folder, PACKAGE_FILE).toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
                progress(job, 100);
                return Engine.make("GenerateOfflineMapResult", "directory", directory);
            });
        }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
    }

    /** A layer as the data set describes one, with its table's features (in WGS84) whose extent meets aoi (all when aoi is 0). */
    static JsonObject offlineLayer(long layer, long aoi) {
        JsonObject data = (JsonObject) Engine.get(layer, "data");
        JsonObject out = new JsonObject();
        out.addProperty("name", Engine.getS(layer, "name"));
        for (String k : new String[] {"geometryType", "editable", "renderer"}) if (data != null && data.has(k)) out.add(k, data.get(k));
        JsonArray features = new JsonArray();
        for (long f : GisData.features(Engine.getH(layer, "table"))) {
            long geometry = Engine.getH(f, "geometry");
            if (geometry == 0) continue;
            long e = GeometryShadows.ShadowGeometry.nativeGetExtent(GeometryShadows.project(geometry, GeometryShadows.webMercator()));
            if (aoi != 0 && (Engine.getD(e, "xmax", 0) < Engine.getD(aoi, "xmin", 0) || Engine.getD(e, "xmin", 0) > Engine.getD(aoi, "xmax", 0)
                    || Engine.getD(e, "ymax", 0) < Engine.getD(aoi, "ymin", 0) || Engine.getD(e, "ymin", 0) > Engine.getD(aoi, "ymax", 0))) {
                continue;
            }
            JsonObject feature = new JsonObject();
            JsonObject attributes = new JsonObject();
            for (Map.Entry<Object, Long> a : Engine.obj(Engine.getH(f, "attributes")).entries.entrySet()) {
                Object v = Engine.value(a.getValue());
                if (v instanceof Number) attributes.addProperty(a.getKey().toString(), (Number) v);
                else if (v != null) attributes.addProperty(a.getKey().toString(), v.toString());
            }
            feature.add("attributes", attributes);
            long wgs84 = GeometryShadows.project(geometry, GeometryShadows.sr(4326));
            if (GeometryShadows.gtype(wgs84) == GeometryShadows.POINT) {
                feature.add("point", lonLat(wgs84));
            } else {
                JsonArray rings = new JsonArray();
                for (List<Long> part : GeometryShadows.parts(wgs84)) {
                    JsonArray ring = new JsonArray();
                    for (long p : part) ring.add(lonLat(p));
                    rings.add(ring);
                }
                feature.add("rings", rings);
            }
            if (Engine.get(f, "attachments") instanceof JsonArray) feature.add("attachments", (JsonArray) Engine.get(f, "attachments"));
            features.add(feature);
        }
        out.add("features", features);
        return out;
    }

    static JsonArray lonLat(long point) {
        JsonArray a = new JsonArray();
        a.add(GeometryShadows.x(point));
        a.add(GeometryShadows.y(point));
        return a;
    }

    @Implements(CoreGenerateOfflineMapJob.class)
    public static class ShadowGenerateOfflineMapJob {
        @Implementation public static long nativeGetResult(long h) { return Engine.getH(h, "result"); }
    }

    @Implements(CoreGenerateOfflineMapParameters.class)
    public static class ShadowGenerateOfflineMapParameters {
        @Implementation public static long nativeCreate() { return Engine.make("GenerateOfflineMapParameters"); }
        @Implementation public static long nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(long area, double min, double max) {
            return Engine.make("GenerateOfflineMapParameters", "area", area, "minScale", min, "maxScale", max);
        }
        @Implementation public static long nativeGetAreaOfInterest(long h) { return Engine.getH(h, "area"); }
        @Implementation public static void nativeSetAreaOfInterest(long h, long v) { Engine.set(h, "area", v); }
        @Implementation public static double nativeGetMinScale(long h) { return Engine.getD(h, "minScale", 0); }
        @Implementation public static void nativeSetMinScale(long h, double v) { Engine.set(h, "minScale", v); }
        @Implementation public static double nativeGetMaxScale(long h) { return Engine.getD(h, "maxScale", 0); }
        @Implementation public static void nativeSetMaxScale(long h, double v) { Engine.set(h, "maxScale", v); }
        @Implementation public static boolean nativeGetContinueOnErrors(long h) { return Engine.getB(h, "continueOnErrors", true); }
        @Implementation public static void nativeSetContinueOnErrors(long h, boolean v) { Engine.set(h, "continueOnErrors", v); }
    }

    /** What a job does once started: its result object; an exception fails the job with its message. */
    interface Work {
        long run(long job) throws Exception;
    }

    /** A job that runs its work when started. */
    static long job(Work work) {
        return Engine.make("Job", "status", CoreJobStatus.NOTSTARTED.getValue(), "progress", 0, "work", work);
    }

    /** Sets a job's progress (percent) and calls its progress-changed callbacks. */
    static void progress(long job, int percent) {
        Engine.set(job, "progress", percent);
        Engine.fire(job, "progress", "onProgressChanged");
    }

    static void status(long job, CoreJobStatus status) {
        Engine.set(job, "status", status.getValue());
        Engine.fire(job, "status", "onStatusChanged", status.getValue());
    }

    /**
     * A job runs its work when started, reporting its status, progress and completion through its callbacks; one
     * that needs the engine's network work fails at once with an error and says it is done.
     */
    @Implements(CoreJob.class)
    public static class ShadowJob {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetStatus(long h) { return Engine.getI(h, "status", CoreJobStatus.NOTSTARTED.getValue()); }
        @Implementation public static int nativeGetProgress(long h) { return Engine.getI(h, "progress", 0); }
        @Implementation public static long nativeGetError(long h) { return Engine.getH(h, "error"); }
        @Implementation public static long nativeSetStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "status", cb); }
        @Implementation public static long nativeSetProgressChangedCallback(long h, Object cb) { return Engine.listen(h, "progress", cb); }
        @Implementation public static long nativeSetJobDoneCallback(long h, Object cb) { return Engine.listen(h, "done", cb); }
        @Implementation public static long nativeSetMessageAddedCallback(long h, Object cb) { return Engine.listen(h, "message", cb); }
        /**
         * Here start runs the whole work synchronously: STARTED, every progress update, SUCCEEDED
         * or FAILED, and onJobDone all fire before it returns true, whereas the engine's jobs run
         * after start returns. A second start returns false, because the status is no longer
         * NOTSTARTED.
         */
        @Implementation public static boolean nativeStart(long h) {
            if (nativeGetStatus(h) != CoreJobStatus.NOTSTARTED.getValue()) return false;
            status(h, CoreJobStatus.STARTED);
            Work work = (Work) Engine.get(h, "work");
            if (work == null) {
                Engine.set(h, "error", Engine.error(CoreErrorType.COMMONIO.getValue(), noNetwork(Engine.getS(h, "io"))));
            } else {
                try {
                    Engine.set(h, "result", work.run(h));
                } catch (Exception e) {
                    Engine.set(h, "error", Engine.error(CoreErrorType.COMMONIO.getValue(), String.valueOf(e.getMessage())));
                }
            }
            status(h, Engine.getH(h, "error") != 0 ? CoreJobStatus.FAILED : CoreJobStatus.SUCCEEDED);
            Engine.fire(h, "done", "onJobDone");
            return true;
        }
        @Implementation public static long nativeCancelAsync(long h) {
            if (nativeGetStatus(h) == CoreJobStatus.STARTED.getValue()) Engine.set(h, "status", CoreJobStatus.FAILED.getValue());
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
    }

    // ---- the location display: it keeps its settings; its data source starts and stops through the SDK's own code

    @Implements(CoreLocationDisplay.class)
    public static class ShadowLocationDisplay {
        @Implementation public static long nativeCreate() { return Engine.make("LocationDisplay"); }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetAutoPanMode(long h) { return Engine.getI(h, "autoPanMode", 0); }
        @Implementation public static void nativeSetAutoPanMode(long h, int v) {
            Engine.set(h, "autoPanMode", v);
            Engine.fire(h, "autoPanMode", "onAutoPanModeChanged", v);
        }
        @Implementation public static double nativeGetInitialZoomScale(long h) { return Engine.getD(h, "initialZoomScale", 20000); }
        @Implementation public static void nativeSetInitialZoomScale(long h, double v) { Engine.set(h, "initialZoomScale", v); }
        @Implementation public static long nativeGetDataSource(long h) { return Engine.getH(h, "dataSource"); }
        @Implementation public static void nativeSetDataSource(long h, long v) { Engine.set(h, "dataSource", v); }
        @Implementation public static boolean nativeGetStarted(long h) {
            return Engine.getI(Engine.getH(h, "dataSource"), "status", 0) == CoreLocationDataSourceStatus.STARTED.getValue();
        }
        @Implementation public static long nativeSetAutoPanModeChangedCallback(long h, Object cb) { return Engine.listen(h, "autoPanMode", cb); }
        @Implementation public static long nativeSetLocationChangedCallback(long h, Object cb) { return Engine.listen(h, "location", cb); }
        @Implementation public static long nativeSetStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "status", cb); }
        @Implementation public static long nativeGetDefaultSymbol(long h) { return Engine.getH(h, "defaultSymbol"); }
        @Implementation public static void nativeSetDefaultSymbol(long h, long v) { Engine.set(h, "defaultSymbol", v); }
        @Implementation public static void nativeSetCourseSymbol(long h, long v) { Engine.set(h, "courseSymbol", v); }
        @Implementation public static void nativeSetHeadingSymbol(long h, long v) { Engine.set(h, "headingSymbol", v); }
        @Implementation public static void nativeSetAcquiringSymbol(long h, long v) { Engine.set(h, "acquiringSymbol", v); }
    }

    @Implements(CorePictureMarkerSymbol.class)
    public static class ShadowPictureMarkerSymbol {
        @Implementation public static long nativeCreateWithImage(long image) {
            return Engine.make("Symbol", "type", CoreSymbolType.PICTUREMARKERSYMBOL.getValue(), "image", image);
        }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
    }

    /**
     * A location data source: start asks the SDK's own source to start (onLocationDataSourceStart), which answers
     * with handleStart; the start task finishes then. Locations the source reports are kept.
     */
    @Implements(CoreLocationDataSource.class)
    public static class ShadowLocationDataSource {
        @Implementation public static long nativeCreate() { return Engine.make("LocationDataSource", "status", CoreLocationDataSourceStatus.STOPPED.getValue()); }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetStatus(long h) { return Engine.getI(h, "status", CoreLocationDataSourceStatus.STOPPED.getValue()); }
        @Implementation public static long nativeGetError(long h) { return Engine.getH(h, "error"); }
        @Implementation public static long nativeSetLocationDataSourceStartCallback(long h, Object cb) { return Engine.listen(h, "start", cb); }
        @Implementation public static long nativeSetLocationDataSourceStopCallback(long h, Object cb) { return Engine.listen(h, "stop", cb); }
        @Implementation public static long nativeSetStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "status", cb); }
        @Implementation public static long nativeSetLocationChangedCallback(long h, Object cb) { return Engine.listen(h, "location", cb); }
        @Implementation public static long nativeSetErrorChangedCallback(long h, Object cb) { return Engine.listen(h, "error", cb); }
        @Implementation public static long nativeStartAsync(long h) {
            long task = CollectionShadows.pendingTask();
            Engine.set(h, "startTask", task);
            status(h, CoreLocationDataSourceStatus.STARTING.getValue());
            Engine.fire(h, "start", "onLocationDataSourceStart");
            return task;
        }
        @Implementation public static void nativeHandleStart(long h, Throwable failure) {
            long error = failure == null ? 0 : Engine.make("Error", "code", CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), "domain", 0,
                    "message", String.valueOf(failure.getMessage()), "failure", failure);
            Engine.set(h, "error", error);
            status(h, failure == null ? CoreLocationDataSourceStatus.STARTED.getValue() : CoreLocationDataSourceStatus.FAILEDTOSTART.getValue());
            CollectionShadows.complete(Engine.getH(h, "startTask"), error);
        }
        @Implementation public static long nativeStopAsync(long h) {
            Engine.fire(h, "stop", "onLocationDataSourceStop");
            return CollectionShadows.task(0);
        }
        @Implementation public static void nativeHandleStop(long h) { status(h, CoreLocationDataSourceStatus.STOPPED.getValue()); }
        @Implementation public static void nativeUpdateLocation(long h, long location) { Engine.set(h, "location", location); }

        private static void status(long h, int status) {
            Engine.set(h, "status", status);
            Engine.fire(h, "status", "onStatusChanged", status);
        }
    }
}
