/*
 * Concrete image-and-title binding for a layout with no expressions. It maps the root, image and
 * title, registers itself on the root, and keeps only the dirty-flag bookkeeping ViewDataBinding
 * needs. invalidateAll sets a single bit so hasPendingBindings reports work, and executeBindings
 * does nothing but clear it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class ImageTextItemBindingImpl extends ImageTextItemBinding {
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // The image and title have no binding tag, so these ids place them in slots 1 and 2 of the
    // three-slot array; slot 0 is the tagged root layout.
    viewIds.put(R.id.iv_lay, 1);
    viewIds.put(R.id.tv_title, 2);
  }

  public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  private ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (ImageView) bindings[1],
          (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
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
    // Id 2 is accepted, but the cast still runs, so a value that is not an Integer throws
    // ClassCastException.
    if (2 == variableId) {
      // The position is accepted, but nothing in this layout is bound to it
      java.lang.Integer position = (java.lang.Integer) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
