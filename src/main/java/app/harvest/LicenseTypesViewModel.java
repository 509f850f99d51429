package app.harvest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talderix.gooutdoors.services.DataManager;

import app.model2.KeyDateSignup;

/**
 * Holds one observable flag per key-date signup category, loaded from the saved preferences.
 */
public final class LicenseTypesViewModel extends ViewModel {
    public final MutableLiveData<Boolean> resident;
    public final MutableLiveData<Boolean> bigGame;
    public final MutableLiveData<Boolean> smallGame;
    public final MutableLiveData<Boolean> paddlefish;
    public final MutableLiveData<Boolean> parkReservationOpenings;
    public final MutableLiveData<Boolean> waterfowl;
    public final MutableLiveData<Boolean> furbearer;

    public LicenseTypesViewModel(DataManager viewModel) {
        MutableLiveData<Boolean> residentData = this.resident = new MutableLiveData<>();
        // Every flag is seeded with false first, and the stored preference values below overwrite
        // these.
        Boolean initial = Boolean.FALSE;
        residentData.j(initial);

        MutableLiveData<Boolean> bigGameData = this.bigGame = new MutableLiveData<>();
        bigGameData.j(initial);

        MutableLiveData<Boolean> smallGameData = this.smallGame = new MutableLiveData<>();
        smallGameData.j(initial);

        MutableLiveData<Boolean> paddlefishData = this.paddlefish = new MutableLiveData<>();
        paddlefishData.j(initial);

        MutableLiveData<Boolean> reservationData = this.parkReservationOpenings = new MutableLiveData<>();
        reservationData.j(initial);

        MutableLiveData<Boolean> waterfowlData = this.waterfowl = new MutableLiveData<>();
        waterfowlData.j(initial);

        MutableLiveData<Boolean> furbearerData = this.furbearer = new MutableLiveData<>();
        furbearerData.j(initial);
        // getKeyDatePreferences() must return non-null, because its result is dereferenced without
        // a check.
        KeyDateSignup currentViewModel = viewModel.getKeyDatePreferences();
        Boolean resident = currentViewModel.isResident();
        this.resident.j(resident);
        this.bigGame.j(currentViewModel.isBigGame());
        this.smallGame.j(currentViewModel.isSmallGame());
        this.paddlefish.j(currentViewModel.isPaddlefish());
        this.parkReservationOpenings.j(currentViewModel.isParkReservationOpenings());
        this.waterfowl.j(currentViewModel.isWaterfowl());
        this.furbearer.j(currentViewModel.isFurbearer());
    }

}
