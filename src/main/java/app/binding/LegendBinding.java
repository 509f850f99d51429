/*
 * Abstract base for the legend binding that holds the legend recycler and title views;
 * LegendListBinding fills them from its mapped slots. The 0 passed to ViewDataBinding means no
 * observable fields are watched.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LegendBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final RecyclerView legendList;

  public final TextView legendTitle;

  static {
    // Fixed at 0 when the class is initialised.
    DEFAULT_VALUE = 0;
  }

  public LegendBinding(Object _bindingComponent, View _root, RecyclerView legendList,
      TextView legendTitle) {
    super(_bindingComponent, _root, 0);
    this.legendList = legendList;
    this.legendTitle = legendTitle;
  }

  /** Inflates item_legend_view and binds it through the data-binding mapper. */
  public static LegendBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is used, so no custom adapters are supplied.
    return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_legend_view, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
