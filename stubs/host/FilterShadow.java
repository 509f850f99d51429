// Stand-in for a phone's list filtering (android.widget.Filter) on the host: Robolectric's own Filter shadow runs
// performFiltering on the calling thread, where the places search's blocking wait for its answer (Tasks.await) is
// refused. This shadow implements nothing, so the platform's Filter runs as on a phone: performFiltering on its
// "Filter" worker thread, publishResults back on the main looper.
package host;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

@Implements(Filter.class)
public class FilterShadow {}
