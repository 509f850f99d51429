/*
 * Binds the social feed layout to SocialListBinding, passing only the recycler in slot 3 up to the
 * base. The title (slot 1) and image (slot 2) are found by id through sViewsWithIds. invalidateAll
 * sets mDirtyFlags and requests a rebind, executeBindings resets it to 0, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.ItemListViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class SocialFeedBinding extends SocialListBinding {

  public long mDirtyFlags;

  public SocialFeedBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private SocialFeedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[3]);
    ImageView image = (ImageView) bindings[2];
    TextView title = (TextView) bindings[1];
    // Overwritten with 0x2 by invalidateAll below.
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Registers this binding on the root so DataBindingUtil.getBinding can find it.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView10, 1);
    sViewsWithIds.put(R.id.imageView2, 2);
    sViewsWithIds.put(R.id.recycleSocialList, 3);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }

  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Nonzero, so hasPendingBindings returns true until the next executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Returns true only for id 3 and false for any other id. A value for id 3 that is not an
      // ItemListViewModel throws ClassCastException.
      if (3 == variableId) {
        ItemListViewModel listener = (ItemListViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

}
