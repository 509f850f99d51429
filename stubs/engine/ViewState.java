// Stand-in for the native map engine (libruntimecore): the map view's navigation state. The view keeps a
// centre (Web Mercator) and a scale; screen points map to map points plainly (metres per pixel from the scale
// and the screen density), the visible area is the screen's rectangle, and viewpoints move the centre and
// scale. Nothing is drawn.
package engine;

import java.util.List;

final class ViewState {
    private ViewState() {}

    static double metersPerPixel(long view) {
        return Engine.getD(view, "scale", 1.0e5) * 0.0254 / Engine.getD(view, "dpi", 96);
    }

    private static double width(long view) {
        return Engine.getI(view, "width", 0) > 0 ? Engine.getI(view, "width", 0) : 480;
    }

    private static double height(long view) {
        return Engine.getI(view, "height", 0) > 0 ? Engine.getI(view, "height", 0) : 800;
    }

    static long screenToLocation(long view, double[] screen) {
        if (screen == null || screen.length < 2) return 0;
        double m = metersPerPixel(view);
        return GeometryShadows.point(Engine.getD(view, "cx", 0) + (screen[0] - width(view) / 2) * m,
                Engine.getD(view, "cy", 0) - (screen[1] - height(view) / 2) * m, 0, false, GeometryShadows.webMercator());
    }

    static long visibleArea(long view) {
        double m = metersPerPixel(view), cx = Engine.getD(view, "cx", 0), cy = Engine.getD(view, "cy", 0);
        double w = width(view) * m / 2, h = height(view) * m / 2;
        long sr = GeometryShadows.webMercator();
        return GeometryShadows.multipart(GeometryShadows.POLYGON, sr, List.of(List.of(
                GeometryShadows.point(cx - w, cy - h, 0, false, sr), GeometryShadows.point(cx - w, cy + h, 0, false, sr),
                GeometryShadows.point(cx + w, cy + h, 0, false, sr), GeometryShadows.point(cx + w, cy - h, 0, false, sr))));
    }

    static void setCenter(long view, long point) {
        if (point == 0) return;
        long p = GeometryShadows.project(point, GeometryShadows.webMercator());
        Engine.set(view, "cx", GeometryShadows.x(p));
        Engine.set(view, "cy", GeometryShadows.y(p));
    }

    static void setScale(long view, double scale) {
        if (scale > 0) {
            Engine.set(view, "scale", scale);
            Engine.fire(view, "scale", "onScaleChanged");
        }
    }

    /** Centres the view on the geometry's extent and picks the scale that shows it with the padding. */
    static void setViewpointGeometry(long view, long geometry, double padding) {
        if (geometry == 0) return;
        long g = GeometryShadows.project(geometry, GeometryShadows.webMercator());
        long extent = GeometryShadows.ShadowGeometry.nativeGetExtent(g);
        double w = Engine.getD(extent, "xmax", 0) - Engine.getD(extent, "xmin", 0);
        double h = Engine.getD(extent, "ymax", 0) - Engine.getD(extent, "ymin", 0);
        setCenter(view, GeometryShadows.ShadowEnvelope.nativeGetCenter(extent));
        double pixels = Math.max(1, Math.min(width(view), height(view)) - 2 * padding);
        double metres = Math.max(w, h);
        if (metres > 0) setScale(view, metres / pixels * Engine.getD(view, "dpi", 96) / 0.0254);
    }

    static void setViewpoint(long view, long viewpoint) {
        long g = Engine.getH(viewpoint, "geometry");
        double scale = Engine.getD(viewpoint, "scale", Double.NaN);
        if (GeometryShadows.gtype(g) == GeometryShadows.POINT) {
            setCenter(view, g);
            setScale(view, scale);
        } else {
            setViewpointGeometry(view, g, 0);
        }
    }
}
