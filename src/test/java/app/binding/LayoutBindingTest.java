package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each layout inflates under the app theme and its binding class finds every view it binds: the
 * root carries the tag the mapper checks, and the binding registers itself on the root.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    private void check(int layout, String name, BiFunction<Object, View, ViewDataBinding> bind) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        assertEquals("layout/" + name + "_0", root.getTag());
        ViewDataBinding binding = bind.apply(null, root);
        assertSame(root, binding.getRoot());
        assertSame(binding, DataBindingUtil.getBinding(root));
        binding.executePendingBindings();
    }

    @Test
    public void layoutsBindThroughTheirBindingClasses() {
        check(R.layout.attachment_entry, "attachment_entry", (c, v) -> new AttachmentBinding(null, v));
        check(R.layout.fragment_harvest_confirmation_page_dialog, "fragment_harvest_confirmation_page_dialog",
                (c, v) -> new HarvestConfirmationDialogBinding(null, v));
        check(R.layout.fragment_form, "fragment_form", (c, v) -> new FragmentFormBinding(null, v));
        check(R.layout.fragment_hunting_regulation, "fragment_hunting_regulation",
                (c, v) -> new FragmentHuntingRegulationBinding(null, v));
        check(R.layout.fragment_pdf_preview, "fragment_pdf_preview", (c, v) -> new PdfLayoutBinding(null, v));
        check(R.layout.fragment_pop_up, "fragment_pop_up", (c, v) -> new PopUpContentBinding(null, v));
        check(R.layout.item_bird_taxonomy_view, "item_bird_taxonomy_view", (c, v) -> new TaxonomyBinding(null, v));
        check(R.layout.fragment_home_view_pager, "fragment_home_view_pager", (c, v) -> new HomePagerBindingImpl(null, v));
        check(R.layout.hard_hard_recycler_view_item, "hard_hard_recycler_view_item",
                (c, v) -> new HardcardItemBinding(null, v));
        check(R.layout.harvest_confirmation_page_recycler_view_layout, "harvest_confirmation_page_recycler_view_layout",
                (c, v) -> new HarvestConfirmationBinding(null, v));
        check(R.layout.harvest_history_question_item, "harvest_history_question_item",
                (c, v) -> new QuestionAnswerRowBinding(null, v));
        check(R.layout.item_basemap_view, "item_basemap_view", (c, v) -> new ImageTextItemBindingImpl(null, v));
        check(R.layout.item_layers_view, "item_layers_view", (c, v) -> new LayerItemBindingImpl(null, v));
        check(R.layout.item_legend_child_view, "item_legend_child_view", (c, v) -> new LegendSubItemBinding(null, v));
        check(R.layout.item_legend_view, "item_legend_view", (c, v) -> new LegendListBinding(null, v));
        check(R.layout.item_sketch_mode, "item_sketch_mode", (c, v) -> new ColorSwatchBinding(null, v));
        check(R.layout.my_spinner, "my_spinner", (c, v) -> new DropdownItemBinding(null, v));
        check(R.layout.ssnpopup, "ssnpopup", (c, v) -> new SsnBinding(null, v));
        check(R.layout.vessel_recycler_item, "vessel_recycler_item", (c, v) -> new VesselDetailsBinding(null, v));
        check(R.layout.wma_filter_diaog_spinner_item_recycled_view, "wma_filter_diaog_spinner_item_recycled_view",
                (c, v) -> new WmaSpinnerFilterBinding(null, v));
    }
}
