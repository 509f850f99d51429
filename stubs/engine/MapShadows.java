// Stand-in for the native map engine (libruntimecore): maps, basemaps, the map view, graphics overlays,
// graphics, simple symbols, renderers and colours, as Robolectric shadows of the SDK's JNI classes.
// Objects keep what is set on them; a map made locally (from a basemap style) loads, and a map set on a
// view is loaded as the engine does (a web map from the data set, GisData). Nothing is drawn: the view has no device and its draw calls do nothing.
// The host (Robolectric) has no EGL either: ShadowEGL14 gives the platform's "no display/context/surface"
// constants, so the view's render thread starts and waits for a surface that never comes.
package engine;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import com.sytenix.internal.jni.CoreBasemap;
import com.sytenix.internal.jni.CoreElementType;
import com.sytenix.internal.jni.CoreFillSymbol;
import com.sytenix.internal.jni.CoreGeoModel;
import com.sytenix.internal.jni.CoreGeoModelType;
import com.sytenix.internal.jni.CoreGeoView;
import com.sytenix.internal.jni.CoreGraphic;
import com.sytenix.internal.jni.CoreGraphicsOverlay;
import com.sytenix.internal.jni.CoreLineSymbol;
import com.sytenix.internal.jni.CoreMap;
import com.sytenix.internal.jni.CoreMapView;
import com.sytenix.internal.jni.CoreRGBColor;
import com.sytenix.internal.jni.CoreRenderer;
import com.sytenix.internal.jni.CoreRendererType;
import com.sytenix.internal.jni.CoreSimpleFillSymbol;
import com.sytenix.internal.jni.CoreSimpleLineSymbol;
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol;
import com.sytenix.internal.jni.CoreSimpleRenderer;
import com.sytenix.internal.jni.CoreSymbol;
import com.sytenix.internal.jni.CoreSymbolType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Native SDK calls are answered from records kept by Engine: creators build a record with
 * Engine.make, setters store a value under a key, getters read it back with a default (visible
 * true, opacity 1), and layer, graphic and attribute collections come from Engine.child. Setting a
 * map on a view loads it: a map not yet loaded is first filled from its stored web map JSON
 * through GisData, then its basemap and the map itself load, and the view takes the map's initial
 * viewpoint. Navigation goes to ViewState, and each async view call returns a task that already
 * holds true. Maps and basemaps from a URI, or from an item without local data, are flagged
 * through Engine.needsEngineIo.
 */
public final class MapShadows {
    private MapShadows() {}

    @Implements(EGL14.class)
    public static class ShadowEGL14 {
        @Implementation public static void __staticInitializer__() throws ReflectiveOperationException {
            none("EGL_NO_DISPLAY", EGLDisplay.class);
            none("EGL_NO_CONTEXT", EGLContext.class);
            none("EGL_NO_SURFACE", EGLSurface.class);
        }

