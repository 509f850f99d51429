/*
 * Keeps a customer header in sync with five String LiveData fields of a
 * HarvestHistoryPageViewModel. setViewModel stores the model and marks every field stale.
 * executeBindings then registers each LiveData in its own slot, so a later value change calls
 * onFieldChange with that slot number; that call sets only that field's bit, and another pass
 * follows. Each pass takes and clears pendingFlags under the lock, then updates only the views
 * whose masks overlap the taken bits; null or empty hunter or boater text hides its view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.HarvestHistoryPageViewModel;

import com.talderix.gooutdoors.views.LicenseTabView;
import com.iotb.gooutdoorsBHS.R;

/**
 * Binds five LiveData text fields of a HarvestHistoryPageViewModel to the customer header and
 * passes the view model to licenseTab. The bits of pendingFlags follow the flag mapping at the
 * end of the class.
 */
public final class CustomerLicensesBinding extends LicenseTabBinding {
  /**
   * Slots 7 to 15 are views found by id and handed to the super constructor. Slots 0 to 6 hold the
   * root and the bound views and have no entry here.
   */
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;

  public CustomerLicensesBinding(DataBindingComponent bindingComponent, View root) {
    // The array length 16 must stay above the largest index read in the constructor, 15.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, idMap));
  }

  private CustomerLicensesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[13], (TextView) bindings[5], (RecyclerView) bindings[7],
        (Button) bindings[9], (ImageView) bindings[14], (TextView) bindings[4], (LicenseTabView) bindings[6],
        (Button) bindings[10], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (Button) bindings[12], (ContentLoadingProgressBar) bindings[15]);
    // invalidateAll below overwrites this with 0x40, the invalidate-all bit, which is part of
    // every mask in executeBindings.
    pendingFlags = -1L;
    imageText.setTag(null);
    titleText.setTag(null);
    licenseTab.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    label1.setTag(null);
    label2.setTag(null);
    label3.setTag(null);
    // Storing the binding under R.id.dataBinding lets code that holds only the root view find this
    // binding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  static {
    idMap.put(R.id.customerLicenseRecycler, 7);
    idMap.put(R.id.buttonLinearLayout, 8);
    idMap.put(R.id.customerOptionsButton, 9);
    idMap.put(R.id.syncCustomerLicButton, 10);
    idMap.put(R.id.bottomButtonsLinearLayout, 11);
    idMap.put(R.id.viewCustomerProfileButton, 12);
    idMap.put(R.id.autoRenewLicensesButton, 13);
    idMap.put(R.id.customerQRCode, 14);
    idMap.put(R.id.loadingIndicator, 15);
  }


  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 0x40 alone enters every block of executeBindings, including the visibility and
      // licenseTab step.
      pendingFlags = 64L;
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
    // localFieldId is the slot number given to updateLiveDataRegistration: 0 hunterText, 1
    // nameText, 2 customerIdText, 3 boaterText, 4 birthDateText. Changing that order on one side
    // only would route a change to the wrong bit.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHunterText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
      case 1 :
        return onChangeViewModelNameText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
      case 2 :
        return onChangeViewModelCustomerIdText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
      case 3 :
        return onChangeViewModelBoaterText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
      case 4 :
        return onChangeViewModelBirthDateText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelHunterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHunterText, int fieldId) {
    // Only fieldId 0 is handled. Returning true makes the framework request a rebind for the bit
    // just set; any other fieldId is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameText, int fieldId) {
    // Same pattern with bit 0x2, which the 0x62 masks use to refresh label1.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCustomerIdText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCustomerIdText, int fieldId) {
    // Bit 0x4 drives label3 through mask 0x64.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelBoaterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBoaterText, int fieldId) {
    // Bit 0x8 refreshes imageText's text through mask 0x68; its visibility sits under mask 0x60,
    // which this bit does not reach.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelBirthDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBirthDateText, int fieldId) {
    // Bit 0x10 drives label2 through mask 0x70.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 3 is the view model and goes through setViewModel, so the same bit and
    // notification apply; other ids return false.
    if (3 == variableId) {
      setViewModel((HarvestHistoryPageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(HarvestHistoryPageViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x20 is part of every mask in D(), so a new view model rereads all five fields and
      // rebinds licenseTab.
      pendingFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long pendingFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits in one locked step keeps changes that arrive during this pass
      // for the next pass.
      pendingFlags = this.pendingFlags;
      this.pendingFlags = 0;
    }
    java.lang.String viewModelHunterTextGet = null;
    int viewModelBoaterTextViewboatertextvisibility1 = 0;
    java.lang.String viewModelNameTextGet = null;
    java.lang.String viewModelCustomerIdTextGet = null;
    boolean viewModelBoaterTextViewboatertextempty1 = false;
    int viewModelHunterTextViewhunnertextvisibilityGone1 = 0;
    java.lang.String viewModelBirthDateTextGet = null;
    java.lang.String viewModelBoaterTextGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHunterText = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameText = null;
    java.lang.CharSequence viewModelHunterTextViewhunnertext1 = null;
    boolean viewModelHunterTextViewhunnertextempty1 = false;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomerIdText = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBoaterText = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBirthDateText = null;
    java.lang.CharSequence viewModelBoaterTextViewboatertext1 = null;
    // The view model is read once into a local, so the whole pass uses one instance even if
    // setViewModel runs meanwhile.
    HarvestHistoryPageViewModel viewModel = mViewModel;

    // 0x7f covers all seven bits, so any pending change enters here.
    if ((pendingFlags & 0x7fL) != 0) {


      // Mask 0x61 is hunterText's bit plus the view-model and invalidate-all bits. For example, a
      // hunterText change alone (0x1) rereads hunterText and resets titleText's text while
      // skipping the other fields.
      if ((pendingFlags & 0x61L) != 0) {

        if (viewModel != null) {
          // read viewModel.hunterText
          viewModelHunterText = viewModel.hunterText;
        }
        // Registration runs even when the value is null; this drops any earlier registration in
        // slot 0, so an old view model's LiveData no longer triggers rebinds.
        updateLiveDataRegistration(0, viewModelHunterText);


        if (viewModelHunterText != null) {
          // read viewModel.hunterText.getValue()
          viewModelHunterTextGet = viewModelHunterText.getValue();
        }
      }
      if ((pendingFlags & 0x62L) != 0) {

        if (viewModel != null) {
          // read viewModel.nameText
          viewModelNameText = viewModel.nameText;
        }
        updateLiveDataRegistration(1, viewModelNameText);


        if (viewModelNameText != null) {
          // read viewModel.nameText.getValue()
          viewModelNameTextGet = viewModelNameText.getValue();
        }
      }
      // Mask 0x60 fires only for a new view model or invalidate-all; a single LiveData change does
      // not recompute visibility here.
      if ((pendingFlags & 0x60L) != 0) {


        if (viewModel != null) {
          // read viewModel.hunterText.getValue()
          viewModelHunterTextViewhunnertext1 = viewModel.hunterText.getValue();
          // an empty hunter text hides its view
          viewModelHunterTextViewhunnertextempty1 = viewModelHunterTextViewhunnertext1 == null || viewModelHunterTextViewhunnertext1.length() == 0;
          // Null or empty text gives GONE, otherwise VISIBLE; for example, a hunterText of ""
          // hides titleText. With no view model both values stay 0, which equals View.VISIBLE.
          viewModelHunterTextViewhunnertextvisibilityGone1 = ((viewModelHunterTextViewhunnertextempty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

          // read viewModel.boaterText.getValue()
          viewModelBoaterTextViewboatertext1 = viewModel.boaterText.getValue();
          // an empty boater text hides its view
          viewModelBoaterTextViewboatertextempty1 = viewModelBoaterTextViewboatertext1 == null || viewModelBoaterTextViewboatertext1.length() == 0;
          viewModelBoaterTextViewboatertextvisibility1 = ((viewModelBoaterTextViewboatertextempty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
      }
      // The same read-and-register step follows for customerIdText in slot 2, boaterText in slot 3
      // and birthDateText in slot 4.
      if ((pendingFlags & 0x64L) != 0) {

        if (viewModel != null) {
          // read viewModel.customerIdText
          viewModelCustomerIdText = viewModel.customerIdText;
        }
        updateLiveDataRegistration(2, viewModelCustomerIdText);


        if (viewModelCustomerIdText != null) {
          // read viewModel.customerIdText.getValue()
          viewModelCustomerIdTextGet = viewModelCustomerIdText.getValue();
        }
      }
      if ((pendingFlags & 0x68L) != 0) {

        if (viewModel != null) {
          // read viewModel.boaterText
          viewModelBoaterText = viewModel.boaterText;
        }
        updateLiveDataRegistration(3, viewModelBoaterText);


        if (viewModelBoaterText != null) {
          // read viewModel.boaterText.getValue()
          viewModelBoaterTextGet = viewModelBoaterText.getValue();
        }
      }
      if ((pendingFlags & 0x70L) != 0) {

        if (viewModel != null) {
          // read viewModel.birthDateText
          viewModelBirthDateText = viewModel.birthDateText;
        }
        updateLiveDataRegistration(4, viewModelBirthDateText);


        if (viewModelBirthDateText != null) {
          // read viewModel.birthDateText.getValue()
          viewModelBirthDateTextGet = viewModelBirthDateText.getValue();
        }
      }
    }
    // Views are written only for the bits taken, so a view this pass does not affect keeps its
    // current state.
    if ((pendingFlags & 0x68L) != 0) {
      // titleText shows hunterText, imageText shows boaterText, label1 nameText, label2
      // birthDateText and label3 customerIdText. A null text reaches setText when the view model
      // or its LiveData is missing.
      TextViewBindingAdapter.setText(this.imageText, viewModelBoaterTextGet);
    }
    if ((pendingFlags & 0x60L) != 0) {
      this.imageText.setVisibility(viewModelBoaterTextViewboatertextvisibility1);
      this.titleText.setVisibility(viewModelHunterTextViewhunnertextvisibilityGone1);
      // licenseTab receives the same view model, null included, whenever a new one is set or
      // everything is invalidated.
      this.licenseTab.setViewModel(viewModel);
    }
    if ((pendingFlags & 0x61L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelHunterTextGet);
    }
    if ((pendingFlags & 0x62L) != 0) {
      TextViewBindingAdapter.setText(this.label1, viewModelNameTextGet);
    }
    if ((pendingFlags & 0x70L) != 0) {
      TextViewBindingAdapter.setText(this.label2, viewModelBirthDateTextGet);
    }
    if ((pendingFlags & 0x64L) != 0) {
      TextViewBindingAdapter.setText(this.label3, viewModelCustomerIdTextGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.hunterText
      flag 1 (0x2L): viewModel.nameText
      flag 2 (0x4L): viewModel.customerIdText
      flag 3 (0x8L): viewModel.boaterText
      flag 4 (0x10L): viewModel.birthDateText
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): invalidate all
    flag mapping end*/
}
