// Stand-in for the native map engine (libruntimecore) and the online portal it reads: the GIS content the
// engine would fetch, served from the small data set stubs/engine/data/portal.json (portal info, groups,
// basemap and web map items, each web map's basemap and feature layers with their features, renderers and
// attachments). The shadows build engine objects from it: a web map's layers, feature tables, features,
// legend entries from the renderer's classes, and the portal's answers to the SDK's requests.
package engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytenix.internal.jni.CoreElementType;
import com.sytenix.internal.jni.CoreFeatureTableType;
import com.sytenix.internal.jni.CoreLayerType;
import com.sytenix.internal.jni.CoreSimpleFillSymbolStyle;
import com.sytenix.internal.jni.CoreSimpleMarkerSymbolStyle;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GisData {
    private GisData() {}

    static final String FILE = "stubs/engine/data/portal.json";
    private static JsonObject data;

    static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(new File(FILE).toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("map engine stand-in: can't read " + FILE, e);
            }
        }
        return data;
    }

    /** The portal item with this id, or null. */
    static JsonObject item(String id) {
        for (JsonElement e : data().getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(String.valueOf(id))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The item whose title is given (basemaps are named by title in a web map). */
    static JsonObject itemTitled(String title) {
        for (JsonElement e : data().getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The JSON a portal search answers for one item (its id, title, type and owner). */
    static JsonObject itemJson(JsonObject item) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "title", "type", "owner"}) o.add(k, item.get(k));
        return o;
    }

    // ---- the portal's REST answers

    /** Answers a request to the portal's sharing API from the data, or null when the data has no such resource. */
    static String answer(String url, Map<String, String> parameters) {
        String path = url.replaceFirst("^[a-z]+://[^/]+", "");
        if (!url.startsWith(data().get("url").getAsString())) return null;
        String query = String.valueOf(parameters.get("q"));
        if (path.endsWith("/sharing/rest/portals/self")) return data().getAsJsonObject("info").toString();
        if (path.endsWith("/sharing/rest/community/groups")) {
            JsonArray found = new JsonArray();
            for (JsonElement g : data().getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                if (query.contains("\"" + group.get("title").getAsString() + "\"")) found.add(group);
            }
            return results(found);
        }
        if (path.endsWith("/sharing/rest/search") || path.matches(".*/sharing/rest/content/groups/[^/]+/search")) {
            JsonArray found = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("group") && (query.contains(item.get("group").getAsString()) || path.contains(item.get("group").getAsString()))
                        && (!query.contains("type:") || query.contains(item.get("type").getAsString()))) {
                    found.add(itemJson(item));
                }
            }
            return results(found);
        }
        return null;
    }

    private static String results(JsonArray found) {
        JsonObject o = new JsonObject();
        o.addProperty("total", found.size());
        o.addProperty("start", 1);
        o.addProperty("num", found.size());
        o.addProperty("nextStart", -1);
        o.add("results", found);
        return o.toString();
    }

    // ---- web maps: basemap and operational layers

    /** Fills a map loaded from a web map item: its basemap and its feature layers, as the item's data gives them. */
    static void fillMap(long map, JsonObject item) {
        if (item.has("basemap")) {
            JsonObject base = itemTitled(item.get("basemap").getAsString());
            long basemap = Engine.make("Basemap", "name", item.get("basemap").getAsString(),
                    "item", base != null ? portalItem(base, Engine.getH(Engine.getH(map, "item"), "portal")) : 0L);
            MapShadows.ShadowGeoModel.nativeSetBasemap(map, basemap);
        }
        long layers = MapShadows.ShadowGeoModel.nativeGetOperationalLayers(map);
        for (JsonElement l : item.getAsJsonArray("layers")) {
            long layer = featureLayer(l.getAsJsonObject(), Engine.getH(map, "item"));
            Engine.obj(layers).items.add(CollectionShadows.element(CoreElementType.LAYER, layer));
        }
        Engine.set(map, "spatialReference", GeometryShadows.webMercator());
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (long l : Engine.obj(layers).items) {
            for (long f : features(Engine.getH(Engine.valueH(l), "table"))) {
                for (long v : GeometryShadows.vertices(Engine.getH(f, "geometry"))) {
                    box[0] = Math.min(box[0], GeometryShadows.x(v)); box[1] = Math.min(box[1], GeometryShadows.y(v));
                    box[2] = Math.max(box[2], GeometryShadows.x(v)); box[3] = Math.max(box[3], GeometryShadows.y(v));
                }
            }
        }
        // The web map's initial view: the extent of its layers' features.
        if (box[0] <= box[2]) {
            Engine.set(map, "initialViewpoint", GeometryShadows.ShadowViewpoint.nativeCreateWithExtent(
                    GeometryShadows.envelope(box[0], box[1], box[2], box[3], GeometryShadows.sr(4326))));
        }
    }

    /** A portal item object made from the data. */
    static long portalItem(JsonObject item, long portal) {
        return Engine.make("PortalItem", "portal", portal, "itemId", item.get("id").getAsString(), "title", item.get("title").getAsString(),
                "typeName", item.get("type").getAsString(), "owner", item.get("owner").getAsString());
    }

    /** A feature layer with its feature table (the layer's features) and its renderer's classes. */
    static long featureLayer(JsonObject layer, long item) {
        long table = table(layer, item);
        long l = Engine.make("Layer", "type", CoreLayerType.FEATURELAYER.getValue(), "table", table, "item", item, "visible", true,
                "showInLegend", true, "name", layer.get("name").getAsString(), "data", layer);
        Engine.set(table, "layer", l);
        return l;
    }

    static long table(JsonObject layer, long item) {
        long sr = GeometryShadows.sr(4326);
        long t = Engine.make("FeatureTable", "type", CoreFeatureTableType.SERVICEFEATURETABLE.getValue(), "item", item,
                "name", layer.get("name").getAsString(), "data", layer, "editable", layer.has("editable") && layer.get("editable").getAsBoolean(),
                "features", new ArrayList<Long>(), "nextId", 1L);
        for (JsonElement f : layer.getAsJsonArray("features")) {
            JsonObject feature = f.getAsJsonObject();
            long geometry;
            if (feature.has("point")) {
                JsonArray p = feature.getAsJsonArray("point");
                geometry = GeometryShadows.point(p.get(0).getAsDouble(), p.get(1).getAsDouble(), 0, false, sr);
            } else {
                List<List<Long>> parts = new ArrayList<>();
                for (JsonElement ring : feature.getAsJsonArray("rings")) {
                    List<Long> pts = new ArrayList<>();
                    for (JsonElement p : ring.getAsJsonArray()) {
                        pts.add(GeometryShadows.point(p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble(), 0, false, sr));
                    }
                    parts.add(pts);
                }
                geometry = GeometryShadows.multipart(GeometryShadows.POLYGON, sr, parts);
            }
            long attributes = attributes(feature.getAsJsonObject("attributes"));
            long h = feature(t, geometry, attributes);
            if (feature.has("attachments")) Engine.set(h, "attachments", feature.getAsJsonArray("attachments"));
        }
        return t;
    }

    /** A feature of the table (added to it), keeping its geometry and attributes. */
    static long feature(long table, long geometry, long attributes) {
        long h = newFeature(table, geometry, attributes);
        features(table).add(h);
        Engine.set(h, "added", true);
        return h;
    }

    static long newFeature(long table, long geometry, long attributes) {
        return Engine.make("Feature", "table", table, "geometry", geometry, "attributes", attributes);
    }

    @SuppressWarnings("unchecked")
    static List<Long> features(long table) {
        Object f = Engine.get(table, "features");
        return f instanceof List ? (List<Long>) f : new ArrayList<>();
    }

    static long dictionary() {
        return CollectionShadows.ShadowDictionary.nativeCreate(CoreElementType.STRING.getValue(), CoreElementType.VARIANT.getValue());
    }

    static long attributes(JsonObject attributes) {
        long d = dictionary();
        for (Map.Entry<String, JsonElement> e : attributes.entrySet()) {
            JsonElement v = e.getValue();
            long value;
            if (v.getAsJsonPrimitive().isNumber()) {
                double n = v.getAsDouble();
                value = n == Math.rint(n) && Math.abs(n) < Integer.MAX_VALUE
                        ? CollectionShadows.element(CoreElementType.INT32, (int) n) : CollectionShadows.element(CoreElementType.FLOAT64, n);
            } else {
                value = CollectionShadows.element(CoreElementType.STRING, v.getAsString());
            }
            CollectionShadows.ShadowDictionary.nativeInsert(d, CollectionShadows.element(CoreElementType.STRING, e.getKey()), value);
        }
        return d;
    }

    /** The value of a feature's attribute, or null. */
    static Object attribute(long feature, String name) {
        long d = Engine.getH(feature, "attributes");
        Long v = Engine.obj(d).entries.get(name);
        return v != null ? Engine.value(v) : null;
    }

    // ---- renderers and legends

    /** The legend entries of a layer: one per class of its renderer, each with the class's label and symbol. */
    static List<Long> legend(long layer) {
        List<Long> infos = new ArrayList<>();
        Object d = Engine.get(layer, "data");
        if (!(d instanceof JsonObject) || !((JsonObject) d).has("renderer")) return infos;
        for (JsonElement c : ((JsonObject) d).getAsJsonObject("renderer").getAsJsonArray("classes")) {
            JsonObject cls = c.getAsJsonObject();
            long info = Engine.make("LegendInfo", "name", cls.get("label").getAsString(), "symbol", symbol(cls.getAsJsonObject("symbol")));
            infos.add(CollectionShadows.element(CoreElementType.LEGENDINFO, info));
        }
        return infos;
    }

    static long symbol(JsonObject s) {
        JsonArray c = s.getAsJsonArray("color");
        long color = MapShadows.ShadowRGBColor.nativeCreateWithRed(c.get(0).getAsShort(), c.get(1).getAsShort(), c.get(2).getAsShort(),
                c.get(3).getAsShort());
        if ("marker".equals(s.get("type").getAsString())) {
            return MapShadows.ShadowSimpleMarkerSymbol.nativeCreateWithSimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.CIRCLE.getValue(),
                    color, s.get("size").getAsFloat());
        }
        return MapShadows.ShadowSimpleFillSymbol.nativeCreateWithSimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.SOLID.getValue(), color, 0);
    }
}
