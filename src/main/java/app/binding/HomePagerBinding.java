/*
 * Abstract data-binding base exposing a single ViewPager2, which the concrete subclass passes in
 * after mapping the layout's views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class HomePagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 homeViewPager;

  public HomePagerBinding(Object _bindingComponent, View _root,
      ViewPager2 homeViewPager) {
    super(_bindingComponent, _root, 0);
    this.homeViewPager = homeViewPager;
  }
}