        private static void none(String field, Class<?> type) throws ReflectiveOperationException {
            Constructor<?> c = type.getDeclaredConstructor(long.class);
            c.setAccessible(true);
            Field f = EGL14.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, c.newInstance(0L));
        }
    }

    /** A new map (geo model) with its basemap, operational layers and load state. */
    static long map(Object... keyValues) {
        long m = Engine.make("Map", keyValues);
        Engine.set(m, "operationalLayers", Engine.vector(CoreElementType.LAYER.getValue()));
        return m;
    }

    @Implements(CoreMap.class)
    public static class ShadowMap {
        @Implementation public static long nativeCreate() { return map(); }
        @Implementation public static long nativeCreateWithBasemapStyle(int style) {
            return map("basemap", Engine.make("Basemap", "style", style));
        }
        @Implementation public static long nativeCreateWithBasemap(long basemap) { return map("basemap", basemap); }
        @Implementation public static long nativeCreateWithSpatialReference(long sr) { return map("spatialReference", sr); }
        @Implementation public static long nativeCreateWithItem(long item) {
            long m = map("item", item);
            com.google.gson.JsonObject data = GisData.item(Engine.getS(item, "itemId"));
            if (data != null && data.has("layers")) Engine.set(m, "webmap", data);
            else Engine.needsEngineIo(m, "the map's web map is read from its portal item");
            return m;
        }
        @Implementation public static long nativeCreateWithURI(String uri) {
            long m = map("uri", uri);
            Engine.needsEngineIo(m, "the map's web map is read from " + uri);
            return m;
        }
        @Implementation public static double nativeGetMaxScale(long h) { return Engine.getD(h, "maxScale", 0); }
        @Implementation public static double nativeGetMinScale(long h) { return Engine.getD(h, "minScale", 0); }
        @Implementation public static void nativeSetMaxScale(long h, double v) { Engine.set(h, "maxScale", v); }
        @Implementation public static void nativeSetMinScale(long h, double v) { Engine.set(h, "minScale", v); }
    }

    @Implements(CoreGeoModel.class)
    public static class ShadowGeoModel {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return CoreGeoModelType.MAP.getValue(); }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        /** Loading a map loads its basemap too, as the engine does. */
        @Implementation public static void nativeLoad(long h) {
            if (Engine.loadStatus(h) == Engine.NOT_LOADED && Engine.get(h, "webmap") != null) {
                GisData.fillMap(h, (com.google.gson.JsonObject) Engine.get(h, "webmap"));
            }
            if (Engine.getH(h, "basemap") != 0) Engine.load(Engine.getH(h, "basemap"));
            Engine.load(h);
        }
        @Implementation public static void nativeRetryLoad(long h) { nativeLoad(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static long nativeSetBasemapChangedCallback(long h, Object cb) { return Engine.listen(h, "basemap", cb); }
        @Implementation public static long nativeGetBasemap(long h) { return Engine.getH(h, "basemap"); }
        @Implementation public static void nativeSetBasemap(long h, long basemap) {
            Engine.set(h, "basemap", basemap);
            Engine.fire(h, "basemap", "onBasemapChanged");
        }
        @Implementation public static long nativeGetOperationalLayers(long h) {
            return Engine.child(h, "operationalLayers", "Vector", "type", CoreElementType.LAYER.getValue());
        }
        @Implementation public static long nativeGetSpatialReference(long h) { return Engine.getH(h, "spatialReference"); }
        @Implementation public static long nativeGetInitialViewpoint(long h) { return Engine.getH(h, "initialViewpoint"); }
        @Implementation public static void nativeSetInitialViewpoint(long h, long v) { Engine.set(h, "initialViewpoint", v); }
        @Implementation public static long nativeGetItem(long h) { return Engine.getH(h, "item"); }
    }

    @Implements(CoreBasemap.class)
    public static class ShadowBasemap {
        @Implementation public static long nativeCreateWithBasemapStyle(int style) { return Engine.make("Basemap", "style", style); }
        @Implementation public static long nativeCreateWithItem(long item) {
            long b = Engine.make("Basemap", "item", item);
            if (GisData.item(Engine.getS(item, "itemId")) != null) Engine.set(b, "name", Engine.getS(item, "title"));
            else Engine.needsEngineIo(b, "the basemap is read from its portal item");
            return b;
        }
        @Implementation public static long nativeGetItem(long h) { return Engine.getH(h, "item"); }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetLoadStatus(long h) { return Engine.loadStatus(h); }
        @Implementation public static long nativeGetLoadError(long h) { return Engine.getH(h, "loadError"); }
        @Implementation public static void nativeLoad(long h) { Engine.load(h); }
        @Implementation public static long nativeSetDoneLoadingCallback(long h, Object cb) { return Engine.listen(h, "doneLoading", cb); }
        @Implementation public static long nativeSetLoadStatusChangedCallback(long h, Object cb) { return Engine.listen(h, "loadStatus", cb); }
        @Implementation public static byte[] nativeGetName(long h) { return Engine.text(h, "name"); }
        @Implementation public static void nativeSetName(long h, String name) { Engine.set(h, "name", name); }
        @Implementation public static long nativeGetBaseLayers(long h) {
            return Engine.child(h, "baseLayers", "Vector", "type", CoreElementType.LAYER.getValue());
        }
        @Implementation public static long nativeGetReferenceLayers(long h) {
            return Engine.child(h, "referenceLayers", "Vector", "type", CoreElementType.LAYER.getValue());
        }
    }

    @Implements(CoreMapView.class)
    public static class ShadowMapView {
        @Implementation public static long nativeCreate(int context, int dpi, float units, int source) {
            return Engine.make("MapView", "scale", 1.0e5, "dpi", dpi > 0 ? dpi : 96);
        }
        @Implementation public static long nativeGetMap(long h) { return Engine.getH(h, "map"); }
        @Implementation public static void nativeSetMap(long h, long map) {
            Engine.set(h, "map", map);
            if (map != 0) ShadowGeoModel.nativeLoad(map);
            if (Engine.getH(map, "initialViewpoint") != 0) ViewState.setViewpoint(h, Engine.getH(map, "initialViewpoint"));
        }
        @Implementation public static double nativeGetScale(long h) { return Engine.getD(h, "scale", 1.0e5); }
        @Implementation public static double nativeGetRotation(long h) { return Engine.getD(h, "rotation", 0); }
        @Implementation public static long nativeSetScaleChangedCallback(long h, Object cb) { return Engine.listen(h, "scale", cb); }
        @Implementation public static long nativeSetRotationChangedCallback(long h, Object cb) { return Engine.listen(h, "rotation", cb); }
        @Implementation public static double nativeGetUnitsPerDIP(long h) { return ViewState.metersPerPixel(h); }
        @Implementation public static long nativeScreenToLocation(long h, double[] screen) { return ViewState.screenToLocation(h, screen); }
        @Implementation public static long nativeGetVisibleArea(long h) { return ViewState.visibleArea(h); }
        @Implementation public static long nativeSetViewpointGeometryAsync(long h, long geometry) {
            ViewState.setViewpointGeometry(h, geometry, 0);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
        @Implementation public static long nativeSetViewpointGeometryWithPaddingAsync(long h, long geometry, double padding) {
            ViewState.setViewpointGeometry(h, geometry, padding);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
        @Implementation public static long nativeSetViewpointCenterAsync(long h, long point) {
            ViewState.setCenter(h, point);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
        @Implementation public static long nativeSetViewpointScaleAsync(long h, double scale) {
            ViewState.setScale(h, scale);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
        @Implementation public static long nativeGetLocationDisplay(long h) {
            return Engine.child(h, "locationDisplay", "LocationDisplay", "autoPanMode", 0, "initialZoomScale", 20000.0);
        }
    }

    @Implements(CoreGeoView.class)
    public static class ShadowGeoView {
        @Implementation public static long nativeGetGraphicsOverlays(long h) {
            return Engine.child(h, "graphicsOverlays", "Vector", "type", CoreElementType.GRAPHICSOVERLAY.getValue());
        }
        @Implementation public static void nativeResize(long h, int width, int height) {
            Engine.set(h, "width", width);
            Engine.set(h, "height", height);
        }
        @Implementation public static int nativeGetWidth(long h) { return Engine.getI(h, "width", 0); }
        @Implementation public static int nativeGetHeight(long h) { return Engine.getI(h, "height", 0); }
        @Implementation public static void nativeSetViewpoint(long h, long viewpoint) { ViewState.setViewpoint(h, viewpoint); }
        @Implementation public static long nativeSetViewpointAsync(long h, long viewpoint) {
            ViewState.setViewpoint(h, viewpoint);
            return CollectionShadows.task(CollectionShadows.element(CoreElementType.BOOL, true));
        }
        @Implementation public static long nativeGetSpatialReference(long h) { return GeometryShadows.webMercator(); }
        @Implementation public static long nativeGetCurrentViewpoint(long h, int type) { return ViewState.currentViewpoint(h, type); }
        @Implementation public static long nativeIdentifyLayersWithMaxResults(long h, double[] screen, double tolerance,
                boolean popupsOnly, int max) {
            return FeatureShadows.identify(h, screen, tolerance, max);
        }
        @Implementation public static long nativeIdentifyLayers(long h, double[] screen, double tolerance, boolean popupsOnly) {
            return FeatureShadows.identify(h, screen, tolerance, 0);
        }
    }

    @Implements(CoreGraphicsOverlay.class)
    public static class ShadowGraphicsOverlay {
        @Implementation public static long nativeCreate() {
            long o = Engine.make("GraphicsOverlay", "visible", true, "opacity", 1f);
            Engine.set(o, "graphics", Engine.vector(CoreElementType.GRAPHIC.getValue()));
            return o;
        }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static long nativeGetGraphics(long h) {
            return Engine.child(h, "graphics", "Vector", "type", CoreElementType.GRAPHIC.getValue());
        }
        @Implementation public static long nativeGetRenderer(long h) { return Engine.getH(h, "renderer"); }
        @Implementation public static void nativeSetRenderer(long h, long renderer) { Engine.set(h, "renderer", renderer); }
        @Implementation public static boolean nativeGetIsVisible(long h) { return Engine.getB(h, "visible", true); }
        @Implementation public static void nativeSetIsVisible(long h, boolean v) { Engine.set(h, "visible", v); }
        @Implementation public static float nativeGetOpacity(long h) { return (float) Engine.getD(h, "opacity", 1); }
        @Implementation public static void nativeSetOpacity(long h, float v) { Engine.set(h, "opacity", v); }
        @Implementation public static byte[] nativeGetId(long h) { return Engine.bytes(Engine.getS(h, "id")); }
        @Implementation public static void nativeSetId(long h, String id) { Engine.set(h, "id", id); }
    }

    @Implements(CoreGraphic.class)
    public static class ShadowGraphic {
        @Implementation public static long nativeCreateWithGeometryAndAttributes(long geometry, long attributes, long symbol) {
            return Engine.make("Graphic", "geometry", geometry, "attributes", attributes, "symbol", symbol, "visible", true);
        }
        @Implementation public static long nativeCreateWithGeometryAndSymbol(long geometry, long symbol) {
            return nativeCreateWithGeometryAndAttributes(geometry, 0, symbol);
        }
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static long nativeGetGeometry(long h) { return Engine.getH(h, "geometry"); }
        @Implementation public static void nativeSetGeometry(long h, long geometry) { Engine.set(h, "geometry", geometry); }
        @Implementation public static long nativeGetSymbol(long h) { return Engine.getH(h, "symbol"); }
        @Implementation public static void nativeSetSymbol(long h, long symbol) { Engine.set(h, "symbol", symbol); }
        @Implementation public static long nativeGetAttributes(long h) {
            return Engine.child(h, "attributes", "Dictionary", "keyType", CoreElementType.STRING.getValue(),
                    "type", CoreElementType.VARIANT.getValue());
        }
        @Implementation public static boolean nativeGetIsVisible(long h) { return Engine.getB(h, "visible", true); }
        @Implementation public static void nativeSetIsVisible(long h, boolean v) { Engine.set(h, "visible", v); }
        @Implementation public static boolean nativeGetIsSelected(long h) { return Engine.getB(h, "selected", false); }
        @Implementation public static void nativeSetIsSelected(long h, boolean v) { Engine.set(h, "selected", v); }
        @Implementation public static int nativeGetZIndex(long h) { return Engine.getI(h, "zIndex", 0); }
        @Implementation public static void nativeSetZIndex(long h, int v) { Engine.set(h, "zIndex", v); }
    }

    // ---- symbols, renderers and colours: they keep their style, colour and size

    @Implements(CoreSymbol.class)
    public static class ShadowSymbol {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return Engine.getI(h, "type", CoreSymbolType.UNKNOWN.getValue()); }
    }

    @Implements(CoreSimpleMarkerSymbol.class)
    public static class ShadowSimpleMarkerSymbol {
        @Implementation public static long nativeCreateWithSimpleMarkerSymbolStyle(int style, long color, float size) {
            return Engine.make("Symbol", "type", CoreSymbolType.SIMPLEMARKERSYMBOL.getValue(), "style", style, "color", color, "size", size);
        }
        @Implementation public static long nativeGetColor(long h) { return Engine.getH(h, "color"); }
        @Implementation public static void nativeSetColor(long h, long color) { Engine.set(h, "color", color); }
        @Implementation public static float nativeGetSize(long h) { return (float) Engine.getD(h, "size", 0); }
        @Implementation public static void nativeSetSize(long h, float size) { Engine.set(h, "size", size); }
        @Implementation public static int nativeGetStyle(long h) { return Engine.getI(h, "style", 0); }
        @Implementation public static void nativeSetStyle(long h, int style) { Engine.set(h, "style", style); }
    }

    @Implements(CoreSimpleLineSymbol.class)
    public static class ShadowSimpleLineSymbol {
        @Implementation public static long nativeCreateWithSimpleLineSymbolStyle(int style, long color, float width, int markerStyle,
                int markerPlacement) {
            return Engine.make("Symbol", "type", CoreSymbolType.SIMPLELINESYMBOL.getValue(), "style", style, "color", color,
                    "width", width);
        }
        @Implementation public static int nativeGetStyle(long h) { return Engine.getI(h, "style", 0); }
        @Implementation public static void nativeSetStyle(long h, int style) { Engine.set(h, "style", style); }
    }

    @Implements(CoreLineSymbol.class)
    public static class ShadowLineSymbol {
        @Implementation public static long nativeGetColor(long h) { return Engine.getH(h, "color"); }
        @Implementation public static void nativeSetColor(long h, long color) { Engine.set(h, "color", color); }
        @Implementation public static float nativeGetWidth(long h) { return (float) Engine.getD(h, "width", 0); }
        @Implementation public static void nativeSetWidth(long h, float width) { Engine.set(h, "width", width); }
    }

    @Implements(CoreSimpleFillSymbol.class)
    public static class ShadowSimpleFillSymbol {
        @Implementation public static long nativeCreateWithSimpleFillSymbolStyle(int style, long color, long outline) {
            return Engine.make("Symbol", "type", CoreSymbolType.SIMPLEFILLSYMBOL.getValue(), "style", style, "color", color,
                    "outline", outline);
        }
        @Implementation public static int nativeGetStyle(long h) { return Engine.getI(h, "style", 0); }
        @Implementation public static void nativeSetStyle(long h, int style) { Engine.set(h, "style", style); }
    }

    @Implements(CoreFillSymbol.class)
    public static class ShadowFillSymbol {
        @Implementation public static long nativeGetColor(long h) { return Engine.getH(h, "color"); }
        @Implementation public static void nativeSetColor(long h, long color) { Engine.set(h, "color", color); }
        @Implementation public static long nativeGetOutline(long h) { return Engine.getH(h, "outline"); }
        @Implementation public static void nativeSetOutline(long h, long outline) { Engine.set(h, "outline", outline); }
    }

    @Implements(CoreSimpleRenderer.class)
    public static class ShadowSimpleRenderer {
        @Implementation public static long nativeCreateWithSymbol(long symbol) {
            return Engine.make("Renderer", "type", CoreRendererType.SIMPLERENDERER.getValue(), "symbol", symbol);
        }
        @Implementation public static long nativeGetSymbol(long h) { return Engine.getH(h, "symbol"); }
        @Implementation public static void nativeSetSymbol(long h, long symbol) { Engine.set(h, "symbol", symbol); }
    }

    @Implements(CoreRenderer.class)
    public static class ShadowRenderer {
        @Implementation public static long nativeGetInstanceId(long h) { return h; }
        @Implementation public static int nativeGetObjectType(long h) { return Engine.getI(h, "type", CoreRendererType.UNKNOWN.getValue()); }
    }

    @Implements(CoreRGBColor.class)
    public static class ShadowRGBColor {
        @Implementation public static long nativeCreateWithRed(short red, short green, short blue, short alpha) {
            return Engine.make("Color", "rgba", (long) (red & 0xff) | (green & 0xff) << 8 | (blue & 0xff) << 16 | (long) (alpha & 0xff) << 24);
        }
        @Implementation public static long nativeGetRGBA(long h) { return Engine.getH(h, "rgba"); }
    }
}
