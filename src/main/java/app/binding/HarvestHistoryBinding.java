/*
 * Binds the header of a history screen that holds a spinner and a list, choosing the title from
 * whether the HarvestHistoryViewModel reports itself connected. Setting the view model sets bit
 * 0x1 and requests a rebind. executeBindings then picks the header and an analytics event, logs
 * the event when a context is available, and writes the header. Logging happens inside the binding
 * pass, so every rebind that finds a dirty bit and a non-null view model logs one event.
 */
package app.binding;

import android.content.Context;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.HarvestHistoryViewModel;
import harvest.Analytics;

import com.iotb.gooutdoorsBHS.R;

public final class HarvestHistoryBinding extends SpinnerListBinding {
  public static final SparseIntArray viewIds = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // The spinner and list have no binding tag, so their ids map them to slots 2 and 3; the header
    // is tagged as slot 1.
    viewIds.put(R.id.harvestHistoryCidSpinner, 2);
    viewIds.put(R.id.harvestHistoryRecycler, 3);
  }

  public HarvestHistoryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  private HarvestHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (Spinner) bindings[2],
          (TextView) bindings[1],
          (RecyclerView) bindings[3]);
    this.headerText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 3 is known. It goes through setListViewModel so the dirty bit and the
    // change notice are set in one place.
    if (3 == variableId) {
      setListViewModel((HarvestHistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setListViewModel(HarvestHistoryViewModel listViewModel) {
    this.listViewModel = listViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    HarvestHistoryViewModel listViewModel = this.listViewModel;
    // Bit 0x1 marks a new view model and 0x2 a full invalidation; either one refreshes the header.
    long changedFlags = dirtyFlags & 0x3L;
    java.lang.String presetTextCaseCreateGetFeralText;

    if (changedFlags != 0L && listViewModel != null) {
        boolean listViewModelConnected = listViewModel.getConnected();
        Context listViewModelContext = listViewModel.getContext();
        if (listViewModelConnected) {
          if (listViewModelContext != null) {
            // For example, a connected view model with a context logs harvest_feral_history, while
            // a connected one without a context skips the log but still gets the feral header.
            Analytics.AnalyticsLogger.logEvent("harvest_feral_history", listViewModelContext, new Pair[0]);
          }
          presetTextCaseCreateGetFeralText = "Feral Swine Transport History";
        }
        else {
          if (listViewModelContext != null) {
            Analytics.AnalyticsLogger.logEvent("harvest_history_tapped", listViewModelContext, new Pair[0]);
          }
          presetTextCaseCreateGetFeralText = "Harvest History";
        }
    }
    else {
        // With no view model the text is null, and because a dirty bit is set the write below
        // clears the header.
        presetTextCaseCreateGetFeralText = null;
    }
    if (changedFlags != 0L) {
        TextViewBindingAdapter.setText(this.headerText, presetTextCaseCreateGetFeralText);
    }
  }
}
