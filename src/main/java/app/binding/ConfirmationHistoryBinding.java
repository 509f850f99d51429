/*
 * Shows one entry of an EnotchPageViewModel history list in a card. setVariable stores the
 * selected index or the view model, sets a pending bit and asks for a rebind. executeBindings then
 * builds a label column and a value column from the record at that index, and colors the card from
 * the view model's dark-mode state. pendingFlags is the shared state: setters and invalidateAll
 * set bits under the object lock, and executeBindings takes and clears them in one locked step
 * before choosing which views to touch.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.EnotchPageViewModel;
import app.model2.GoOutdoorsGameCheckSettings;
import app.model2.HarvestRecord;

import util.TextJoiner;
import util.HashUtils;
import harvest.DateUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Date;

public final class ConfirmationHistoryBinding extends HistoryTableBaseBinding {
  /**
   * Maps view ids to slots of the array from mapBindings. Only the table is found by id, at slot
   * 3; the card and the two text views fill slots 0 to 2 without an entry here.
   */
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;
  public final CardView cardView;
  public final TextView confirmationView;
  public final TextView speciesView;

  public ConfirmationHistoryBinding(DataBindingComponent bindingComponent, View root) {
    // The slot count 4 must stay above the largest index the private constructor reads, 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idMap));
  }

  private ConfirmationHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TableLayout) bindings[3]);
    // invalidateAll below overwrites this with 4, so the first executeBindings runs both the text
    // step and the background step.
    pendingFlags = -1L;
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.confirmationView = (TextView) bindings[1];
    this.confirmationView.setTag(null);
    this.speciesView = (TextView) bindings[2];
    this.speciesView.setTag(null);
    // Storing the binding under R.id.dataBinding lets code that holds only the root view find this
    // binding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  static {
    idMap.put(R.id.table, 3);
  }


  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 is in both masks that executeBindings tests, 0x7 and 0x6, so a full invalidation
      // redraws both texts and the card color.
      pendingFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a field change to handle; updates
    // arrive only through setVariable.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 2 is the selected index and id 3 the history view model. A value of another type throws
    // ClassCastException at the cast, and any other id returns false to show it was not accepted.
    if (2 == variableId) {
      selectedIndex = (Integer) variable;
        synchronized (this) {
          pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    else if (3 == variableId) {
      historyViewModel = (EnotchPageViewModel) variable;
        synchronized (this) {
          pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    long pendingFlags = 0;
    synchronized(this) {
      // Copying and clearing in one locked step means a setter that runs during this pass adds
      // fresh bits for another pass instead of losing them.
      pendingFlags = this.pendingFlags;
      this.pendingFlags = 0;
    }
    java.lang.Integer selectedIndex = this.selectedIndex;
    EnotchPageViewModel historyViewModel = this.historyViewModel;
    java.lang.String valueText = null;
    java.lang.String labelText = null;
    int cardBackgroundColor = 0;

    if ((pendingFlags & 0x7L) != 0) {
      // safeUnbox turns a null index into 0, so before an index is set the first record is shown.
      int selectedIndexValue = ViewDataBinding.safeUnbox(selectedIndex);
      if (historyViewModel != null) {
        // values of the selected entry
        HarvestRecord record = historyViewModel.getRecords().get(selectedIndexValue);
        // Each value part is added only when present, in the order confirmation number, species,
        // submission date. The labels below use the same three conditions, so a label appears
        // exactly when its value does. For example, a record with an empty species but a number
        // and a date gets neither a Species: label nor a species value.
        valueText = "";
        if (record.getConfirmationNumber().length() > 0) {
          valueText = HashUtils.concat("", record.getConfirmationNumber(), "\n");
        }
        if (record.getSpeciesType().length() > 0) {
          valueText = valueText + record.getSpeciesType();
        }
        if (record.getDateSubmitted() != null) {
          Date dateSubmitted = record.getDateSubmitted();
          valueText = TextJoiner.join(valueText, "\n",
              dateSubmitted != null ? DateUtils.format(dateSubmitted, "M/d/yyyy h:mm:ss a") : null);
        }

        // labels of the selected entry
        HarvestRecord labelRecord = historyViewModel.getRecords().get(selectedIndexValue);
        labelText = "";
        if (labelRecord.getConfirmationNumber().length() > 0) {
          // When the settings object is missing, null is passed as the title part of the
          // confirmation label.
          GoOutdoorsGameCheckSettings goOutdoorsGameCheckSettings = historyViewModel.getConfig().getGoOutdoorsGameCheckSettings();
          labelText = HashUtils.concat("",
              goOutdoorsGameCheckSettings != null
              ? goOutdoorsGameCheckSettings.getTitleConfirmationNumberHistory() : null, ":\n");
        }
        if (labelRecord.getSpeciesType().length() > 0) {
          labelText = labelText + "Species:";
        }
        if (labelRecord.getDateSubmitted() != null) {
          labelText = labelText + "\nDate Submitted:";
        }
      }
      // Only the view-model and invalidate-all bits reach this block, because the card color does
      // not depend on the selected index.
      if ((pendingFlags & 0x6L) != 0) {
        boolean historyViewModelSelected = false;
        if (historyViewModel != null) {
          // read historyViewModel.selected()
          historyViewModelSelected = historyViewModel.isDarkMode();
        }
        pendingFlags |= historyViewModelSelected ? 0x10L : 0x8L;
        // isDarkMode true picks black; false, or a missing view model, picks colorWhite.
        cardBackgroundColor = ViewDataBinding.getColorFromResource(cardView, historyViewModelSelected ? R.color.black : R.color.colorWhite);
      }
    }
    if ((pendingFlags & 0x6L) != 0) {
      this.cardView.setBackground(new ColorDrawable(cardBackgroundColor));
    }
    if ((pendingFlags & 0x7L) != 0) {
      // Labels go into confirmationView and values into speciesView. With no view model, both
      // texts are set to null.
      TextViewBindingAdapter.setText(this.confirmationView, labelText);
      TextViewBindingAdapter.setText(this.speciesView, valueText);
    }
  }
  /* flag mapping
      flag 0 (0x1L): selectedIndex
      flag 1 (0x2L): historyViewModel
      flag 2 (0x4L): invalidate all
      flag 3 (0x8L): historyViewModel.selected() is false
      flag 4 (0x10L): historyViewModel.selected() is true
    flag mapping end*/
}
