// Stand-in for the platform Geocoder's service (Google's geocoding backend on a phone; the host has none): a
// Robolectric shadow of android.location.Geocoder that answers from the small list of places in
// stubs/playservices/places.txt (towns, parks and stations of the data set). A name search finds the places whose
// name, town or state (name or abbreviation) hold every word of the query, in list order; a position finds the
// places within 25 km, nearest first. The blocking and the callback forms answer alike.
package playservices;

import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class GeocoderShadow {
    private static final double RADIUS_KM = 25;
    private static List<Address> places;

    /** name|town|state|state abbreviation|postal code|latitude|longitude, one place a line. */
    private static synchronized List<Address> places() throws IOException {
        if (places == null) {
            List<Address> out = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/playservices/places.txt"), StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                Address a = new Address(Locale.US);
                a.setFeatureName(f[0]);
                a.setLocality(f[1]);
                a.setAdminArea(f[2]);
                a.setPostalCode(f[4]);
                a.setLatitude(Double.parseDouble(f[5]));
                a.setLongitude(Double.parseDouble(f[6]));
                a.setCountryCode("US");
                a.setCountryName("United States");
                a.setAddressLine(0, (f[0].equals(f[1]) ? f[1] : f[0] + ", " + f[1]) + ", " + f[3] + " " + f[4] + ", USA");
                out.add(a);
            }
            places = out;
        }
        return places;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        List<Address> out = new ArrayList<>();
        String[] words = name.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (Address a : places()) {
            String hay = " " + String.join(" ", a.getFeatureName(), a.getAdminArea(), a.getAddressLine(0))
                .toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !hay.contains(" " + w)) all = false;
            if (all && name.chars().anyMatch(Character::isLetterOrDigit)) out.add(a);
            if (out.size() >= maxResults) break;
        }
        return out;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        try {
            listener.onGeocode(getFromLocationName(name, maxResults));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> near = new ArrayList<>();
        for (Address a : places()) if (km(a, latitude, longitude) <= RADIUS_KM) near.add(a);
        near.sort(Comparator.comparingDouble(a -> km(a, latitude, longitude)));
        return new ArrayList<>(near.subList(0, Math.min(maxResults, near.size())));
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        try {
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    private static double km(Address a, double lat, double lng) {
        double p1 = Math.toRadians(a.getLatitude()), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - a.getLongitude());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
