/*
 * Binds one list card's title to the name of a form type. It takes an item index and a
 * GameCheckFormsViewModel as layout variables, looks up the form configuration at that index, and
 * follows formInformation, then formType, then name, down to the title text. Each setter sets a
 * dirty bit and requests a rebind. executeBindings later copies and clears the bits under the
 * object lock and writes the text. A null link anywhere in the chain leaves the title set to null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.GameCheckFormsViewModel;
import app.model2.FormInformation;
import app.model2.FormType;
import app.model2.GetFormConfigurationResponse;

import com.iotb.gooutdoorsBHS.R;

public final class FormTypeItemBinding extends SingleTextItemBinding {
  /**
   * Bit 0x1 is the index, 0x2 the view model and 0x4 a full invalidation. The field starts with
   * every bit set, and the constructor narrows it to 0x4 through invalidateAll.
   */
  public long dirtyFlags = -1L;

  public FormTypeItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills two slots: the tagged card at slot 0 and the tagged title at slot 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private FormTypeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (TextView) bindings[1]);
    ((CardView) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
  public final boolean setVariable(int variableId, Object variable) {
    // Id 2 is the item index and id 3 the view model. Any other id returns false, so the caller
    // knows this layout has no such variable.
    if (2 == variableId) {
      this.itemIndex = (java.lang.Integer) variable;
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
      this.itemViewModel = (GameCheckFormsViewModel) variable;
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(3);
      requestRebind();
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer itemIndex = this.itemIndex;
    GameCheckFormsViewModel itemViewModel = this.itemViewModel;
    java.lang.String typeName = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // safeUnbox turns a null index into 0, so until an index is set the first form in the list
        // is read.
        int javaLangObjectUnboxitemIndex = ViewDataBinding.safeUnbox(itemIndex);
        FormType formType = null;
        FormInformation formInformation = null;
        GetFormConfigurationResponse getFormConfigurationResponse = null;

        if (itemViewModel != null) {
            // read itemViewModel.forms
            getFormConfigurationResponse = itemViewModel.getForms().get(javaLangObjectUnboxitemIndex);
        }
        if (getFormConfigurationResponse != null) {
            // read itemViewModel.forms.get(javaLangObjectUnboxitemIndex).formInformation
            formInformation = getFormConfigurationResponse.getFormInformation();
        }
        if (formInformation != null) {
            // read itemViewModel.forms.get(javaLangObjectUnboxitemIndex).formInformation.formType
            formType = formInformation.getFormType();
        }
        if (formType != null) {
            // read itemViewModel.forms.get(javaLangObjectUnboxitemIndex).formInformation.formType.name
            typeName = formType.getName();
        }
    }

    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, typeName);
    }
  }
}
