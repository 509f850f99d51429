// Stand-in for Google Play services' fused location provider (play-services-location) on the host: a Robolectric
// shadow of FusedLocationProviderClient (in robolectric.properties' instrumentedPackages) whose last location is
// the newest of the platform LocationManager's last known locations (which a run sets on the host). Only the
// members the app calls.
package playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class LocationShadows {
    private LocationShadows() {}

    @Implements(FusedLocationProviderClient.class)
    public static class ShadowFusedLocationProviderClient {
        @RealObject FusedLocationProviderClient client;

        @Implementation
        protected Task<Location> getLastLocation() {
            LocationManager lm = (LocationManager) client.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
            }
            return Tasks.forResult(newest);
        }
    }
}
