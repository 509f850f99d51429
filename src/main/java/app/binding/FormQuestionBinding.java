/*
 * Binds one question card of a form. setVariable stores a position and a FormViewModel and marks
 * dirty bits. executeBindings looks up the FormQuestion at that position, fills the help label
 * with its form label and the help text view with its help text, and sets the help text's
 * visibility. The constructor maps 35 view slots, hands most of them to FormQuestionBaseBinding,
 * keeps slot 2 as helpText, then marks a full rebind. The other views are only exposed to callers;
 * no data is written to them here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import app.model2.FormQuestion;
import app.harvest.FormViewModel;

public final class FormQuestionBinding extends FormQuestionBaseBinding {
  /**
   * Maps layout ids to slots 3 to 34 of the 35-slot array. Slot 0 is the root CardView, and slots
   * 1 and 2, read as helpLabel and helpText, are absent from this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.formQuestionEditPretext, 3);
    sViewsWithIds.put(R.id.formQuestionEditText, 4);
    sViewsWithIds.put(R.id.formQuestionDateRow, 5);
    sViewsWithIds.put(R.id.monthInput, 6);
    sViewsWithIds.put(R.id.dayInput, 7);
    sViewsWithIds.put(R.id.yearInput, 8);
    sViewsWithIds.put(R.id.calenderButton, 9);
    sViewsWithIds.put(R.id.formQuestionTimeEditText, 10);
    sViewsWithIds.put(R.id.formQuestionSpinnerPretext, 11);
    sViewsWithIds.put(R.id.googleMap, 12);
    sViewsWithIds.put(R.id.location, 13);
    sViewsWithIds.put(R.id.formQuestionSpinner, 14);
    sViewsWithIds.put(R.id.formQuestionRadio, 15);
    sViewsWithIds.put(R.id.formQuestionRadioButton, 16);
    sViewsWithIds.put(R.id.formQuestionAddress, 17);
    sViewsWithIds.put(R.id.formQuestionAddress1, 18);
    sViewsWithIds.put(R.id.formQuestionAddress2, 19);
    sViewsWithIds.put(R.id.formQuestionAddressCity, 20);
    sViewsWithIds.put(R.id.formQuestionAddressZip, 21);
    sViewsWithIds.put(R.id.formQuestionAddressState, 22);
    sViewsWithIds.put(R.id.questionShowImageButton, 23);
    sViewsWithIds.put(R.id.formQuestionDocumentUploader, 24);
    sViewsWithIds.put(R.id.formQuestionSelectImagePreview, 25);
    sViewsWithIds.put(R.id.formQuestionSelectImageButton, 26);
    sViewsWithIds.put(R.id.formQuestionLatLong, 27);
    sViewsWithIds.put(R.id.formQuestionLatTextField, 28);
    sViewsWithIds.put(R.id.formQuestionLongTextField, 29);
    sViewsWithIds.put(R.id.formQuestionGetCurrentLocationButton, 30);
    sViewsWithIds.put(R.id.formQuestionHarvestTagBusinessPinLayout, 31);
    sViewsWithIds.put(R.id.formQuestionEditTextTagNumber, 32);
    sViewsWithIds.put(R.id.formQuestionEditTextBusinessPIN, 33);
    sViewsWithIds.put(R.id.formQuestionLayoutCustomerVehicleInfo, 34);
  }

  // Bit 0: position changed, bit 1: view model changed, bit 2: full rebind.
  public long dirtyFlags = -1L;

  /**
   * Help text view from slot 2. It is declared here rather than in the base class, and it is the
   * only view whose visibility this binding sets.
   */
  public final TextView helpText;

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshotting and resetting the flags under the lock lets a concurrent setVariable keep its
    // bit for the following pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
        java.lang.Integer position = this.position;
        FormViewModel viewModel = this.formViewModel;
        long changedFlags = dirtyFlags & 0x7L;
        // 0 equals View.VISIBLE, so the help text stays shown unless a question with an empty or
        // null label is found.
        int helpTextVisibility = 0;
        java.lang.String viewModelGetQuestionGetFormLabel = null;
        java.lang.String viewModelGetQuestionGetHelpText;

        if (changedFlags != 0) {
            // A null position unboxes to 0, so the first question is used until a position
            // arrives.
            int androidDatabindingViewDataBindingPPosition = ViewDataBinding.safeUnbox(position);
            FormQuestion viewModelGetQuestionItem;
            if (viewModel != null) {
                    viewModelGetQuestionItem = viewModel.getQuestion(androidDatabindingViewDataBindingPPosition);
                    FormQuestion labelQuestion = viewModel.getQuestion(androidDatabindingViewDataBindingPPosition);
                    java.lang.String viewModelGetQuestionItemGetLabel;
                    if (labelQuestion != null) {
                            viewModelGetQuestionItemGetLabel = labelQuestion.getLabel();
                    } else {
                            viewModelGetQuestionItemGetLabel = null;
                    }
                    // The help text is hidden when the question has no label.
                    if (viewModelGetQuestionItemGetLabel == null || viewModelGetQuestionItemGetLabel.length() == 0) {
                            helpTextVisibility = View.GONE;
                    }
            } else {
                    viewModelGetQuestionItem = null;
            }
            // Example: position 4 with a question whose form label is "Name" and whose help text
            // is null puts "Name" in helpLabel and clears helpText. With no view model, both texts
            // become null and helpText stays visible.
            if (viewModelGetQuestionItem != null) {
                    viewModelGetQuestionGetHelpText = viewModelGetQuestionItem.getHelpText();
                    viewModelGetQuestionGetFormLabel = viewModelGetQuestionItem.getFormLabel();
            } else {
                    viewModelGetQuestionGetHelpText = null;
            }
        } else {
            viewModelGetQuestionGetHelpText = null;
        }
        // All three view updates run together on any dirty bit, so a change of position alone also
        // refreshes the visibility.
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.helpLabel, viewModelGetQuestionGetFormLabel);
            TextViewBindingAdapter.setText(this.helpText, viewModelGetQuestionGetHelpText);
            this.helpText.setVisibility(helpTextVisibility);
        }
  }

  public FormQuestionBinding(DataBindingComponent bindingComponent, View root) {
    // 35 slots: slot 0 is the root, slots 1 and 2 are the two help views, and slots 3 to 34 are
    // the ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
  }
  private FormQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (Button) bindings[9]
      , (EditText) bindings[7]
      , (CardView) bindings[0]
      , (LinearLayout) bindings[17]
      , (EditText) bindings[18]
      , (EditText) bindings[19]
      , (EditText) bindings[20]
      , (Spinner) bindings[22]
      , (EditText) bindings[21]
      , (LinearLayout) bindings[5]
      , (LinearLayout) bindings[24]
      , (TextView) bindings[3]
      , (EditText) bindings[4]
      , (EditText) bindings[33]
      , (EditText) bindings[32]
      , (Button) bindings[30]
      , (LinearLayout) bindings[31]
      , (TextView) bindings[1]
      , (LinearLayout) bindings[27]
      , (EditText) bindings[28]
      , (LinearLayout) bindings[34]
      , (EditText) bindings[29]
      , (LinearLayout) bindings[15]
      , (CheckBox) bindings[16]
      , (Button) bindings[26]
      , (ImageView) bindings[25]
      , (Spinner) bindings[14]
      , (TextView) bindings[11]
      , (EditText) bindings[10]
      , (TextView) bindings[13]
      , (EditText) bindings[6]
      , (Button) bindings[23]
      , (EditText) bindings[8]
      );
    // Only the root and the two views written in executeBindings have their tags reset to null.
    this.formCard.setTag(null);
    this.helpLabel.setTag(null);
    this.helpText = (TextView) bindings[2];
    this.helpText.setTag(null);
    // Registers this binding on the root under R.id.dataBinding so it can be retrieved from the
    // view.
    root.setTag(R.id.dataBinding, this);
    // Starts with the full-rebind bit so the help views are filled on the first pass.
    invalidateAll();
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
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, dropping the separate variable bits, since bit 2 already
        // forces every bound view to refresh.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
        // Only ids 2 (position) and 3 (view model) are accepted. Each sets its own bit, notifies
        // listeners of that id and schedules a pass, so setting both before the pass runs leaves
        // bits 0x3 for it.
        if (2 == variableId) {
            this.position = (java.lang.Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            if (3 != variableId) {
                return false;
            }
            this.formViewModel = (FormViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        }
    return true;
  }
}
