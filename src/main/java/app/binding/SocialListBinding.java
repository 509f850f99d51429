/*
 * Abstract base binding that exposes the social list recycler view and watches no observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SocialListBinding extends ViewDataBinding {

  public final RecyclerView socialList;

  public SocialListBinding(Object _bindingComponent, View _root, RecyclerView socialList) {
    super(_bindingComponent, _root, 0);
    this.socialList = socialList;
  }

}
