/*
 * Shows Google Places autocomplete predictions in a RecyclerView and reports the place a user
 * taps. Typing goes through PlacesFilter. Its performFiltering runs on the filter's worker thread,
 * blocks on a Places prediction query and builds Prediction objects. publishResults then replaces
 * the adapter's predictions list and refreshes the view. Binding reads that list by position, and
 * a row click fetches details for the row's place id and hands the resulting Place to the
 * registered listener. A single PlacesClient serves both the queries and the detail fetches.
 */
package app.ui;

import android.content.Context;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.iotb.gooutdoorsBHS.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Used to obtain the layout inflater and to show failure toasts.
     */
    public final Context context;
    /**
     * Places.createClient requires the Places SDK to be initialized before this adapter is
     * constructed.
     */
    public final PlacesClient placesClient;
    /**
     * StyleSpan(1) is Typeface.BOLD and StyleSpan(0) is Typeface.NORMAL; both are applied when
     * prediction text is built.
     */
    public final StyleSpan boldStyle;
    public final StyleSpan normalStyle;
    /**
     * Must be set before a row is tapped, since the fetch success callback calls it without a null
     * check.
     */
    public OnPlaceSelectedListener listener;
    /**
     * publishResults replaces this list as a whole rather than editing it in place; getItemCount
     * and binding read whichever list is current.
     */
    public ArrayList<Prediction> predictions = new ArrayList<>();


    public PlacesAutoCompleteAdapter(Context context) {
        this.context = context;
        boldStyle = new StyleSpan(1);
        normalStyle = new StyleSpan(0);
        placesClient = Places.createClient(context);
    }


    /**
     * Each call returns a new filter bound to this adapter.
     */
    @Override
    public final Filter getFilter() {
        return new PlacesFilter(this);
    }

    @Override
    public final int getItemCount() {
        return predictions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PredictionViewHolder instances.
        PredictionViewHolder viewHolder = (PredictionViewHolder) holder;
        viewHolder.descView.setText(predictions.get(position).fullText);
        CharSequence primaryText = predictions.get(position).primaryText;
        viewHolder.nameView.setText(primaryText);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new PredictionViewHolder(inflater.inflate(R.layout.location_d, viewGroup, false));
    }

    public interface OnPlaceSelectedListener {
        void onPlaceSelected(Place place);
    }

    public final class PredictionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameView;
        public final TextView descView;

        public PredictionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.locationName);
            descView = (TextView) view.findViewById(R.id.locationDesc);
            RelativeLayout list = (RelativeLayout) view.findViewById(R.id.location);
            // The whole row is the click target, and onClick then checks the clicked view's id.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            List<Place.Field> placeFields;
            FetchPlaceRequest request;
            try {
                // If the row is no longer bound, the position is -1, get throws, and the outer
                // catch turns the click into a no-op.
                Prediction selectedItem = predictions.get(getAdapterPosition());
                if (view.getId() == R.id.location) {
                    // Only these four fields are requested, so other getters on the returned Place
                    // may hold no value.
                    placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
                    // String.valueOf turns the stored CharSequence id into the String the builder
                    // takes.
                    request = FetchPlaceRequest.builder(String.valueOf(selectedItem.placeId), placeFields).build();

                    // The fetch is asynchronous: onClick returns at once, and the result arrives
                    // through one of the two listeners below.
                    placesClient.fetchPlace(request)
                            .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
                                @Override
                                public final void onSuccess(Object o) {
                                    FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) o;

                                    Place place = fetchPlaceResponse.getPlace();
                                    listener.onPlaceSelected(place);
                                }
                            })
                            .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                                @Override
                                public final void onFailure(Exception exception) {
                                    // Only ApiException exceptions produce a toast. Every other
                                    // exception is ignored.
                                    if (exception instanceof com.google.android.gms.common.api.ApiException) {
                                        // Concatenating with an empty string turns a null message
                                        // into the text null rather than passing null to the
                                        // toast.
                                        Toast.makeText(context, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the three texts as plain strings; toString gives the primary text.
     */
    public final class Prediction {
        public final CharSequence placeId, primaryText, fullText;

        public Prediction(String placeId, String primaryText, String fullText) {
            this.placeId = placeId;
            this.primaryText = primaryText;
            this.fullText = fullText;
        }

        @Override
        public final String toString() {
            return primaryText.toString();
        }
    }

    public final class PlacesFilter extends Filter {
        public final PlacesAutoCompleteAdapter adapter;

        public PlacesFilter(PlacesAutoCompleteAdapter autoCompleteAdapter) {
            adapter = autoCompleteAdapter;
        }

        @Override
        public final FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence != null) {
                PlacesAutoCompleteAdapter autoCompleteAdapter = adapter;
                ArrayList<Prediction> list = new ArrayList<>();
                // A fresh session token is created for every query.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                RectangularBounds bounds = RectangularBounds.newInstance(new LatLng(31.623878d, 74.865997d), new LatLng(31.623878d, 74.865997d));
                // Only establishments are requested, and the typed text becomes the query.
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setTypeFilter(TypeFilter.ESTABLISHMENT).setSessionToken(token).setQuery(charSequence.toString()).build();
                com.google.android.gms.tasks.Task<FindAutocompletePredictionsResponse> task = autoCompleteAdapter.placesClient.findAutocompletePredictions(request);
                try {
                    // Blocks this filtering thread until the predictions arrive or the wait times out.
                    com.google.android.gms.tasks.Tasks.await(task, 60L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    // On timeout or failure the task is not successful, so an empty list is
                    // published.
                    e.printStackTrace();
                }
                if (task.isSuccessful()) {
                    FindAutocompletePredictionsResponse result = task.getResult();
                    if (result != null) {
                        for (AutocompletePrediction prediction : result.getAutocompletePredictions()) {
                            Log.i("PlacesAutoAdapter", prediction.getPlaceId());
                            // toString drops the spans, so each Prediction stores plain primary
                            // and full text.
                            list.add(new Prediction(prediction.getPlaceId(), prediction.getPrimaryText(autoCompleteAdapter.normalStyle).toString(), prediction.getFullText(autoCompleteAdapter.boldStyle).toString()));
                        }
                    }
                }
                // The list is handed to publishResults, which swaps it into the adapter on the
                // main thread and asks the view to refresh.
                filterResults.values = list;
                filterResults.count = list.size();
            }
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Any result from a non-null query, empty or not, replaces the list and refreshes the view.
            if (filterResults != null && filterResults.values != null) {
                // The unchecked cast matches performFiltering, which always stores an ArrayList of
                // Prediction in values.
                adapter.predictions = (ArrayList<Prediction>) filterResults.values;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
