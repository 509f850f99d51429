// Stand-in for the native map engine (libruntimecore): features, feature queries and edits, attachments and
// identify, as Robolectric shadows of the SDK's JNI classes, worked out on the features the data set gives each
// layer (GisData). Identify finds the features of the map's visible feature layers within the tolerance of the
// tapped screen point (topmost layer first); a query by object ids returns those features; a feature's
// attachments are listed and fetched from the data; features added to an editable table are kept in it; a
// table's layer info gives editing and deleting capabilities as the data marks its layer editable.
package engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytenix.internal.jni.CoreArcGISFeature;
import com.sytenix.internal.jni.CoreArcGISFeatureLayerInfo;
import com.sytenix.internal.jni.CoreArcGISFeatureTable;
import com.sytenix.internal.jni.CoreArray;
import com.sytenix.internal.jni.CoreArrayType;
import com.sytenix.internal.jni.CoreAttachment;
import com.sytenix.internal.jni.CoreElementType;
import com.sytenix.internal.jni.CoreFeature;
import com.sytenix.internal.jni.CoreFeatureQueryResult;
import com.sytenix.internal.jni.CoreFeatureServiceCapabilities;
import com.sytenix.internal.jni.CoreIdentifyLayerResult;
import com.sytenix.internal.jni.CoreIterator;
import com.sytenix.internal.jni.CoreQueryParameters;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers the native feature, identify, attachment and query calls from the objects Engine keeps
 * and the features GisData gives each table. Identify walks the map's operational layers from last
 * to first and keeps, per visible layer with a table, the features whose geometry lies near the
 * tapped point. Queries, attachment fetches and identify all hand back their results through
 * CollectionShadows tasks.
 */
public final class FeatureShadows {
    private FeatureShadows() {}

    /** The results of identify at a screen point: per visible feature layer, topmost first, its features within the tolerance. */
    static long identify(long view, double[] screen, double tolerance, int max) {
        List<Long> results = new ArrayList<>();
        long map = Engine.getH(view, "map");
        List<Long> layers = new ArrayList<>(Engine.obj(Engine.getH(map, "operationalLayers")).items);
        long tapped = ViewState.screenToLocation(view, screen);
        double tol = tolerance * ViewState.metersPerPixel(view);
        for (int i = layers.size() - 1; i >= 0 && tapped != 0; i--) {
            long layer = Engine.valueH(layers.get(i));
            long table = Engine.getH(layer, "table");
            if (!Engine.getB(layer, "visible", true) || table == 0) continue;
            List<Long> found = new ArrayList<>();
            for (long f : GisData.features(table)) {
                if ((max <= 0 || found.size() < max) && near(Engine.getH(f, "geometry"), tapped, tol)) {
                    found.add(CollectionShadows.element(CoreElementType.FEATURE, f));
                }
            }
            if (found.isEmpty()) continue;
            long result = Engine.make("IdentifyLayerResult", "layer", layer, "geoElements", array(CoreElementType.FEATURE, found),
                    "popups", array(CoreElementType.POPUP, new ArrayList<>()),
                    "sublayerResults", array(CoreElementType.IDENTIFYLAYERRESULT, new ArrayList<>()));
            results.add(CollectionShadows.element(CoreElementType.IDENTIFYLAYERRESULT, result));
        }
        return CollectionShadows.task(CollectionShadows.element(CoreElementType.VECTOR,
                Engine.vectorOf(CoreElementType.IDENTIFYLAYERRESULT.getValue(), results)));
    }

    static long array(CoreElementType type, List<Long> elements) {
        return Engine.vectorOf(type.getValue(), elements);
    }

