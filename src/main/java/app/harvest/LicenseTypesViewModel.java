/*
 * Exposes seven key-date signup flags as observable Boolean LiveData for a settings screen. The
 * constructor first sets every field to FALSE and then overwrites each with the matching flag from
 * the preferences that DataManager returns. Observers attached later therefore see the stored
 * choices rather than the defaults.
 */
package app.harvest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talderix.gooutdoors.services.DataManager;

import app.model2.KeyDateSignup;

public final class LicenseTypesViewModel extends ViewModel {
    public final MutableLiveData<Boolean> resident;
    public final MutableLiveData<Boolean> bigGame;
    public final MutableLiveData<Boolean> smallGame;
    public final MutableLiveData<Boolean> paddlefish;
    public final MutableLiveData<Boolean> parkReservationOpenings;
    public final MutableLiveData<Boolean> waterfowl;
    public final MutableLiveData<Boolean> furbearer;

    /**
     * The DataManager is only read during construction and is not kept.
     */
    public LicenseTypesViewModel(DataManager viewModel) {
        MutableLiveData<Boolean> residentData = this.resident = new MutableLiveData<>();
        // One shared FALSE is the starting value for all seven fields until the stored preferences
        // replace it.
        Boolean initial = Boolean.FALSE;
        residentData.setValue(initial);

        MutableLiveData<Boolean> bigGameData = this.bigGame = new MutableLiveData<>();
        bigGameData.setValue(initial);

        MutableLiveData<Boolean> smallGameData = this.smallGame = new MutableLiveData<>();
        smallGameData.setValue(initial);

        MutableLiveData<Boolean> paddlefishData = this.paddlefish = new MutableLiveData<>();
        paddlefishData.setValue(initial);

        MutableLiveData<Boolean> reservationData = this.parkReservationOpenings = new MutableLiveData<>();
        reservationData.setValue(initial);

        MutableLiveData<Boolean> waterfowlData = this.waterfowl = new MutableLiveData<>();
        waterfowlData.setValue(initial);

        MutableLiveData<Boolean> furbearerData = this.furbearer = new MutableLiveData<>();
        furbearerData.setValue(initial);
        // The preferences object is dereferenced without a null check, so getKeyDatePreferences
        // returning null makes construction throw NullPointerException.
        KeyDateSignup currentViewModel = viewModel.getKeyDatePreferences();
        Boolean resident = currentViewModel.isResident();
        this.resident.setValue(resident);
        this.bigGame.setValue(currentViewModel.isBigGame());
        this.smallGame.setValue(currentViewModel.isSmallGame());
        this.paddlefish.setValue(currentViewModel.isPaddlefish());
        this.parkReservationOpenings.setValue(currentViewModel.isParkReservationOpenings());
        this.waterfowl.setValue(currentViewModel.isWaterfowl());
        this.furbearer.setValue(currentViewModel.isFurbearer());
    }

}
