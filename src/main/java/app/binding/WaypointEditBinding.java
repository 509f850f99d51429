/*
 * Two-way binds three edit fields of a waypoint editor to the category, subcategory and color
 * LiveData of a ReportOptionsViewModel. Setting the view model and each LiveData change set
 * separate dirty bits. executeBindings re-registers observers for the LiveData it reads, copies
 * their values into the fields, and on a full invalidation installs text watchers. Each watcher
 * fires an InverseBindingListener that reads the field's text and writes it back into the matching
 * LiveData; that change then comes back through onFieldChange as a new dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.ReportOptionsViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class WaypointEditBinding extends ResultsListBinding {
  /**
   * Category field, tagged slot 1, bound both ways to categoryText.
   */
  public final EditText mboundView1;

  /**
   * Subcategory field, tagged slot 2, bound both ways to subcategoryText.
   */
  public final EditText mboundView2;

  /**
   * Bits: 0x1 subcategoryText changed, 0x2 colorText changed, 0x4 categoryText changed, 0x8 new
   * view model, 0x10 full invalidation.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // These untagged views are placed by id into slots 4 through 15 of the sixteen-slot array;
    // slots 0 to 3 hold the tagged scroll root and the three edit fields.
    viewIds.put(R.id.frameLayout13, 4);
    viewIds.put(R.id.categoryLabel, 5);
    viewIds.put(R.id.categoryRecycler, 6);
    viewIds.put(R.id.subCategoryLabel, 7);
    viewIds.put(R.id.subCategoryRecycler, 8);
    viewIds.put(R.id.colorLabel, 9);
    viewIds.put(R.id.colorRecycler, 10);
    viewIds.put(R.id.coordinatesLabel, 11);
    viewIds.put(R.id.coordinateLinearLayout, 12);
    viewIds.put(R.id.noteLabel, 13);
    viewIds.put(R.id.waypointCancelButton, 14);
    viewIds.put(R.id.waypointSaveButton, 15);
  }

  public WaypointEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIds));
  }

  private WaypointEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives the three lists, the color field from slot 3, and the cancel and
    // save buttons.
    super(bindingComponent, root,
          (RecyclerView) bindings[6],
          (RecyclerView) bindings[10],
          (EditText) bindings[3],
          (RecyclerView) bindings[8],
          (Button) bindings[14],
          (Button) bindings[15]);
    ((ScrollView) bindings[0]).setTag(null);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.searchEditText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only 0x10 is set, but every mask in executeBindings includes it, so a full invalidation
        // rebinds all three texts and also installs the watchers.
        dirtyFlags = 0x10L;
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
    if (3 == variableId) {
      setResultsViewModel((ReportOptionsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setResultsViewModel(ReportOptionsViewModel resultsViewModel) {
    // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new view model refreshes all three texts
    // but leaves the watchers as they are.
    this.resultsViewModel = resultsViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0, 1 and 2 must match the ids passed to updateLiveDataRegistration in
    // executeBindings, or a change is routed to the wrong dirty bit.
    switch (localFieldId) {
        case 0 :
            return onChangeResultsViewModelSubcategoryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeResultsViewModelColorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeResultsViewModelCategoryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeResultsViewModelSubcategoryText(androidx.lifecycle.MutableLiveData<java.lang.String> ResultsViewModelSubcategoryText, int fieldId) {
    // fieldId 0 means the LiveData's own value changed. Returning true makes the base class
    // request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeResultsViewModelColorText(androidx.lifecycle.MutableLiveData<java.lang.String> ResultsViewModelColorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeResultsViewModelCategoryText(androidx.lifecycle.MutableLiveData<java.lang.String> ResultsViewModelCategoryText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and cleared under the lock, so a change arriving during the pass sets
      // fresh bits and schedules another rebind instead of being lost.
      this.dirtyFlags = 0;
    }
    java.lang.String resultsViewModelSubcategoryTextD = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> ResultsViewModelColorTextD = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> resultsViewModelCategoryText = null;
    ReportOptionsViewModel resultsViewModel = this.resultsViewModel;
    java.lang.String resultsViewModelColorTextD = null;
    java.lang.String resultsViewModelCategoryTextD = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> resultsViewModelSubcategoryText = null;

    if ((dirtyFlags & 0x1fL) != 0) {
        // Example: after categoryText changes, dirtyFlags is 0x4. Both 0x4 & 0x19 and 0x4 & 0x1a
        // are zero, so only the 0x1c branch runs and only the category field is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {

                if (resultsViewModel != null) {
                    // read resultsViewModel.subcategoryText
                    resultsViewModelSubcategoryText = resultsViewModel.subcategoryText;
                }
                // Re-registering moves the observer to the current view model's LiveData, and a
                // null value removes it. LiveData is only observed while the binding has a
                // lifecycle owner.
                updateLiveDataRegistration(0, resultsViewModelSubcategoryText);


                if (resultsViewModelSubcategoryText != null) {
                    // read resultsViewModel.subcategoryText.d()
                    resultsViewModelSubcategoryTextD = resultsViewModelSubcategoryText.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (resultsViewModel != null) {
                    // read resultsViewModel.colorText
                    ResultsViewModelColorTextD = resultsViewModel.colorText;
                }
                updateLiveDataRegistration(1, ResultsViewModelColorTextD);


                if (ResultsViewModelColorTextD != null) {
                    // read resultsViewModel.colorText.d()
                    resultsViewModelColorTextD = ResultsViewModelColorTextD.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (resultsViewModel != null) {
                    // read resultsViewModel.categoryText
                    resultsViewModelCategoryText = resultsViewModel.categoryText;
                }
                updateLiveDataRegistration(2, resultsViewModelCategoryText);


                if (resultsViewModelCategoryText != null) {
                    // read resultsViewModel.categoryText.d()
                    resultsViewModelCategoryTextD = resultsViewModelCategoryText.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // TextViewBindingAdapter.setText leaves the view untouched when the text already matches,
        // which stops the watcher's write-back from looping.
        TextViewBindingAdapter.setText(this.mboundView1, resultsViewModelCategoryTextD);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Watchers are installed only on a full invalidation. The InverseBindingListener passed
        // last is called on each text change.
        TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidT);
        TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidT);
        TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchEditTextandroidT);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, resultsViewModelSubcategoryTextD);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // The color field comes from the base class as searchEditText, slot 3.
        TextViewBindingAdapter.setText(this.searchEditText, resultsViewModelColorTextD);
    }
  }

  /**
   * Writes the category field's text into categoryText. With no view model or no LiveData, the
   * edit is dropped.
   */
  public final InverseBindingListener mboundView1androidT = new InverseBindingListener() {
      @Override
        public final void onChange() {
          // Inverse of BindingAdapters2.getText(mboundView1)
          //         is resultsViewModel.categoryText.j(callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
          // resultsViewModel
          ReportOptionsViewModel resultsViewModel = WaypointEditBinding.this.resultsViewModel;

          if (resultsViewModel != null) {
              // resultsViewModel.categoryText
              androidx.lifecycle.MutableLiveData<java.lang.String> resultsViewModelCategoryText = resultsViewModel.categoryText;
              if (resultsViewModelCategoryText != null) {
                  // setValue must run on the main thread, which holds here because text watchers
                  // are called on the view's thread.
                  resultsViewModelCategoryText.setValue(callbackArg_0);
              }
          }
        }
    };

  /**
   * Same write-back for the subcategory field into subcategoryText.
   */
  public final InverseBindingListener mboundView2androidT = new InverseBindingListener() {
      @Override
        public final void onChange() {
          // Inverse of BindingAdapters2.getText(mboundView2)
          //         is resultsViewModel.subcategoryText.j(callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
          // resultsViewModel
          ReportOptionsViewModel resultsViewModel = WaypointEditBinding.this.resultsViewModel;

          if (resultsViewModel != null) {
              // resultsViewModel.subcategoryText
              androidx.lifecycle.MutableLiveData<java.lang.String> resultsViewModelSubcategoryText = resultsViewModel.subcategoryText;
              if (resultsViewModelSubcategoryText != null) {
                  resultsViewModelSubcategoryText.setValue(callbackArg_0);
              }
          }
        }
    };

  /**
   * Same write-back for the color field into colorText.
   */
  public final InverseBindingListener searchEditTextandroidT = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of BindingAdapters2.getText(searchEditText)
            //         is resultsViewModel.colorText.j(callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(searchEditText);
            // resultsViewModel
            ReportOptionsViewModel resultsViewModel = WaypointEditBinding.this.resultsViewModel;

            if (resultsViewModel != null) {
                // resultsViewModel.colorText
                androidx.lifecycle.MutableLiveData<java.lang.String> resultsViewModelColorText = resultsViewModel.colorText;
                if (resultsViewModelColorText != null) {
                    resultsViewModelColorText.setValue(callbackArg_0);
                }
            }
        }
    };
}