    /** Whether a geometry lies within tol metres of the point (Web Mercator): a point by distance, a polygon by containing it or a vertex near it. */
    static boolean near(long geometry, long point, double tol) {
        long g = GeometryShadows.project(geometry, GeometryShadows.webMercator());
        double px = GeometryShadows.x(point), py = GeometryShadows.y(point);
        for (long v : GeometryShadows.vertices(g)) {
            if (Math.hypot(GeometryShadows.x(v) - px, GeometryShadows.y(v) - py) <= tol) return true;
        }
        if (GeometryShadows.gtype(g) != GeometryShadows.POLYGON) return false;
        boolean inside = false;
        for (List<Long> ring : GeometryShadows.parts(g)) {
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double xi = GeometryShadows.x(ring.get(i)), yi = GeometryShadows.y(ring.get(i));
                double xj = GeometryShadows.x(ring.get(j)), yj = GeometryShadows.y(ring.get(j));
                if ((yi > py) != (yj > py) && px < (xj - xi) * (py - yi) / (yj - yi) + xi) inside = !inside;
            }
        }
        return inside;
    }

    @Implements(CoreIdentifyLayerResult.class)
    public static class ShadowIdentifyLayerResult {
        @Implementation public static long nativeGetError(long h) { return 0; }
        @Implementation public static long nativeGetGeoElements(long h) { return Engine.getH(h, "geoElements"); }
        @Implementation public static long nativeGetLayerContent(long h) { return CollectionShadows.element(CoreElementType.LAYER, Engine.getH(h, "layer")); }
        @Implementation public static long nativeGetPopups(long h) { return Engine.getH(h, "popups"); }
        @Implementation public static long nativeGetSublayerResults(long h) { return Engine.getH(h, "sublayerResults"); }
        @Implementation public static boolean nativeGetIsTransferLimitExceeded(long h) { return false; }
    }

    /** An immutable array: the same items as a vector. */
    @Implements(CoreArray.class)
    public static class ShadowArray {
        @Implementation public static long nativeAt(long a, long i) { return CollectionShadows.ShadowVector.nativeAt(a, i); }
        @Implementation public static boolean nativeContains(long a, long e) { return CollectionShadows.ShadowVector.nativeContains(a, e); }
        @Implementation public static long nativeFirst(long a) { return CollectionShadows.ShadowVector.nativeFirst(a); }
        @Implementation public static long nativeLast(long a) { return CollectionShadows.ShadowVector.nativeLast(a); }
        @Implementation public static long nativeGetSize(long a) { return CollectionShadows.ShadowVector.nativeGetSize(a); }
        @Implementation public static boolean nativeIsEmpty(long a) { return CollectionShadows.ShadowVector.nativeIsEmpty(a); }
        @Implementation public static long nativeIndexOf(long a, long e) { return CollectionShadows.ShadowVector.nativeIndexOf(a, e); }
        @Implementation public static int nativeGetValueType(long a) { return CollectionShadows.ShadowVector.nativeGetValueType(a); }
        @Implementation public static int nativeGetObjectType(long a) { return CoreArrayType.ARRAY.getValue(); }
    }

    @Implements(CoreFeature.class)
    public static class ShadowFeature {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return 0; }
        @Implementation public static long nativeGetAttributes(long h) { return Engine.child(h, "attributes", "Dictionary", "keyType", CoreElementType.STRING.getValue(), "type", CoreElementType.VARIANT.getValue()); }
        @Implementation public static long nativeGetGeometry(long h) { return Engine.getH(h, "geometry"); }
        @Implementation public static void nativeSetGeometry(long h, long g) { Engine.set(h, "geometry", g); }
        @Implementation public static long nativeGetFeatureTable(long h) { return Engine.getH(h, "table"); }
        @Implementation public static boolean nativeGetIsAddedToTable(long h) { return Engine.getB(h, "added", false); }
    }

    /** A feature of the data loads at once; its attachments come from the data, and only an editable table's can change. */
    @Implements(CoreArcGISFeature.class)
    public static class ShadowArcGISFeature {
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        /**
         * Always 0 in this stub, even when Engine.load has stored a load error for the feature;
         * the native feature reports that error.
         */
        @Implementation public static long nativeGetLoadError(long h) { return 0; }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static void nativeRetryLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static boolean nativeGetCanEditAttachments(long h) { return Engine.getB(Engine.getH(h, "table"), "editable", false); }
        @Implementation public static boolean nativeGetCanUpdateGeometry(long h) { return Engine.getB(Engine.getH(h, "table"), "editable", false); }
        @Implementation public static long nativeFetchAttachments(long h) {
            List<Long> list = new ArrayList<>();
            Object a = Engine.get(h, "attachments");
            if (a instanceof JsonArray) {
                for (JsonElement e : (JsonArray) a) {
                    JsonObject o = e.getAsJsonObject();
                    byte[] data = o.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                    list.add(CollectionShadows.element(CoreElementType.ATTACHMENT, Engine.make("Attachment", "id", o.get("id").getAsLong(),
                            "name", o.get("name").getAsString(), "contentType", o.get("contentType").getAsString(), "data", data)));
                }
            }
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.VECTOR, Engine.vectorOf(CoreElementType.ATTACHMENT.getValue(), list)));
        }
    }

    @Implements(CoreAttachment.class)
    public static class ShadowAttachment {
        @Implementation public static long nativeGetId(long h) { return Engine.getH(h, "id"); }
        @Implementation public static byte[] nativeGetName(long h) { return Engine.text(h, "name"); }
        @Implementation public static byte[] nativeGetContentType(long h) { return Engine.text(h, "contentType"); }
        @Implementation public static long nativeGetSize(long h) { return ((byte[]) Engine.get(h, "data")).length; }
        /**
         * Always false in this stub, even after the attachment's data has been fetched; the native
         * attachment reports true once its data is fetched.
         */
        @Implementation public static boolean nativeGetHasFetchedData(long h) { return false; }
    }

    @Implements(CoreQueryParameters.class)
    public static class ShadowQueryParameters {
        @Implementation public static long nativeCreate() { return Engine.make("QueryParameters"); }
        @Implementation public static long nativeGetObjectIds(long h) { return Engine.child(h, "objectIds", "Vector", "type", CoreElementType.INT64.getValue()); }
        @Implementation public static byte[] nativeGetWhereClause(long h) { return Engine.text(h, "where"); }
        @Implementation public static void nativeSetWhereClause(long h, String v) { Engine.set(h, "where", v); }
        /**
         * Fixed true in this stub; the native parameters give back the return-geometry value last
         * set on them.
         */
        @Implementation public static boolean nativeGetReturnGeometry(long h) { return true; }
        @Implementation public static int nativeGetMaxFeatures(long h) { return Engine.getI(h, "maxFeatures", 0); }
        @Implementation public static void nativeSetMaxFeatures(long h, int v) { Engine.set(h, "maxFeatures", v); }
    }

    /** The table's features whose OBJECTID the parameters name (all of them when none is named). */
    static long query(long table, long parameters) {
        List<Object> ids = new ArrayList<>();
        // Only these object ids filter the features. A where clause or max-features value set on
        // the parameters is ignored here, whereas the native query applies both.
        for (long e : Engine.obj(Engine.getH(parameters, "objectIds")).items) ids.add(((Number) Engine.value(e)).longValue());
        List<Long> found = new ArrayList<>();
        for (long f : GisData.features(table)) {
            Object id = GisData.attribute(f, "OBJECTID");
            if (ids.isEmpty() || id instanceof Number && ids.contains(((Number) id).longValue())) found.add(f);
        }
        long result = Engine.make("FeatureQueryResult", "features", found, "table", table);
        return CollectionShadows.task(CollectionShadows.element(CoreElementType.FEATUREQUERYRESULT, result));
    }

    @Implements(CoreFeatureQueryResult.class)
    public static class ShadowFeatureQueryResult {
        @Implementation public static long nativeIterator(long h) { return Engine.make("Iterator", "features", Engine.get(h, "features"), "next", 0); }
        /**
         * Always wkid 4326 in this stub, whatever the table's or the requested output spatial
         * reference; the native result reports the spatial reference its geometries are in.
         */
        @Implementation public static long nativeGetSpatialReference(long h) { return GeometryShadows.sr(4326); }
    }

    @Implements(CoreIterator.class)
    public static class ShadowIterator {
        @SuppressWarnings("unchecked")
        private static List<Long> items(long h) { return (List<Long>) Engine.get(h, "features"); }
        @Implementation public static boolean nativeHasNext(long h) { return Engine.getI(h, "next", 0) < items(h).size(); }
        @Implementation public static long nativeNext(long h) {
            int i = Engine.getI(h, "next", 0);
            Engine.set(h, "next", i + 1);
            return i < items(h).size() ? CollectionShadows.element(CoreElementType.FEATURE, items(h).get(i)) : 0;
        }
        @Implementation public static void nativeReset(long h) { Engine.set(h, "next", 0); }
    }

    // The table edits (query, create, add, update, apply) are answered from DataShadows.ShadowFeatureTable/ShadowServiceFeatureTable.

    @Implements(CoreArcGISFeatureTable.class)
    public static class ShadowArcGISFeatureTable {
        @Implementation public static long nativeGetLayerInfo(long h) { return Engine.make("LayerInfo", "editable", Engine.getB(h, "editable", false)); }
    }

    @Implements(CoreArcGISFeatureLayerInfo.class)
    public static class ShadowArcGISFeatureLayerInfo {
        @Implementation public static long nativeGetCapabilities(long h) { return Engine.make("Capabilities", "editable", Engine.getB(h, "editable", false)); }
    }

    @Implements(CoreFeatureServiceCapabilities.class)
    public static class ShadowFeatureServiceCapabilities {
        @Implementation public static boolean nativeGetSupportsEditing(long h) { return Engine.getB(h, "editable", false); }
        @Implementation public static boolean nativeGetSupportsDelete(long h) { return Engine.getB(h, "editable", false); }
    }

    static long createFeature(long h, long attributes, long geometry) {
        long copy = GisData.dictionary();
        for (java.util.Map.Entry<Object, Long> e : Engine.obj(attributes).entries.entrySet()) {
            CollectionShadows.ShadowDictionary.nativeInsert(copy, CollectionShadows.element(CoreElementType.STRING, e.getKey()), e.getValue());
        }
        return GisData.newFeature(h, geometry, copy);
    }

    /** Adding puts the feature in the table with the next OBJECTID. */
    static long addFeature(long h, long feature) {
        int next = GisData.features(h).size() + 1;
        CollectionShadows.ShadowDictionary.nativeInsert(Engine.getH(feature, "attributes"),
                CollectionShadows.element(CoreElementType.STRING, "OBJECTID"), CollectionShadows.element(CoreElementType.INT32, next));
        GisData.features(h).add(feature);
        Engine.set(feature, "added", true);
        return CollectionShadows.task(0);
    }
}
