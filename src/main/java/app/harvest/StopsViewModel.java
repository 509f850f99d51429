/*
 * Holds one bird trail, its stops and the selected stop position for a list screen, with a
 * StopListAdapter built around this view model. The stop list is read from trails once in the
 * constructor, so trails must be non-null.
 */
package app.harvest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.model2.BirdTrailData;
import app.model2.Stop;
import app.ui.StopListAdapter;
import util.HashUtils;

public final class StopsViewModel extends ViewModel {
    public final BirdTrailData trails;
    public final MutableLiveData<Integer> selectedPosition;
    public final List<Stop> stops;
    public final StopListAdapter adapter;

    public StopsViewModel(BirdTrailData trails) {
        this.trails = trails;
        this.selectedPosition = HashUtils.liveData(null);
        this.stops = trails.getStops();
        this.adapter = new StopListAdapter(this);
    }

}
