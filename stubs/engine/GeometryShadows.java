// Stand-in for the native map engine (libruntimecore): geometry (points, multipoints, polylines, polygons,
// envelopes, their builders and point collections), spatial references, units, the geometry engine calls the
// app makes and the lat/long formatter, as Robolectric shadows of the SDK's JNI classes. Answers are computed
// plainly from the coordinates: WGS84 <-> Web Mercator on the sphere, geodesic lengths and areas on the WGS84
// ellipsoid by GeographicLib.
package engine;

import com.sytenix.internal.jni.CoreAreaUnit;
import com.sytenix.internal.jni.CoreCoordinateFormatter;
import com.sytenix.internal.jni.CoreEnvelope;
import com.sytenix.internal.jni.CoreGeometry;
import com.sytenix.internal.jni.CoreGeometryBuilder;
import com.sytenix.internal.jni.CoreGeometryEngine;
import com.sytenix.internal.jni.CoreGeometryType;
import com.sytenix.internal.jni.CoreImmutablePointCollection;
import com.sytenix.internal.jni.CoreLinearUnit;
import com.sytenix.internal.jni.CoreMultipartBuilder;
import com.sytenix.internal.jni.CoreMultipoint;
import com.sytenix.internal.jni.CoreMultipointBuilder;
import com.sytenix.internal.jni.CoreMutablePointCollection;
import com.sytenix.internal.jni.CorePoint;
import com.sytenix.internal.jni.CorePolygonBuilder;
import com.sytenix.internal.jni.CorePolylineBuilder;
import com.sytenix.internal.jni.CoreSpatialReference;
import com.sytenix.internal.jni.CoreUnit;
import com.sytenix.internal.jni.CoreViewpoint;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.PolygonArea;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class GeometryShadows {
    private GeometryShadows() {}

    static final int POLYGON = CoreGeometryType.POLYGON.getValue(), POLYLINE = CoreGeometryType.POLYLINE.getValue(),
            POINT = CoreGeometryType.POINT.getValue(), ENVELOPE = CoreGeometryType.ENVELOPE.getValue(),
            MULTIPOINT = CoreGeometryType.MULTIPOINT.getValue();
    static final double HALF = Math.PI * 6378137.0;
    private static long wgs84, webMercator;

    // ---- spatial references

    static long sr(int wkid) {
        if (wkid == 4326) return wgs84 != 0 ? wgs84 : (wgs84 = Engine.make("SpatialReference", "wkid", 4326));
        if (wkid == 3857 || wkid == 102100) {
            return webMercator != 0 ? webMercator : (webMercator = Engine.make("SpatialReference", "wkid", 3857));
        }
        return Engine.make("SpatialReference", "wkid", wkid);
    }

    static long webMercator() {
        return sr(3857);
    }

    static int wkid(long sr) {
        return Engine.getI(sr, "wkid", 0);
    }

    @Implements(CoreSpatialReference.class)
    public static class ShadowSpatialReference {
        @Implementation public static long nativeWGS84() { return sr(4326); }
        @Implementation public static long nativeWebMercator() { return sr(3857); }
        @Implementation public static long nativeCreate(int wkid) { return sr(wkid); }
        @Implementation public static int nativeGetWKID(long h) { return wkid(h); }
        @Implementation public static boolean nativeGetIsGeographic(long h) { return wkid(h) == 4326; }
        /**
         * Only WKID 4326 counts as geographic in this stub, and every other nonzero WKID counts as
         * projected, so a geographic system such as EPSG 4269 is reported as projected here,
         * although the EPSG standard defines it as geographic.
         */
        @Implementation public static boolean nativeGetIsProjected(long h) { return wkid(h) != 4326 && wkid(h) != 0; }
        @Implementation public static boolean nativeEquals(long h, long other) { return wkid(h) == wkid(other); }
    }

    // ---- geometries: a point keeps x, y, z; a multipoint its point handles; a multipart its parts

    static long point(double x, double y, double z, boolean hasZ, long sr) {
        return Engine.make("Geometry", "gtype", POINT, "x", x, "y", y, "z", z, "hasZ", hasZ, "sr", sr);
    }

    static int gtype(long g) {
        return Engine.getI(g, "gtype", CoreGeometryType.UNKNOWN.getValue());
    }

    static double x(long p) { return Engine.getD(p, "x", Double.NaN); }
    static double y(long p) { return Engine.getD(p, "y", Double.NaN); }
    static long srOf(long g) { return Engine.getH(g, "sr"); }

    /** A point collection (as multipoints and builders hold their points). */
    static long points(long sr, List<Long> pts) {
        long c = Engine.make("Points", "sr", sr);
        Engine.obj(c).items.addAll(pts);
        return c;
    }

    static long multipoint(long sr, List<Long> pts) {
        return Engine.make("Geometry", "gtype", MULTIPOINT, "sr", sr, "points", points(sr, pts));
    }

    static long multipart(int type, long sr, List<List<Long>> parts) {
        return Engine.make("Geometry", "gtype", type, "sr", sr, "parts", parts);
    }

    static long envelope(double xmin, double ymin, double xmax, double ymax, long sr) {
        return Engine.make("Geometry", "gtype", ENVELOPE, "sr", sr, "xmin", Math.min(xmin, xmax), "ymin", Math.min(ymin, ymax),
                "xmax", Math.max(xmin, xmax), "ymax", Math.max(ymin, ymax));
    }

    /** Every vertex of a geometry, part by part (an envelope as its closed ring). */
    @SuppressWarnings("unchecked")
    static List<List<Long>> parts(long g) {
        List<List<Long>> out = new ArrayList<>();
        int t = gtype(g);
        if (t == POINT) {
            out.add(List.of(g));
        } else if (t == MULTIPOINT) {
            out.add(new ArrayList<>(Engine.obj(Engine.getH(g, "points")).items));
        } else if (t == ENVELOPE) {
            long sr = srOf(g);
            double x0 = Engine.getD(g, "xmin", 0), y0 = Engine.getD(g, "ymin", 0), x1 = Engine.getD(g, "xmax", 0),
                    y1 = Engine.getD(g, "ymax", 0);
            out.add(List.of(point(x0, y0, 0, false, sr), point(x0, y1, 0, false, sr), point(x1, y1, 0, false, sr),
                    point(x1, y0, 0, false, sr)));
        } else {
            Object p = Engine.get(g, "parts");
            if (p instanceof List) {
                for (List<Long> part : (List<List<Long>>) p) out.add(new ArrayList<>(part));
            }
        }
        return out;
    }

    static List<Long> vertices(long g) {
        List<Long> all = new ArrayList<>();
        for (List<Long> part : parts(g)) all.addAll(part);
        return all;
    }

    /** A copy of g with each vertex mapped, in spatial reference sr. */
    static long mapVertices(long g, long sr, java.util.function.LongUnaryOperator f) {
        int t = gtype(g);
        if (t == POINT) return f.applyAsLong(g);
        List<List<Long>> parts = new ArrayList<>();
        for (List<Long> part : parts(g)) {
            List<Long> np = new ArrayList<>();
            for (long p : part) np.add(f.applyAsLong(p));
            parts.add(np);
        }
        if (t == MULTIPOINT) return multipoint(sr, parts.get(0));
        if (t == ENVELOPE) {
            List<Long> ring = parts.get(0);
            return envelope(x(ring.get(0)), y(ring.get(0)), x(ring.get(2)), y(ring.get(2)), sr);
        }
        return multipart(t, sr, parts);
    }

    /** Longitude and latitude in degrees of a point in WGS84 or Web Mercator. */
    static double[] lonLat(long p) {
        double x = x(p), y = y(p);
        if (wkid(srOf(p)) == 3857) {
            return new double[] {Math.toDegrees(x / 6378137.0), Math.toDegrees(2 * Math.atan(Math.exp(y / 6378137.0)) - Math.PI / 2)};
        }
        return new double[] {x, y};
    }

    static long project(long g, long sr) {
        int from = wkid(srOf(g)), to = wkid(sr);
        if (from == to || from == 0 || to == 0) return mapVertices(g, sr, p -> point(x(p), y(p), Engine.getD(p, "z", 0),
                Engine.getB(p, "hasZ", false), sr));
        return mapVertices(g, sr, p -> {
            double[] ll = lonLat(p);
            double x = ll[0], y = ll[1];
            if (to == 3857) {
                x = Math.toRadians(ll[0]) * 6378137.0;
                y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(Math.max(-85.0511, Math.min(85.0511, ll[1]))) / 2)) * 6378137.0;
            }
            return point(x, y, Engine.getD(p, "z", 0), Engine.getB(p, "hasZ", false), sr);
        });
    }

    static double geodesic(double[] a, double[] b) {
        return Geodesic.WGS84.Inverse(a[1], a[0], b[1], b[0]).s12;
    }

    static double lengthMeters(long g) {
        int t = gtype(g);
        if (t != POLYLINE && t != POLYGON && t != ENVELOPE) return 0;
        double sum = 0;
        for (List<Long> part : parts(g)) {
            for (int i = 1; i < part.size(); i++) sum += geodesic(lonLat(part.get(i - 1)), lonLat(part.get(i)));
            if (t != POLYLINE && part.size() > 2) sum += geodesic(lonLat(part.get(part.size() - 1)), lonLat(part.get(0)));
        }
        return sum;
    }

    static double areaSquareMeters(long g) {
        int t = gtype(g);
        if (t != POLYGON && t != ENVELOPE) return 0;
        double total = 0;
        for (List<Long> ring : parts(g)) {
            PolygonArea polygon = new PolygonArea(Geodesic.WGS84, false);
            for (long p : ring) polygon.AddPoint(lonLat(p)[1], lonLat(p)[0]);
            total += polygon.Compute().area;
        }
        return Math.abs(total);
    }

    /** The convex hull of a geometry's vertices: a point, a two-point line or a polygon. */
    static long convexHull(long g) {
        List<Long> pts = vertices(g);
        long sr = srOf(g);
        pts.sort(Comparator.<Long>comparingDouble(GeometryShadows::x).thenComparingDouble(GeometryShadows::y));
        List<Long> distinct = new ArrayList<>();
        for (long p : pts) {
            if (distinct.isEmpty() || x(distinct.get(distinct.size() - 1)) != x(p) || y(distinct.get(distinct.size() - 1)) != y(p)) {
                distinct.add(p);
            }
        }
        if (distinct.isEmpty()) return 0;
        if (distinct.size() == 1) return point(x(distinct.get(0)), y(distinct.get(0)), 0, false, sr);
        List<Long> hull = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            int start = hull.size();
            for (int i = 0; i < distinct.size(); i++) {
                long p = distinct.get(pass == 0 ? i : distinct.size() - 1 - i);
                while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) {
                    hull.remove(hull.size() - 1);
                }
                hull.add(p);
            }
            hull.remove(hull.size() - 1);
        }
        if (hull.size() < 3) {
            return multipart(POLYLINE, sr, List.of(List.of(distinct.get(0), distinct.get(distinct.size() - 1))));
        }
        return multipart(POLYGON, sr, List.of(hull));
    }

    private static double cross(long o, long a, long b) {
        return (x(a) - x(o)) * (y(b) - y(o)) - (y(a) - y(o)) * (x(b) - x(o));
    }

    @Implements(CoreGeometry.class)
    public static class ShadowGeometry {
        @Implementation public static int nativeGetObjectType(long h) { return gtype(h); }
        @Implementation public static long nativeGetSpatialReference(long h) { return srOf(h); }
        @Implementation public static boolean nativeGetIsEmpty(long h) { return vertices(h).isEmpty(); }
        @Implementation public static boolean nativeGetHasZ(long h) { return Engine.getB(h, "hasZ", false); }
        @Implementation public static int nativeGetDimension(long h) {
            int t = gtype(h);
            return t == POINT || t == MULTIPOINT ? 0 : t == POLYLINE ? 1 : 2;
        }
        @Implementation public static long nativeGetExtent(long h) {
            double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
            for (long p : vertices(h)) {
                x0 = Math.min(x0, x(p)); y0 = Math.min(y0, y(p)); x1 = Math.max(x1, x(p)); y1 = Math.max(y1, y(p));
            }
            return x0 > x1 ? envelope(0, 0, 0, 0, srOf(h)) : envelope(x0, y0, x1, y1, srOf(h));
        }
        @Implementation public static boolean nativeEquals(long h, long other) {
            List<Long> a = vertices(h), b = vertices(other);
            if (gtype(h) != gtype(other) || a.size() != b.size()) return false;
            for (int i = 0; i < a.size(); i++) {
                if (x(a.get(i)) != x(b.get(i)) || y(a.get(i)) != y(b.get(i))) return false;
            }
            return true;
        }
    }

    @Implements(CorePoint.class)
    public static class ShadowPoint {
        @Implementation public static long nativeCreateWithXY(double x, double y) { return point(x, y, 0, false, 0); }
        @Implementation public static long nativeCreateWithXYSpatialReference(double x, double y, long sr) { return point(x, y, 0, false, sr); }
        @Implementation public static long nativeCreateWithXYZ(double x, double y, double z) { return point(x, y, z, true, 0); }
        @Implementation public static long nativeCreateWithXYZSpatialReference(double x, double y, double z, long sr) {
            return point(x, y, z, true, sr);
        }
        @Implementation public static double nativeGetX(long h) { return x(h); }
        @Implementation public static double nativeGetY(long h) { return y(h); }
        @Implementation public static double nativeGetZ(long h) { return Engine.getB(h, "hasZ", false) ? Engine.getD(h, "z", 0) : Double.NaN; }
        @Implementation public static double nativeGetM(long h) { return Double.NaN; }
    }

    @Implements(CoreEnvelope.class)
    public static class ShadowEnvelope {
        @Implementation public static double nativeGetXMin(long h) { return Engine.getD(h, "xmin", 0); }
        @Implementation public static double nativeGetYMin(long h) { return Engine.getD(h, "ymin", 0); }
        @Implementation public static double nativeGetXMax(long h) { return Engine.getD(h, "xmax", 0); }
        @Implementation public static double nativeGetYMax(long h) { return Engine.getD(h, "ymax", 0); }
        @Implementation public static double nativeGetWidth(long h) { return nativeGetXMax(h) - nativeGetXMin(h); }
        @Implementation public static double nativeGetHeight(long h) { return nativeGetYMax(h) - nativeGetYMin(h); }
        @Implementation public static long nativeGetCenter(long h) {
            return point((nativeGetXMin(h) + nativeGetXMax(h)) / 2, (nativeGetYMin(h) + nativeGetYMax(h)) / 2, 0, false, srOf(h));
        }
    }

    @Implements(CoreMultipoint.class)
    public static class ShadowMultipoint {
        @Implementation public static long nativeGetPoints(long h) { return Engine.getH(h, "points"); }
    }

    @Implements(CoreImmutablePointCollection.class)
    public static class ShadowImmutablePointCollection {
        @Implementation public static long nativeGetSize(long h) { return Engine.obj(h).items.size(); }
        @Implementation public static boolean nativeGetIsEmpty(long h) { return Engine.obj(h).items.isEmpty(); }
        @Implementation public static long nativeGetPoint(long h, long i) { return Engine.obj(h).items.get((int) i); }
        @Implementation public static long nativeGetSpatialReference(long h) { return srOf(h); }
    }

    @Implements(CoreMutablePointCollection.class)
    public static class ShadowMutablePointCollection {
        @Implementation public static long nativeCreateWithSpatialReference(long sr) { return points(sr, List.of()); }
        @Implementation public static long nativeGetSize(long h) { return Engine.obj(h).items.size(); }
        @Implementation public static boolean nativeGetIsEmpty(long h) { return Engine.obj(h).items.isEmpty(); }
        @Implementation public static long nativeGetPoint(long h, long i) { return Engine.obj(h).items.get((int) i); }
        @Implementation public static long nativeGetSpatialReference(long h) { return srOf(h); }
        @Implementation public static long nativeAddPoint(long h, long p) {
            Engine.obj(h).items.add(inSr(p, srOf(h)));
            return Engine.obj(h).items.size() - 1;
        }
        @Implementation public static long nativeAddPointXY(long h, double x, double y) { return nativeAddPoint(h, point(x, y, 0, false, srOf(h))); }
        @Implementation public static void nativeInsertPoint(long h, long i, long p) { Engine.obj(h).items.add((int) i, inSr(p, srOf(h))); }
        @Implementation public static void nativeSetPoint(long h, long i, long p) { Engine.obj(h).items.set((int) i, inSr(p, srOf(h))); }
        @Implementation public static void nativeRemovePoint(long h, long i) { Engine.obj(h).items.remove((int) i); }
        @Implementation public static void nativeRemoveAll(long h) { Engine.obj(h).items.clear(); }
    }

    /** The point as the collection keeps it: a point without a spatial reference takes the collection's. */
    static long inSr(long p, long sr) {
        return srOf(p) == 0 && sr != 0 ? point(x(p), y(p), Engine.getD(p, "z", 0), Engine.getB(p, "hasZ", false), sr) : p;
    }

    // ---- builders

    @Implements(CoreGeometryBuilder.class)
    public static class ShadowGeometryBuilder {
        @Implementation public static long nativeToGeometry(long b) {
            long sr = srOf(b);
            if (gtype(b) == MULTIPOINT) return multipoint(sr, new ArrayList<>(Engine.obj(Engine.getH(b, "points")).items));
            return multipart(gtype(b), sr, parts(b));
        }
        @Implementation public static int nativeGetObjectType(long b) { return gtype(b); }
        @Implementation public static long nativeGetSpatialReference(long b) { return srOf(b); }
    }

    static long builder(int type, long sr, long from) {
        long b = Engine.make("Builder", "gtype", type, "sr", from != 0 ? srOf(from) : sr);
        if (type == MULTIPOINT) Engine.set(b, "points", points(srOf(b), from != 0 ? vertices(from) : List.of()));
        else Engine.set(b, "parts", from != 0 ? parts(from) : new ArrayList<List<Long>>());
        return b;
    }

    @Implements(CoreMultipointBuilder.class)
    public static class ShadowMultipointBuilder {
        @Implementation public static long nativeCreateWithSpatialReference(long sr) { return builder(MULTIPOINT, sr, 0); }
        @Implementation public static long nativeCreateWithMultipoint(long mp) { return builder(MULTIPOINT, 0, mp); }
        @Implementation public static long nativeGetPoints(long b) { return Engine.getH(b, "points"); }
        @Implementation public static void nativeSetPoints(long b, long points) { Engine.set(b, "points", points); }
    }

    @Implements(CorePolylineBuilder.class)
    public static class ShadowPolylineBuilder {
        @Implementation public static long nativeCreateWithSpatialReference(long sr) { return builder(POLYLINE, sr, 0); }
        @Implementation public static long nativeCreateWithPolyline(long g) { return builder(POLYLINE, 0, g); }
    }

    @Implements(CorePolygonBuilder.class)
    public static class ShadowPolygonBuilder {
        @Implementation public static long nativeCreateWithSpatialReference(long sr) { return builder(POLYGON, sr, 0); }
        @Implementation public static long nativeCreateWithPolygon(long g) { return builder(POLYGON, 0, g); }
    }

    @Implements(CoreMultipartBuilder.class)
    public static class ShadowMultipartBuilder {
        @SuppressWarnings("unchecked")
        @Implementation public static long nativeAddPoint(long b, long p) {
            List<List<Long>> parts = (List<List<Long>>) Engine.get(b, "parts");
            if (parts.isEmpty()) parts.add(new ArrayList<>());
            List<Long> last = parts.get(parts.size() - 1);
            last.add(inSr(p, srOf(b)));
            return last.size() - 1;
        }
        @Implementation public static long nativeAddPointXY(long b, double x, double y) { return nativeAddPoint(b, point(x, y, 0, false, srOf(b))); }
    }

    // ---- units: factors to metres and square metres by unit id

    static double metres(int unitId) {
        switch (unitId) {
            case 1025: return 0.001;
            case 1033: return 0.01;
            case 9002: return 0.3048;
            case 9030: return 1852;
            case 9036: return 1000;
            case 9093: return 1609.344;
            case 9096: return 0.9144;
            case 109008: return 0.0254;
            default: return 1;
        }
    }

    static double squareMetres(int unitId) {
        switch (unitId) {
            case 109401: return 10000;
            case 109402: return 4046.8564224;
            case 109405: return 0.09290304;
            case 109414: return 1.0e6;
            case 109439: return 2589988.110336;
            case 109442: return 0.83612736;
            case 109450: return 0.01;
            case 109451: return 1.0e-4;
            case 109452: return 1.0e-6;
            default: return 1;
        }
    }

    @Implements(CoreLinearUnit.class)
    public static class ShadowLinearUnit {
        @Implementation public static long nativeCreate(int unitId) { return Engine.make("Unit", "linearId", unitId); }
        @Implementation public static int nativeGetLinearUnitId(long h) { return Engine.getI(h, "linearId", 0); }
        @Implementation public static double nativeToMeters(long h, double v) { return v * metres(nativeGetLinearUnitId(h)); }
        @Implementation public static double nativeFromMeters(long h, double v) { return v / metres(nativeGetLinearUnitId(h)); }
    }

    @Implements(CoreAreaUnit.class)
    public static class ShadowAreaUnit {
        @Implementation public static long nativeCreateWithAreaUnitId(int unitId) { return Engine.make("Unit", "areaId", unitId); }
        @Implementation public static int nativeGetAreaUnitId(long h) { return Engine.getI(h, "areaId", 0); }
        @Implementation public static double nativeToSquareMeters(long h, double v) { return v * squareMetres(nativeGetAreaUnitId(h)); }
        @Implementation public static double nativeFromSquareMeters(long h, double v) { return v / squareMetres(nativeGetAreaUnitId(h)); }
    }

    @Implements(CoreUnit.class)
    public static class ShadowUnit {
        @Implementation public static int nativeGetUnitId(long h) {
            return Engine.get(h, "linearId") != null ? Engine.getI(h, "linearId", 0) : Engine.getI(h, "areaId", 0);
        }
    }

    // ---- the geometry engine calls the app makes

    @Implements(CoreGeometryEngine.class)
    public static class ShadowGeometryEngine {
        /**
         * A geodetic length depends on the curve type asked for. This stub ignores curveType and
         * always sums ellipsoidal geodesic segments on WGS84, closing each ring of a polygon or
         * envelope.
         */
        @Implementation public static double nativeLengthGeodetic(long g, long unit, int curveType) {
            return lengthMeters(g) / (unit != 0 ? metres(Engine.getI(unit, "linearId", 9001)) : 1);
        }
        /**
         * curveType is ignored here too: the area is always the geodesic area of each ring on the
         * WGS84 ellipsoid, whatever curve the caller asks for.
         */
        @Implementation public static double nativeAreaGeodetic(long g, long unit, int curveType) {
            return areaSquareMeters(g) / (unit != 0 ? squareMetres(Engine.getI(unit, "areaId", 109404)) : 1);
        }
        /**
         * Densifying inserts vertices so that no segment is longer than maxSegmentLength. This
         * stub ignores maxSegmentLength, unit and curveType and returns a copy with the same
         * vertices, so no vertices are ever added.
         */
        @Implementation public static long nativeDensifyGeodetic(long g, double maxSegmentLength, long unit, int curveType) {
            return mapVertices(g, srOf(g), p -> p);
        }
        @Implementation public static long nativeConvexHull(long g) { return convexHull(g); }
        @Implementation public static long nativeNormalizeCentralMeridian(long g) {
            long sr = srOf(g);
            double span = wkid(sr) == 4326 ? 180 : HALF;
            return mapVertices(g, sr, p -> {
                double x = x(p);
                if (x > span || x < -span) x = ((x + span) % (2 * span) + 2 * span) % (2 * span) - span;
                return point(x, y(p), Engine.getD(p, "z", 0), Engine.getB(p, "hasZ", false), sr);
            });
        }
        /**
         * A real projection transforms between any two coordinate systems. This stub converts only
         * between WGS84 and Web Mercator, on the sphere. When the source and target WKIDs match or
         * either is 0, it just relabels the coordinates. For any other target, it writes longitude
         * and latitude in degrees under that spatial reference. A source in any other spatial
         * reference is read as degrees.
         */
        @Implementation public static long nativeProject(long g, long sr) { return g != 0 && sr != 0 ? project(g, sr) : 0; }
        @Implementation public static long nativeSetZ(long g, double z) {
            return mapVertices(g, srOf(g), p -> point(x(p), y(p), z, true, srOf(p)));
        }
    }

    @Implements(CoreCoordinateFormatter.class)
    public static class ShadowCoordinateFormatter {
        @Implementation public static byte[] nativeToLatitudeLongitude(long point, int format, int decimals) {
            if (gtype(point) != POINT || srOf(point) == 0) return null;
            double[] ll = lonLat(point);
            return Engine.bytes(angle(Math.abs(ll[1]), format, decimals, 2) + (ll[1] < 0 ? "S" : "N") + " "
                    + angle(Math.abs(ll[0]), format, decimals, 3) + (ll[0] < 0 ? "W" : "E"));
        }

        /** Decimal degrees (0), degrees decimal minutes (1) or degrees minutes seconds (2). */
        private static String angle(double deg, int format, int decimals, int width) {
            String fraction = "%0" + (2 + decimals + (decimals > 0 ? 1 : 0)) + "." + decimals + "f";
            if (format == 0) return String.format(Locale.US, "%." + decimals + "f", deg);
            int d = (int) deg;
            double minutes = (deg - d) * 60;
            if (format == 1) return String.format(Locale.US, "%d " + fraction, d, minutes);
            int m = (int) minutes;
            return String.format(Locale.US, "%d %02d " + fraction, d, m, (minutes - m) * 60);
        }
    }

    // ---- viewpoints: a target geometry with a scale

    @Implements(CoreViewpoint.class)
    public static class ShadowViewpoint {
        @Implementation public static long nativeCreateWithCenterPointScale(long center, double scale) {
            return Engine.make("Viewpoint", "geometry", center, "scale", scale, "type", 0);
        }
        @Implementation public static long nativeCreateWithCenterPointScaleRotation(long center, double scale, double rotation) {
            return Engine.make("Viewpoint", "geometry", center, "scale", scale, "rotation", rotation, "type", 0);
        }
        @Implementation public static long nativeCreateWithLatLongScale(double lat, double lon, double scale) {
            return nativeCreateWithCenterPointScale(point(lon, lat, 0, false, sr(4326)), scale);
        }
        @Implementation public static long nativeCreateWithExtent(long geometry) {
            return Engine.make("Viewpoint", "geometry", geometry, "scale", Double.NaN, "type", 1);
        }
        @Implementation public static long nativeGetTargetGeometry(long h) { return Engine.getH(h, "geometry"); }
        @Implementation public static double nativeGetTargetScale(long h) { return Engine.getD(h, "scale", Double.NaN); }
        @Implementation public static double nativeGetRotation(long h) { return Engine.getD(h, "rotation", 0); }
        @Implementation public static int nativeGetViewpointType(long h) { return Engine.getI(h, "type", 0); }
    }
}
