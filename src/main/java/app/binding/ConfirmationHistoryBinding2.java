/*
 * Shows one harvest record from the view model's display list, picked by selectedIndex, in a card
 * with a label column, a value column and a button. setVariable stores the index or the view
 * model, ORs a bit into dirtyFlags and asks for a rebind. executeBindings takes those bits and
 * clears them under the lock. It rebuilds both texts and the button visibility when any bit is
 * set, but swaps the click listener only on a view-model or full rebind. Each label line is added
 * under the same test as its value line, so the two columns stay level.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.HarvestHistoryViewModel;
import app.model2.Config;
import app.model2.GoOutdoorsGameCheckSettings;
import app.model2.HarvestRecord;
import app.ui2.ActionClickListener;
import config.ConfigHolder;
import harvest.DateFormats;
import util.TextJoiner;
import util.HashUtils;

public final class ConfirmationHistoryBinding2 extends TableLayoutBaseBinding {

    /**
     * Puts the table view id in slot 4 of the array that mapBindings fills. The private
     * constructor casts slots 0 to 3 to the card, title, details and button.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 4.
     */
    public long dirtyFlags = -1;
    public final TextView titleText;
    public final TextView detailsText;
    public final Button detailsButton;

    static {
        viewIdIndices.put(R.id.table,4);
    }

    public ConfirmationHistoryBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots are requested, covering indices 0 to 4 used by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdIndices));
    }

    private ConfirmationHistoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TableLayout) bindings[4]);
        ((CardView) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.detailsText = (TextView) bindings[2];
        this.detailsText.setTag(null);
        this.detailsButton = (Button) bindings[3];
        this.detailsButton.setTag(null);
        // Stores this binding on the root view under the dataBinding tag key.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass fills every view even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits in one locked step. A setVariable that runs after this sets
        // fresh bits, and those bits drive the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer index = this.selectedIndex;
        HarvestHistoryViewModel historyViewModel = this.historyViewModel;
        // Bit 1: index changed, bit 2: view model changed, bit 4: full rebind.
        long textDirtyFlags = 7L & dirtyFlags;
        String detailsString;
        int submitButtonVisibilityGone;
        String titleString;
        ActionClickListener detailsButtonClickListener;
        if (textDirtyFlags != 0) {
            // A null index unboxes to 0, so the first record is shown. An empty display list makes
            // get throw here.
            int indexPosition = ViewDataBinding.safeUnbox(index);
            if (historyViewModel != null) {
                HarvestRecord record = historyViewModel.getDisplayRecords().get(indexPosition);
                int confirmationLength = record.getConfirmationNumber().length();
                detailsString = "";
                // An empty confirmation number adds no first line, and the title skips its heading
                // line under the same test.
                if (confirmationLength > 0) {
                    detailsString = HashUtils.concat("", record.getConfirmationNumber(), "\n");
                }
                if (record.getSpeciesType().length() > 0) {
                    detailsString = detailsString + record.getSpeciesType();
                }
                if (record.getDateSubmitted() != null) {
                    List<String> formats = DateFormats.formats;
                    detailsString = TextJoiner.join(detailsString, "\n",
                            DateFormats.DateFormatter.format(record.getDateSubmitted(), "MMM dd, yyyy hh:mm:ss a"));
                }
                // The button is VISIBLE only when the record is not yet submitted and the view
                // model reports a connection; otherwise it is GONE.
                submitButtonVisibilityGone = !historyViewModel.getDisplayRecords().get(indexPosition).isSubmitted()
                        && historyViewModel.getConnected() ? View.VISIBLE : View.GONE;
                HarvestRecord labelRecord = historyViewModel.getDisplayRecords().get(indexPosition);
                titleString = "";
                if (labelRecord.getConfirmationNumber().length() > 0) {
                    // The heading comes from the global config holder. If the config or its
                    // game-check settings are absent, null is passed to concat instead.
                    Config config = ConfigHolder.config;
                    GoOutdoorsGameCheckSettings goOutdoorsGameCheckSettings;
                    String titleConfirmationNumberHistory;
                    if (config != null && (goOutdoorsGameCheckSettings = config.getGoOutdoorsGameCheckSettings()) != null) {
                        titleConfirmationNumberHistory = goOutdoorsGameCheckSettings.getTitleConfirmationNumberHistory();
                    } else {
                        titleConfirmationNumberHistory = null;
                    }
                    titleString = HashUtils.concat("", titleConfirmationNumberHistory, ":\n");
                }
                if (labelRecord.getSpeciesType().length() > 0) {
                    titleString = titleString + "Species:";
                }
                if (labelRecord.getDateSubmitted() != null) {
                    titleString = titleString + "\nDate Submitted:";
                }
            } else {
                // With no view model, both texts are set to null and the button visibility is 0,
                // which is View.VISIBLE.
                detailsString = null;
                submitButtonVisibilityGone = 0;
                titleString = null;
            }
            // A new listener is built only on a view-model change or a full rebind, because only
            // those passes attach it below.
            detailsButtonClickListener = (dirtyFlags & 6) != 0 && historyViewModel != null
                    ? new ActionClickListener(10, historyViewModel) : null;
        } else {
            detailsString = null;
            detailsButtonClickListener = null;
            submitButtonVisibilityGone = 0;
            titleString = null;
        }
        if (textDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
            TextViewBindingAdapter.setText(this.detailsText, detailsString);
            this.detailsButton.setVisibility(submitButtonVisibilityGone);
        }
        // An index-only change keeps the listener that is already attached.
        if ((dirtyFlags & 6) != 0) {
            this.detailsButton.setOnClickListener(detailsButtonClickListener);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit is set, including the initial 4.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier partial bits are folded into the full rebind.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever causes a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the index (bit 1) and id 3 is the view model (bit 2). Any other id
        // returns false so the caller knows it was not consumed.
        if (2 == variableId) {
            this.selectedIndex = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            if (3 != variableId) {
                return false;
            }
            this.historyViewModel = (HarvestHistoryViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        }
        return true;
    }
}
