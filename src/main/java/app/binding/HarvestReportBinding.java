/*
 * Binds a harvest report form layout to an EnotchPageViewModel. The constructor locates the views
 * with mapBindings and passes them to ReportFormBinding. setFormModel or setVariable stores the
 * model, and executeBindings then pushes colours, backgrounds and a label into the views. Four
 * MutableLiveData<Boolean> values from the model are observed in slots 0 to 3, and each change
 * arrives in onFieldChange and sets its own dirty bit, so a rebind recolours only the matching
 * button. All of this work is keyed by the shared dirtyFlags mask, which is read and written under
 * the binding's own lock.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.EnotchPageViewModel;
import app.harvest.RefreshButtonCoroutine;
import app.model2.Config;
import app.model2.Verbiage;
import callback.ClickHandler;
import com.iotb.gooutdoorsBHS.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import harvest.Analytics;

public final class HarvestReportBinding extends ReportFormBinding implements ClickHandler.Callback {

    /**
     * Maps a view id that has no binding expression to slot 9 of the array that mapBindings fills,
     * so that view is found by id instead of by tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout, 9);
    }

    /**
     * A single listener built with this binding as its callback; it is attached to helpButton on
     * the initial bind only.
     */
    public final ClickHandler clickListener;

    public HarvestReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns 10 slots: tagged views land at their
        // tag index 0 to 8, and the id-mapped view lands at 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private HarvestReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array entry is cast to the type the ReportFormBinding constructor takes at that
        // position; an index pointing at a view of another type throws ClassCastException here.
        super(bindingComponent, root, (AppCompatButton) bindings[4],
            (AppCompatButton) bindings[2], (Spinner) bindings[1],
            (AppCompatButton) bindings[5], (AppCompatButton) bindings[3],
            (Button) bindings[8], (ConstraintLayout) bindings[0],
            (RecyclerView) bindings[7], (RecyclerView) bindings[6]);
        // Clears the layout tags that mapBindings used to find these views.
        this.attachButton.setTag(null);
        this.cancelButton.setTag(null);
        this.categorySpinner.setTag(null);
        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.helpButton.setTag(null);
        this.formLayout.setTag(null);
        this.photoList.setTag(null);
        this.locationList.setTag(null);
        // Stores the binding on the root under R.id.dataBinding, so data binding lookups on this
        // root return this instance.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener = new ClickHandler(this);
        // Marks everything for the first bind and schedules it. That pass installs clickListener
        // on helpButton, which is why the listener is assigned just above.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces every pending bit with 0x20 alone. Every mask that executeBindings tests
            // includes 0x20, so this one bit makes all groups recompute and the click listener
            // attach.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether left by a LiveData change, setFormModel or invalidateAll, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // variable id 3 is this binding's view model
        if (3 == variableId) {
            setFormModel((EnotchPageViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFormModel(@Nullable EnotchPageViewModel Model) {
        this.mFormModel = Model;
        synchronized(this) {
            // Bit 0x10 is in every compute mask (0x31, 0x30, 0x32, 0x34, 0x38). A new or null
            // model therefore makes every group re-read from it and re-register the four LiveData
            // observers.
            dirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 3 changed, then schedules the rebind.
        notifyPropertyChanged(3);
        requestRebind();
    }

    private boolean onChangeModelNextEnable(androidx.lifecycle.MutableLiveData<Boolean> ModelNextEnable, int fieldId) {
        // LiveData registrations report changes with field id 0; any other id is ignored and
        // returns false with no bit set. Bit 0x1 feeds only the nextButton group (mask 0x31).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAttachEnable(androidx.lifecycle.MutableLiveData<Boolean> ModelAttachEnable, int fieldId) {
        // Bit 0x2 feeds only the attachButton group (mask 0x32).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCancelEnable(androidx.lifecycle.MutableLiveData<Boolean> ModelCancelEnable, int fieldId) {
        // Bit 0x4 feeds only the cancelButton group (mask 0x34).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBackEnable(androidx.lifecycle.MutableLiveData<Boolean> ModelBackEnable, int fieldId) {
        // Bit 0x8 feeds only the backButton group (mask 0x38).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 feeds nextButton,
        // 1 attachButton, 2 cancelButton and 3 backButton. A true result lets the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelNextEnable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeModelAttachEnable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelCancelEnable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelBackEnable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and clears the shared mask in one locked step. A change that arrives
        // mid-bind then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // bits 0-3: observed enable flags, bit 4: view model, bit 5: initial bind
        EnotchPageViewModel viewModel = mFormModel;
        int categorySpinnerBackground;
        int formLayoutBackground;
        int attachButtonBackground;
        int attachButtonTextColor;
        int cancelButtonBackground;
        int nextButtonTextColor;
        int nextButtonBackground;
        int cancelButtonTextColor;
        int locationListBackground;
        boolean hasNotchedLabel;
        int photoListBackground;
        int backButtonTextColor;
        String harvestReportTagNotchedLabel;
        int backButtonBackground;

        // Each group below computes its values only when its mask is hit, and the apply steps
        // further down test the same masks. The zero placeholders set when a group is skipped
        // therefore never reach a view.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: a change in slot 0 leaves only 0x1 set. 0x1 & 0x31 is nonzero, but 0x1 &
            // 0x30, 0x32, 0x34 and 0x38 are all zero, so only nextButton is recoloured.
            long nextEnableFlags = dirtyFlags & 0x31L;
            if (nextEnableFlags != 0) {
                // read viewModel.nextEnable
                androidx.lifecycle.MutableLiveData<Boolean> modelNextEnable = viewModel != null ? viewModel.getHistoryFilter() : null;
                // Registers the LiveData in slot 0, or drops any earlier observer when it is null,
                // so its later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, modelNextEnable);
                // safeUnbox turns a null model, LiveData or value into false, so each of those
                // cases renders a lightGray background with black text.
                boolean nextEnabled = ViewDataBinding.safeUnbox(modelNextEnable != null ? modelNextEnable.getValue() : null);
                if (nextEnableFlags != 0) {
                    if (nextEnabled) {
                        dirtyFlags |= 0x200L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x100L | 0x10000L;
                    }
                }
                // getColorFromResource resolves the colour through the view's context, giving a
                // packed colour int for the ColorDrawable and setTextColor calls below.
                nextButtonTextColor = ViewDataBinding.getColorFromResource(this.nextButton,
                    nextEnabled ? android.R.color.white : android.R.color.black);
                nextButtonBackground = ViewDataBinding.getColorFromResource(this.nextButton,
                    nextEnabled ? R.color.colorPrimary : R.color.lightGray);
            } else {
                nextButtonTextColor = 0;
                nextButtonBackground = 0;
            }

            long darkModeFlags = dirtyFlags & 0x30L;
            if (darkModeFlags != 0) {
                boolean ModelDarkMode;
                Config config;
                if (viewModel != null) {
                    // read viewModel.isDarkMode()
                    ModelDarkMode = viewModel.isDarkMode();
                    // read viewModel.config
                    config = viewModel.getConfig();
                } else {
                    // With no model, the form takes the light colours and the label lookup yields
                    // null.
                    config = null;
                    ModelDarkMode = false;
                }
                if (darkModeFlags != 0) {
                    if (ModelDarkMode) {
                        dirtyFlags |= 0x80L | 0x800L | 0x2000L | 0x2000000L;
                    } else {
                        dirtyFlags |= 0x40L | 0x400L | 0x1000L | 0x1000000L;
                    }
                }
                // Dark mode picks pageBackground and light mode picks colorWhite, the same for all
                // four of these views.
                categorySpinnerBackground = ViewDataBinding.getColorFromResource(this.categorySpinner,
                    ModelDarkMode ? R.color.pageBackground : R.color.colorWhite);
                formLayoutBackground = ViewDataBinding.getColorFromResource(this.formLayout,
                    ModelDarkMode ? R.color.pageBackground : R.color.colorWhite);
                locationListBackground = ViewDataBinding.getColorFromResource(this.locationList,
                    ModelDarkMode ? R.color.pageBackground : R.color.colorWhite);
                photoListBackground = ViewDataBinding.getColorFromResource(this.photoList,
                    ModelDarkMode ? R.color.pageBackground : R.color.colorWhite);
                // read viewModel.config.verbiage
                Verbiage verbiage = config != null ? config.getVerbiage() : null;
                // read viewModel.config.verbiage.harvestReportTagNotchedLabel
                harvestReportTagNotchedLabel = verbiage != null ? verbiage.getHarvestReportTagNotchedLabel() : null;
                // A null at any step (no config, no verbiage or no label) leaves hasNotchedLabel
                // false, which triggers the string resource fallback further down.
                hasNotchedLabel = harvestReportTagNotchedLabel != null;
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= hasNotchedLabel ? 0x8000000L : 0x4000000L;
                }
            } else {
                photoListBackground = 0;
                harvestReportTagNotchedLabel = null;
                locationListBackground = 0;
                hasNotchedLabel = false;
                categorySpinnerBackground = 0;
                formLayoutBackground = 0;
            }

            // Same steps as the slot 0 group, for the LiveData from getAllFilter registered in
            // slot 1; true gives colorPrimary with white text.
            long attachEnableFlags = dirtyFlags & 0x32L;
            if (attachEnableFlags != 0) {
                // read viewModel.attachEnable
                androidx.lifecycle.MutableLiveData<Boolean> modelAttachEnable = viewModel != null ? viewModel.getAllFilter() : null;
                updateLiveDataRegistration(1, modelAttachEnable);
                boolean attachEnabled = ViewDataBinding.safeUnbox(modelAttachEnable != null ? modelAttachEnable.getValue() : null);
                if (attachEnableFlags != 0) {
                    if (attachEnabled) {
                        dirtyFlags |= 0x20000000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x10000000L | 0x40000000L;
                    }
                }
                attachButtonBackground = ViewDataBinding.getColorFromResource(this.attachButton,
                    attachEnabled ? R.color.colorPrimary : R.color.lightGray);
                attachButtonTextColor = ViewDataBinding.getColorFromResource(this.attachButton,
                    attachEnabled ? android.R.color.white : android.R.color.black);
            } else {
                attachButtonTextColor = 0;
                attachButtonBackground = 0;
            }

            // Slot 2 holds the LiveData from getAvailableFilter and drives cancelButton's colours.
            long cancelEnableFlags = dirtyFlags & 0x34L;
            if (cancelEnableFlags != 0) {
                // read viewModel.cancelEnable
                androidx.lifecycle.MutableLiveData<Boolean> modelCancelEnable = viewModel != null ? viewModel.getAvailableFilter() : null;
                updateLiveDataRegistration(2, modelCancelEnable);
                boolean cancelEnabled = ViewDataBinding.safeUnbox(modelCancelEnable != null ? modelCancelEnable.getValue() : null);
                if (cancelEnableFlags != 0) {
                    if (cancelEnabled) {
                        dirtyFlags |= 0x80000L | 0x800000L;
                    } else {
                        dirtyFlags |= 0x40000L | 0x400000L;
                    }
                }
                cancelButtonTextColor = ViewDataBinding.getColorFromResource(this.cancelButton,
                    cancelEnabled ? android.R.color.white : android.R.color.black);
                cancelButtonBackground = ViewDataBinding.getColorFromResource(this.cancelButton,
                    cancelEnabled ? R.color.colorPrimary : R.color.lightGray);
            } else {
                cancelButtonBackground = 0;
                cancelButtonTextColor = 0;
            }

            // Slot 3 holds the LiveData from getNotchedFilter and colours backButton; that
            // button's text is set by the model group instead.
            long backEnableFlags = dirtyFlags & 0x38L;
            if (backEnableFlags != 0) {
                // read viewModel.backEnable
                androidx.lifecycle.MutableLiveData<Boolean> modelBackEnable = viewModel != null ? viewModel.getNotchedFilter() : null;
                updateLiveDataRegistration(3, modelBackEnable);
                boolean backEnabled = ViewDataBinding.safeUnbox(modelBackEnable != null ? modelBackEnable.getValue() : null);
                if (backEnableFlags != 0) {
                    if (backEnabled) {
                        dirtyFlags |= 0x8000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x100000L;
                    }
                }
                backButtonBackground = ViewDataBinding.getColorFromResource(this.backButton,
                    backEnabled ? R.color.colorPrimary : R.color.lightGray);
                backButtonTextColor = ViewDataBinding.getColorFromResource(this.backButton,
                    backEnabled ? android.R.color.white : android.R.color.black);
            } else {
                backButtonTextColor = 0;
                backButtonBackground = 0;
            }
        } else {
            // Reached when no bit in 0x3f is set. No apply step below fires then, because each one
            // is gated by a subset of 0x3f.
            backButtonTextColor = 0;
            backButtonBackground = 0;
            nextButtonTextColor = 0;
            cancelButtonTextColor = 0;
            hasNotchedLabel = false;
            photoListBackground = 0;
            attachButtonTextColor = 0;
            attachButtonBackground = 0;
            locationListBackground = 0;
            categorySpinnerBackground = 0;
            cancelButtonBackground = 0;
            nextButtonBackground = 0;
            formLayoutBackground = 0;
            harvestReportTagNotchedLabel = null;
        }

        // Only the model group (0x30) decides the back button label. Example: when verbiage
        // returns null, hasNotchedLabel is false and the label becomes the R.string.notched text,
        // loaded through backButton's resources.
        long modelFlags = dirtyFlags & 0x30L;
        if (modelFlags != 0) {
            // harvestReportTagNotchedLabel ?: @string/notched
            if (!hasNotchedLabel) {
                harvestReportTagNotchedLabel = this.backButton.getResources().getString(R.string.notched);
            }
        } else {
            // modelFlags is zero here, so this null label is never applied.
            harvestReportTagNotchedLabel = null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A new ColorDrawable built from the resolved colour int replaces the button's
            // background on each pass that hits this mask.
            this.attachButton.setBackground(new ColorDrawable(attachButtonBackground));
            this.attachButton.setTextColor(attachButtonTextColor);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.cancelButton.setBackground(new ColorDrawable(cancelButtonBackground));
            this.cancelButton.setTextColor(cancelButtonTextColor);
        }
        if (modelFlags != 0) {
            this.categorySpinner.setBackground(new ColorDrawable(categorySpinnerBackground));
            // The back button's text follows the model group while its colours follow the slot 3
            // group, so each can change without the other.
            TextViewBindingAdapter.setText(this.backButton, harvestReportTagNotchedLabel);
            this.formLayout.setBackground(new ColorDrawable(formLayoutBackground));
            this.photoList.setBackground(new ColorDrawable(photoListBackground));
            this.locationList.setBackground(new ColorDrawable(locationListBackground));
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.nextButton.setBackground(new ColorDrawable(nextButtonBackground));
            this.nextButton.setTextColor(nextButtonTextColor);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.backButton.setBackground(new ColorDrawable(backButtonBackground));
            this.backButton.setTextColor(backButtonTextColor);
        }
        // Only the initial-bind bit attaches the listener. clickListener never changes and onClick
        // reads mFormModel at tap time, so swapping the model needs no reattach.
        if ((dirtyFlags & 0x20L) != 0) {
            this.helpButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick() {
        // Reads the model at click time; with none bound, the call does nothing.
        EnotchPageViewModel viewModel = mFormModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Sets loading to true before the work is launched, using setValue, which LiveData
            // only accepts on the main thread.
            viewModel.isLoading().setValue(Boolean.TRUE);
            // requireContext throws IllegalStateException when the fragment is not attached, which
            // stops the call before logging or launching.
            Context context = viewModel.getFragment().requireContext();
            Analytics.AnalyticsLogger.logEvent("harvest_refresh_tapped", context, new Pair[0]);
            RefreshButtonCoroutine refreshCoroutine = new RefreshButtonCoroutine(viewModel);
            // Launches on the model's scope with the IO dispatcher, so the work runs off the main
            // thread within that scope. The lambda hands its continuation to refreshCoroutine.run.
            BuildersKt.launch(viewModel.getScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> refreshCoroutine.run(continuation));
        }
    }

    // dirty flag
    public long dirtyFlags = -1L;
}
