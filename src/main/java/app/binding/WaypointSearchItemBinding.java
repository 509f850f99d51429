/*
 * Binds a waypoint search result card from an item position (variable 2) and a ListViewModel
 * (variable 3). It fetches the MapMarker at that position and shows category joined with
 * subcategory as the title, latitude as the subtitle and longitude in a third text. Each setter
 * sets its own bit and requests a rebind. executeBindings copies the flags and rewrites all three
 * texts whenever any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.ListViewModel;
import app.model2.MapMarker;
import util.TextJoiner;

import com.iotb.gooutdoorsBHS.R;

public final class WaypointSearchItemBinding extends CardContentBinding {
  public final TextView mboundView3;

  public long dirtyFlags = -1L;
  /**
   * Holds the Integer item position from variable 2, stored as Object and cast back when binding.
   */
  public Object thumbnailViewModel;
  /**
   * Holds the ListViewModel from variable 3, also stored as Object.
   */
  public Object tagValue;

  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Only the image is untagged; slots 0 to 3 are the tagged card and three texts.
    viewIds.put(R.id.waypointSearchItemImage, 4);
  }

  public WaypointSearchItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  private WaypointSearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root,
          (ImageView) bindings[4],
          (TextView) bindings[1],
          (TextView) bindings[2],
          bindingComponent);
    ((CardView) bindings[0]).setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the position, 0x2 the list model and 0x4 a full invalidation; the 0x7 mask treats
        // all three alike.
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
    if (2 == variableId) {
      this.thumbnailViewModel = (java.lang.Integer) variable;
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
      this.tagValue = (ListViewModel) variable;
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
    java.lang.Integer thumbnailViewModel = (java.lang.Integer) this.thumbnailViewModel;
    ListViewModel tagValue = (ListViewModel) this.tagValue;
    java.lang.String categoryAndSubCategory = null;
    java.lang.String latitude = null;
    java.lang.String longitude = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // A null position unboxes to 0, so the first marker is shown until a position is set.
        int itemPosition = ViewDataBinding.safeUnbox(thumbnailViewModel);
        if (tagValue != null) {
            // read tagValue.getItem(itemPosition)
            MapMarker tagValueMapMarker1 = tagValue.getItem(itemPosition);
            categoryAndSubCategory = TextJoiner.join(tagValueMapMarker1.getCategory(), " - ", tagValueMapMarker1.getSubCategory());
            // For example, a marker whose latitude prints as 33.5 gives "Latitude: 33.5".
            latitude = "Latitude: " + tagValue.getItem(itemPosition).getLatitude();
            longitude = "Longitude: " + tagValue.getItem(itemPosition).getLongitude();
        }
    }
    // With no ListViewModel all three strings stay null, so the texts are cleared rather than kept
    // from an earlier item.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, longitude);
        TextViewBindingAdapter.setText(this.titleText, categoryAndSubCategory);
        TextViewBindingAdapter.setText(this.subtitleText, latitude);
    }
  }
}
