// Stand-in for Google Play services on the host (play-services-base/-maps): Robolectric shadows (classes in
// robolectric.properties' instrumentedPackages) that report Play services available and hand the app a
// GoogleMap kept by PlainMap. SupportMapFragment and MapView show PlainMap's view and call back with its map;
// GoogleMap, Marker, CameraUpdateFactory and BitmapDescriptorFactory keep and work out what the app sets and
// asks (camera updates are worked out by the plain projection of PlainMap). Only the members the app calls.
package playservices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Constructor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class MapShadows {
    private MapShadows() {}

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        /**
         * Always reports success, whatever the device, unlike the real class, which reports the
         * state of the installed Play services.
         */
        @Implementation protected int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
        @Implementation protected int isGooglePlayServicesAvailable(Context context, int minVersion) { return ConnectionResult.SUCCESS; }
    }

    @Implements(SupportMapFragment.class)
    public static class ShadowSupportMapFragment {
        @RealObject SupportMapFragment fragment;
        private PlainMap plain;

        private PlainMap plain(Context context) {
            if (plain == null) plain = new PlainMap(context);
            return plain;
        }

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            View v = plain(inflater.getContext()).surface;
            // The same surface is reused when the view is created again, so it is first detached
            // from its old parent; the real fragment builds a new view.
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            return v;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            plain(fragment.requireContext()).whenReady(callback);
        }
    }

    @Implements(MapView.class)
    public static class ShadowMapView extends org.robolectric.shadows.ShadowViewGroup {
        @RealObject MapView view;
        private PlainMap plain;

        private PlainMap plain() {
            if (plain == null) {
                plain = new PlainMap(view.getContext());
                view.addView(plain.surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return plain;
        }

        @Implementation protected void onCreate(Bundle state) { plain(); }
        /**
         * These lifecycle calls do nothing, while the real MapView passes them on to its map.
         */
        @Implementation protected void onResume() {}
        @Implementation protected void onPause() {}
        @Implementation protected void onDestroy() {}
        @Implementation protected void getMapAsync(OnMapReadyCallback callback) { plain().whenReady(callback); }
    }

    @Implements(GoogleMap.class)
    public static class ShadowGoogleMap {
        PlainMap plain;

        @Implementation protected CameraPosition getCameraPosition() { return plain.camera; }
        @Implementation protected void moveCamera(CameraUpdate update) { plain.move(target(update), null); }
        /**
         * Takes the same path as moveCamera, while the real map animates the camera over time.
         */
        @Implementation protected void animateCamera(CameraUpdate update) { plain.move(target(update), null); }
        @Implementation protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback done) { plain.move(target(update), done); }
        @Implementation protected Marker addMarker(MarkerOptions options) { return plain.add(options); }
        @Implementation protected void clear() { plain.clear(); }
        @Implementation protected int getMapType() { return plain.mapType; }
        @Implementation protected void setMapType(int type) { plain.mapType = type; }
        @Implementation protected boolean isMyLocationEnabled() { return plain.myLocation; }
        @Implementation protected void setMyLocationEnabled(boolean on) { plain.myLocation = on; }
        @Implementation protected void setOnMapClickListener(GoogleMap.OnMapClickListener l) { plain.mapClick = l; }
        @Implementation protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener l) { plain.markerClick = l; }
        @Implementation protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener l) { plain.infoWindowClick = l; }
        @Implementation protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener l) { plain.cameraIdle = l; }
        @Implementation protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback loaded) {
            if (loaded != null) plain.post(loaded::onMapLoaded);
        }

        /** Settings that nothing reads back: there are no controls or gestures to switch. */
        @Implementation protected UiSettings getUiSettings() {
            try {
                Constructor<UiSettings> c = UiSettings.class.getDeclaredConstructor(IUiSettingsDelegate.class);
                c.setAccessible(true);
                return c.newInstance(PlainMap.nothing(IUiSettingsDelegate.class));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private CameraPosition target(CameraUpdate update) {
            Move m = ObjectWrapper.unwrap(update.zzb());
            return m.from(plain.camera, plain);
        }
    }

    @Implements(Marker.class)
    public static class ShadowMarker {
        @RealObject Marker marker;
        PlainMap owner;
        String id;
        MarkerOptions options;
        LatLng position;
        Object tag;
        View pin;

        @Implementation protected void remove() { owner.remove(marker); }
        @Implementation protected String getId() { return id; }
        @Implementation protected LatLng getPosition() { return position; }
        @Implementation protected void setPosition(LatLng p) { position = p; owner.surface.requestLayout(); }
        @Implementation protected String getTitle() { return options.getTitle(); }
        @Implementation protected String getSnippet() { return options.getSnippet(); }
        @Implementation protected void setTag(Object t) { tag = t; }
        @Implementation protected Object getTag() { return tag; }
        @Implementation protected void showInfoWindow() { owner.surface.showInfo(marker); }
        @Implementation protected void hideInfoWindow() { if (owner.surface.shownFor == marker) owner.surface.hideInfo(); }
        @Implementation protected boolean isInfoWindowShown() { return owner.surface.shownFor == marker; }
    }

    /** A camera update: the camera it leads to from the current one. */
    interface Move {
        CameraPosition from(CameraPosition now, PlainMap map);
    }

    static CameraUpdate update(Move m) {
        try {
            Constructor<CameraUpdate> c = CameraUpdate.class.getDeclaredConstructor(IObjectWrapper.class);
            c.setAccessible(true);
            return c.newInstance(ObjectWrapper.wrap(m));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Works without the maps initialization that the real factory needs before its first call.
     */
    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        @Implementation protected static CameraUpdate newCameraPosition(CameraPosition p) { return update((now, map) -> p); }
        @Implementation protected static CameraUpdate newLatLng(LatLng p) {
            return update((now, map) -> new CameraPosition(p, now.zoom, now.tilt, now.bearing));
        }
        @Implementation protected static CameraUpdate newLatLngZoom(LatLng p, float zoom) {
            return update((now, map) -> new CameraPosition(p, zoom, now.tilt, now.bearing));
        }
        /** The bounds' centre at the largest zoom where they fit in width x height less the padding. */
        @Implementation protected static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) {
            return update((now, map) -> {
                double dx = PlainMap.mercX(b.northeast.longitude) - PlainMap.mercX(b.southwest.longitude);
                double dy = PlainMap.mercY(b.southwest.latitude) - PlainMap.mercY(b.northeast.latitude);
                double w0 = map.worldPx(0);
                double zx = dx > 0 ? Math.log((width - 2.0 * padding) / (dx * w0)) / Math.log(2) : 21;
                double zy = dy > 0 ? Math.log((height - 2.0 * padding) / (dy * w0)) / Math.log(2) : 21;
                float zoom = (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
                LatLng centre = PlainMap.fromMerc((PlainMap.mercX(b.northeast.longitude) + PlainMap.mercX(b.southwest.longitude)) / 2,
                    (PlainMap.mercY(b.northeast.latitude) + PlainMap.mercY(b.southwest.latitude)) / 2);
                return new CameraPosition(centre, zoom, now.tilt, now.bearing);
            });
        }
    }

    /** A marker icon is only kept as what it was made from (a hue); nothing is drawn. */
    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        /**
         * Needs no maps initialization either, unlike the real factory, which fails without it.
         */
        @Implementation protected static BitmapDescriptor defaultMarker() { return new BitmapDescriptor(ObjectWrapper.wrap(BitmapDescriptorFactory.HUE_RED)); }
        @Implementation protected static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor(ObjectWrapper.wrap(hue)); }
    }
}
