package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.talderix.gooutdoors.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout the app's mapper maps inflates in an activity under the app theme and binds through
 * DataBindingUtil.bind, and again through DataBindingUtil.inflate: the root carries the tag the
 * mapper checks, the mapper builds a binding that finds every view it binds, and the binding
 * registers itself on the root.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyMappedLayoutBindsThroughDataBindingUtil() {
        FragmentActivity context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        SparseIntArray layouts = DataBinderMapperImpl.layoutIds;
        assertEquals(79, layouts.size());
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            String name = context.getResources().getResourceEntryName(layout);
            try {
                View root = inflater.inflate(layout, new FrameLayout(context), false);
                assertEquals("layout/" + name + "_0", root.getTag());
                ViewDataBinding bound = DataBindingUtil.bind(root);
                assertSame(root, bound.getRoot());
                assertSame(bound, DataBindingUtil.getBinding(root));
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
                assertSame(bound.getClass(), binding.getClass());
            } catch (RuntimeException | AssertionError e) {
                failures.append(name).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }
}
