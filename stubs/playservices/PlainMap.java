// Stand-in for the Google Play services map renderer (play-services-maps) behind GoogleMap, SupportMapFragment
// and MapView: one map's state (markers with their options, camera, map type, my-location flag, listeners) and
// the plain view that stands where the map is drawn. Nothing is drawn. The view turns touches into what the
// map does with them: a tap on a marker's spot is a marker tap (marker-click listener, else its info window,
// a small text whose tap is an info-window click), a tap elsewhere a map click, a drag pans the camera and
// ends in camera-idle. Each marker also stands in the view as an empty spot named by its title, as a
// screen reader finds it. Screen points and lat/long are converted by a plain Web Mercator projection
// around the camera target at the camera zoom (256 dp wide world at zoom 0).
package playservices;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadow.api.Shadow;

public final class PlainMap {
    final GoogleMap map;
    final Surface surface;
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean myLocation;
    GoogleMap.OnMapClickListener mapClick;
    GoogleMap.OnMarkerClickListener markerClick;
    GoogleMap.OnInfoWindowClickListener infoWindowClick;
    GoogleMap.OnCameraIdleListener cameraIdle;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean idlePending;
    private int nextId;

    PlainMap(Context context) {
        map = new GoogleMap(nothing(IGoogleMapDelegate.class));
        ((MapShadows.ShadowGoogleMap) Shadow.extract(map)).plain = this;
        surface = new Surface(context);
    }

    /** A delegate that answers nothing: every member the app calls is answered by the shadows. */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }

    /** Calls back once the map is "loaded", after the caller has returned, as the renderer does. */
    void whenReady(OnMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(map));
    }

    void post(Runnable r) { main.post(r); }

    Marker add(MarkerOptions options) {
        try {
            Constructor<?> c = null;
            for (Constructor<?> k : Marker.class.getDeclaredConstructors()) {
                if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInterface()) c = k;
            }
            c.setAccessible(true);
            Marker m = (Marker) c.newInstance(nothing(c.getParameterTypes()[0]));
            MapShadows.ShadowMarker s = Shadow.extract(m);
            s.owner = this;
            s.id = "m" + nextId++;
            s.options = options;
            s.position = options.getPosition();
            markers.add(m);
            surface.pin(m);
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void remove(Marker m) {
        markers.removeIf(x -> x == m);
        MapShadows.ShadowMarker s = Shadow.extract(m);
        if (s.pin != null) surface.removeView(s.pin);
        s.pin = null;
        if (surface.shownFor == m) surface.hideInfo();
    }

    void clear() {
        for (Marker m : new ArrayList<>(markers)) remove(m);
    }

    void move(CameraPosition to, GoogleMap.CancelableCallback done) {
        if (to != null) camera = to;
        surface.requestLayout();
        if (done != null) post(done::onFinish);
        settled();
    }

    /** Camera-idle follows a move once the moves of this round are over. */
    void settled() {
        if (idlePending) return;
        idlePending = true;
        post(() -> {
            idlePending = false;
            if (cameraIdle != null) cameraIdle.onCameraIdle();
        });
    }

    // The plain projection.

    int width() { return surface.getWidth() > 0 ? surface.getWidth() : surface.getResources().getDisplayMetrics().widthPixels; }
    int height() { return surface.getHeight() > 0 ? surface.getHeight() : surface.getResources().getDisplayMetrics().heightPixels; }

    double worldPx(float zoom) { return 256 * surface.getResources().getDisplayMetrics().density * Math.pow(2, zoom); }

    static double mercX(double lng) { return (lng + 180) / 360; }
    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
    static LatLng fromMerc(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    Point toScreen(LatLng p) {
        double w = worldPx(camera.zoom);
        double x = (mercX(p.longitude) - mercX(camera.target.longitude)) * w + width() / 2.0;
        double y = (mercY(p.latitude) - mercY(camera.target.latitude)) * w + height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(float x, float y) {
        double w = worldPx(camera.zoom);
        return fromMerc(mercX(camera.target.longitude) + (x - width() / 2.0) / w,
            mercY(camera.target.latitude) + (y - height() / 2.0) / w);
    }

    /** The view standing where the map is drawn. */
    final class Surface extends FrameLayout {
        private final int pinSize;
        private final TextView info;
        Marker shownFor;
        private float lastX, lastY, downX, downY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            pinSize = (int) (24 * getResources().getDisplayMetrics().density);
            info = new TextView(context);
            info.setVisibility(GONE);
            info.setOnClickListener(v -> {
                if (infoWindowClick != null && shownFor != null) infoWindowClick.onInfoWindowClick(shownFor);
            });
            addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void pin(Marker m) {
            MapShadows.ShadowMarker s = Shadow.extract(m);
            View v = new View(getContext());
            v.setContentDescription(s.options.getTitle());
            v.setOnClickListener(x -> tapMarker(m));
            s.pin = v;
            addView(v, new LayoutParams(pinSize, pinSize));
        }

        void tapMarker(Marker m) {
            if (markerClick != null && markerClick.onMarkerClick(m)) return;
            MapShadows.ShadowMarker s = Shadow.extract(m);
            if (s.options.getTitle() != null || s.options.getSnippet() != null) showInfo(m);
            move(new CameraPosition(s.position, camera.zoom, camera.tilt, camera.bearing), null);
        }

        void showInfo(Marker m) {
            MarkerOptions o = ((MapShadows.ShadowMarker) Shadow.extract(m)).options;
            String title = o.getTitle() == null ? "" : o.getTitle();
            info.setText(o.getSnippet() == null ? title : title + "\n" + o.getSnippet());
            info.setVisibility(VISIBLE);
            info.bringToFront();
            shownFor = m;
            requestLayout();
        }

        void hideInfo() {
            info.setVisibility(GONE);
            shownFor = null;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (Marker m : markers) {
                MapShadows.ShadowMarker s = Shadow.extract(m);
                Point p = toScreen(s.position);
                s.pin.layout(p.x - pinSize / 2, p.y - pinSize, p.x + pinSize / 2, p.y);
            }
            if (shownFor != null) {
                Point p = toScreen(((MapShadows.ShadowMarker) Shadow.extract(shownFor)).position);
                int w = info.getMeasuredWidth(), h = info.getMeasuredHeight();
                info.layout(p.x - w / 2, p.y - pinSize - h, p.x - w / 2 + w, p.y - pinSize);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = lastY = e.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(e.getX() - downX, e.getY() - downY) > pinSize / 3f) dragging = true;
                    if (dragging) {
                        LatLng t = fromScreen(width() / 2f - (e.getX() - lastX), height() / 2f - (e.getY() - lastY));
                        camera = new CameraPosition(t, camera.zoom, camera.tilt, camera.bearing);
                        requestLayout();
                        lastX = e.getX();
                        lastY = e.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        settled();
                    } else {
                        hideInfo();
                        if (mapClick != null) mapClick.onMapClick(fromScreen(e.getX(), e.getY()));
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
