/*
 * Binds a license list page two ways between emptyText and the view model's introMessage LiveData.
 * executeBindings registers an observer on introMessage as local field 0 and copies its value into
 * emptyText. A LiveData change comes back through onFieldChange, sets bit 0 and triggers another
 * pass. On a full rebind, the pass also installs a text watcher so edits in emptyText flow back
 * into introMessage through emptyTextandroidTextAttrChanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.CustomerViewModel;

public final class LicenseListBinding extends ListBaseBinding2  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 2 to 5 of a six-slot array; slot 0 is the FrameLayout root and slot 1 is emptyText.
    sViewsWithIds.put(R.id.licenseListBackground, 2);
    sViewsWithIds.put(R.id.licenseListPageLayout, 3);
    sViewsWithIds.put(R.id.licenseList, 4);
    sViewsWithIds.put(R.id.addLicenseButton, 5);
  }

  public final FrameLayout mboundView0;

  // Writes text edited in emptyText back into the view model's intro message.
  public final InverseBindingListener emptyTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public final void onChange() {
      ListBaseBinding2 binding = LicenseListBinding.this;
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.emptyText);
      CustomerViewModel viewModel = binding.viewModel;
      // Both null checks turn an edit made before a view model or its LiveData exists into a
      // no-op.
      if (viewModel != null) {
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIntroMessage = viewModel.introMessage;
        if (viewModelIntroMessage != null) {
            viewModelIntroMessage.setValue(callbackArg_0);
        }
      }
    }
  };

  public long dirtyFlags = -1L;

  public LicenseListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private LicenseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 is the add button, slot 1 is emptyText and slot 4 is the RecyclerView.
    super(bindingComponent, root
      , (Button) bindings[5]
      , (TextView) bindings[1]
      , (RecyclerView) bindings[4]
      );
    this.emptyText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 2 is the only bit that makes executeBindings install the text watcher.
        dirtyFlags = 0x4L;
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((CustomerViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    @Override
    public final void setViewModel(CustomerViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 1 marks a new view model, so the next pass moves the observer to that model's
        // introMessage.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelIntroMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIntroMessage(androidx.lifecycle.MutableLiveData viewModelIntroMessage, int fieldId) {
    // LiveData notifications arrive with fieldId 0; any other id is ignored and reported as
    // unhandled.
    if (fieldId == 0) {
      synchronized(this) {
          // Only marks bit 0; the caller schedules the rebind when this returns true.
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    CustomerViewModel viewModel = this.viewModel;
    // Any of bits 0 to 2 makes the pass re-read introMessage: a value change, a new view model or
    // a full rebind.
    long changedFlags = 0x7L & dirtyFlags;
    java.lang.String viewModelIntroMessageGetValue = null;

    if (changedFlags != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIntroMessage;
            if (viewModel != null) {
                viewModelIntroMessage = viewModel.introMessage;
            } else {
                viewModelIntroMessage = null;
            }
            // Passing null when there is no view model removes the observer from any previous
            // introMessage.
            updateLiveDataRegistration(0, viewModelIntroMessage);
            if (viewModelIntroMessage != null) {
                viewModelIntroMessageGetValue = viewModelIntroMessage.getValue();
            }
    }
    if (changedFlags != 0) {
        TextViewBindingAdapter.setText(this.emptyText, viewModelIntroMessageGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Runs only on a full rebind, so the watcher is attached once per invalidateAll rather
        // than on every value change.
        TextViewBindingAdapter.setTextWatcher(this.emptyText, null, null, null, emptyTextandroidTextAttrChanged);
    }
  }
}
