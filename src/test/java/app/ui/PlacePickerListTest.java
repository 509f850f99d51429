/*
 * Puts one hand-built prediction into a PlacesAutoCompleteAdapter and shows it in a RecyclerView.
 * The test reads the row's two texts, clicks the row and checks the Place the adapter's listener
 * receives. The listener writes into a one-element array because a Java lambda can only capture
 * effectively final locals.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.iotb.gooutdoorsBHS.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Location picker for forms: a tapped suggestion in the picker's list hands its place to the picker. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerListTest {
    @Test
    public void tappedSuggestionHandsItsPlaceToThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        Places.initialize(app, null);
        PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(app);
        // adapter.new is required because Prediction is an inner class tied to this adapter. The
        // assertions at the end expect the numbers in the first field back as the picked place's
        // latitude and longitude.
        adapter.predictions.add(adapter.new Prediction("44.3683,-100.351", "Pierre", "Pierre, SD, USA"));
        Place[] picked = new Place[1];
        adapter.listener = place -> picked[0] = place;

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // A RecyclerView creates rows only during layout, so it is measured and laid out at an
        // exact 480 by 800 to make getChildAt(0) return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        assertEquals("Pierre", ((TextView) row.findViewById(R.id.locationName)).getText().toString());
        assertEquals("Pierre, SD, USA", ((TextView) row.findViewById(R.id.locationDesc)).getText().toString());
        row.performClick();
        // Runs whatever the click posted to the main looper before the picked place is checked.
        ShadowLooper.idleMainLooper();

        assertNotNull(picked[0]);
        // A tolerance of 1e-9 allows only floating-point rounding, so the coordinates must come
        // through unchanged.
        assertEquals(44.3683, picked[0].getLatLng().latitude, 1e-9);
        assertEquals(-100.351, picked[0].getLatLng().longitude, 1e-9);
    }
}
