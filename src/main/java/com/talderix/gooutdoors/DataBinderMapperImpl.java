/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding for the
 * app's data-bound layouts. A static SparseIntArray gives each known layout a small index from 1
 * to 79. getDataBinder switches on that index, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the binding class paired with that case. getLayoutId works
 * the other way, from a tag string back to a resource id, by reflection on R.layout.
 * collectDependencies supplies one extra mapper from the androidx library, and the view-array
 * overload and convertBrIdToString return null after their checks.
 */
package com.talderix.gooutdoors;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import util.HashUtils;

import com.iotb.gooutdoorsBHS.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.AttachmentBinding;
import app.binding.BirdDetailBinding;
import app.binding.BirdTrailLocationBinding;
import app.binding.CardTextBinding;
import app.binding.ColorSwatchBinding;
import app.binding.ConfirmationHistoryBinding;
import app.binding.ConfirmationHistoryBinding2;
import app.binding.ContactMethodBinding;
import app.binding.CustomerItemBinding;
import app.binding.CustomerLicensesBinding;
import app.binding.CustomerSelectorBinding;
import app.binding.DropPinBinding;
import app.binding.DropdownItemBinding;
import app.binding.EventDetailBinding;
import app.binding.ExemptHarvestBinding;
import app.binding.FeedingTimeBinding;
import app.binding.ForecastBinding;
import app.binding.FormQuestionBinding;
import app.binding.FormTypeItemBinding;
import app.binding.FragmentFormBinding;
import app.binding.FragmentHuntingRegulationBinding;
import app.binding.HardCardBinding;
import app.binding.HardCardBinding2;
import app.binding.HardcardItemBinding;
import app.binding.HarvestConfirmationBinding;
import app.binding.HarvestConfirmationDialogBinding;
import app.binding.HarvestFormContentBinding;
import app.binding.HarvestHistoryBinding;
import app.binding.HarvestListBinding;
import app.binding.HarvestReportBinding;
import app.binding.HarvestTagBinding;
import app.binding.HomePagerBindingImpl;
import app.binding.HomeTilesBindingImpl;
import app.binding.ImageTextItemBindingImpl;
import app.binding.ItemDigitalHardcardBinding;
import app.binding.RegulationItemBinding;
import app.binding.SpeciesItemBinding;
import app.binding.RegulationsBinding;
import app.binding.ListItemBinding2;
import app.binding.AdvisoryDetailBinding;
import app.binding.KeyDateBinding;
import app.binding.KeyDateSignupBinding;
import app.binding.LayerItemBindingImpl;
import app.binding.LegendListBinding;
import app.binding.LegendSubItemBinding;
import app.binding.LicenseBinding;
import app.binding.LicenseCardBinding;
import app.binding.LicenseItemBinding;
import app.binding.LicenseListBinding;
import app.binding.LicenseLookupFormBinding;
import app.binding.HuntItemBinding;
import app.binding.ListFragmentBinding;
import app.binding.ListItemBinding;
import app.binding.MapCategoryBinding;
import app.binding.MapFragmentBindingImpl;
import app.binding.MapHeaderBinding;
import app.binding.PdfLayoutBinding;
import app.binding.LicenseViewViewModel;
import app.binding.PopUpContentBinding;
import app.binding.QuestionAnswerRowBinding;
import app.binding.RegulationBindingImpl;
import app.binding.SocialFeedBinding;
import app.binding.SsnBinding;
import app.binding.SunMoonBinding;
import app.binding.TaxonomyBinding;
import app.binding.TideListBinding;
import app.binding.TideListBinding2;
import app.binding.TideScreenBinding;
import app.binding.ToolboxItemBinding;
import app.binding.VesselDetailsBinding;
import app.binding.ViolationReportBinding;
import app.binding.ViolationTimeBinding;
import app.binding.WaypointEditBinding;
import app.binding.WaypointItemBinding;
import app.binding.WaypointSearchBinding;
import app.binding.WaypointSearchItemBinding;
import app.binding.WmaBinding;
import app.binding.WmaFilterDialogBinding;
import app.binding.WmaSpinnerFilterBinding;

/**
 * All three lookup methods read the static table below, and none of them changes it after the
 * initializer has filled it. Each of them treats an index of 0 as meaning that the layout does not
 * belong to this mapper. That works because SparseIntArray.get returns 0 for a key that was never
 * put, which is why the numbering starts at 1 and not 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local binding index used by getDataBinder.
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 79 equals the number of put calls below, so the array does not
        // have to grow while it is being filled. SparseIntArray still grows by itself if more
        // entries are added, so the number is only a size hint and not a limit. Keys are kept
        // sorted by resource id and found by binary search, so the order of the puts has no effect
        // on lookups.
        SparseIntArray sparseIntArray = new SparseIntArray(79);
        // The field is assigned before the first put, so the rest of the block can write through
        // layoutIds. Both names refer to the same array.
        layoutIds = sparseIntArray;
        // Indices must stay unique and above 0, because an index of 0 could not be told apart from
        // a missing key in getDataBinder and getLayoutId. Each index stored here has exactly one
        // case with the same number in the switch of getDataBinder. A new layout therefore needs
        // both a put with a new index and a matching case label.
        sparseIntArray.put(R.layout.attachment_entry, 1);
        layoutIds.put(R.layout.fragment_arc_g_i_s_maps, 2);
        layoutIds.put(R.layout.fragment_bird_trail_location_list_page, 3);
        layoutIds.put(R.layout.fragment_enotch_page, 4);
        layoutIds.put(R.layout.fragment_exempt_report, 5);
        layoutIds.put(R.layout.fragment_feeding_page, 6);
        layoutIds.put(R.layout.fragment_form, 7);
        layoutIds.put(R.layout.fragment_go_sd_map_item, 8);
        layoutIds.put(R.layout.fragment_go_sd_portal_items, 9);
        layoutIds.put(R.layout.fragment_hard_card_page, 10);
        layoutIds.put(R.layout.fragment_harvest_confirmation_page_dialog, 11);
        layoutIds.put(R.layout.fragment_harvest_history_page, 12);
        layoutIds.put(R.layout.fragment_harvest_list_page, 13);
        layoutIds.put(R.layout.fragment_harvest_report_page, 14);
        layoutIds.put(R.layout.fragment_home_page_new, 15);
        layoutIds.put(R.layout.fragment_home_view_pager, 16);
        layoutIds.put(R.layout.fragment_hunter_reporting_page, 17);
        layoutIds.put(R.layout.fragment_hunting_regulation, 18);
        layoutIds.put(R.layout.fragment_keydate_signup_page, 19);
        layoutIds.put(R.layout.fragment_keydate_view, 20);
        layoutIds.put(R.layout.fragment_license_list_page, 21);
        layoutIds.put(R.layout.fragment_license_lookup, 22);
        layoutIds.put(R.layout.fragment_license_view, 23);
        layoutIds.put(R.layout.fragment_list_view, 24);
        layoutIds.put(R.layout.fragment_new_waypoint_page, 25);
        layoutIds.put(R.layout.fragment_pdf_preview, 26);
        layoutIds.put(R.layout.fragment_pop_up, 27);
        layoutIds.put(R.layout.fragment_regulation, 28);
        layoutIds.put(R.layout.fragment_report_wildlife_violation, 29);
        layoutIds.put(R.layout.fragment_social_media_page, 30);
        layoutIds.put(R.layout.fragment_solar_lunar_page, 31);
        layoutIds.put(R.layout.fragment_tide_page, 32);
        layoutIds.put(R.layout.fragment_w_m_a_list, 33);
        layoutIds.put(R.layout.fragment_waypoint_page, 34);
        layoutIds.put(R.layout.fragment_waypoint_search_page, 35);
        // The indices follow the sorted order of the layout names, not the numeric resource ids.
        // Inserting a layout in name order would shift every later index together with its case
        // label. Appending it at index 80 shifts nothing.
        layoutIds.put(R.layout.hard_hard_recycler_view_item, 36);
        layoutIds.put(R.layout.harvest_confirmation_page_recycler_view_layout, 37);
        layoutIds.put(R.layout.harvest_history_question_item, 38);
        layoutIds.put(R.layout.item_basemap_view, 39);
        layoutIds.put(R.layout.item_bird_stop_view, 40);
        layoutIds.put(R.layout.item_bird_taxonomy_view, 41);
        layoutIds.put(R.layout.item_customer_list, 42);
        layoutIds.put(R.layout.item_customerlicense_view, 43);
        layoutIds.put(R.layout.item_digital_hardcard, 44);
        layoutIds.put(R.layout.item_enotch_tag_view, 45);
        layoutIds.put(R.layout.item_feeding_view, 46);
        layoutIds.put(R.layout.item_form_view, 47);
        layoutIds.put(R.layout.item_go_sd_map_item_view, 48);
        layoutIds.put(R.layout.item_go_sd_portal_item_view, 49);
        layoutIds.put(R.layout.item_harvest_enotch_history, 50);
        layoutIds.put(R.layout.item_harvest_history, 51);
        layoutIds.put(R.layout.item_harvestform_list, 52);
        layoutIds.put(R.layout.item_hunting_regulation_view, 53);
        layoutIds.put(R.layout.item_key_date_data, 54);
        layoutIds.put(R.layout.item_layers_view, 55);
        layoutIds.put(R.layout.item_legend_child_view, 56);
        layoutIds.put(R.layout.item_legend_view, 57);
        layoutIds.put(R.layout.item_leq_license_view, 58);
        layoutIds.put(R.layout.item_list_view, 59);
        layoutIds.put(R.layout.item_regulation_view, 60);
        layoutIds.put(R.layout.item_sketch_mode, 61);
        layoutIds.put(R.layout.item_social_list_view, 62);
        layoutIds.put(R.layout.item_tide_view, 63);
        layoutIds.put(R.layout.item_toolbox_view, 64);
        layoutIds.put(R.layout.item_waterfowl_blind_view, 65);
        layoutIds.put(R.layout.item_waypoint_button, 66);
        layoutIds.put(R.layout.item_waypoint_search, 67);
        layoutIds.put(R.layout.item_wild_contact_view, 68);
        layoutIds.put(R.layout.item_wild_report_view, 69);
        layoutIds.put(R.layout.license_hard_card_view, 70);
        layoutIds.put(R.layout.license_tab_view_layout, 71);
        layoutIds.put(R.layout.maps_toolbar, 72);
        layoutIds.put(R.layout.my_spinner, 73);
        layoutIds.put(R.layout.ssnpopup, 74);
        layoutIds.put(R.layout.tag_list, 75);
        layoutIds.put(R.layout.vessel_recycler_item, 76);
        layoutIds.put(R.layout.wma_event_recycled_item, 77);
        layoutIds.put(R.layout.wma_filter_dialog_layout, 78);
        // This is the last entry. Its index, 79, is both the number of entries and the highest
        // case label, so the switch covers every value from 1 to 79 with no gaps.
        layoutIds.put(R.layout.wma_filter_diaog_spinner_item_recycled_view, 79);
    }

    /**
     * The data binding library combines the mappers it collects. A layout that this class answers
     * with null or 0 can therefore still be resolved by the androidx base-adapters mapper returned
     * here.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list is sized for exactly one element, because only one dependency is ever added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new mapper instance and a new list are built on every call; nothing in this class
        // keeps either one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The single-view lookup works in two steps. First the resource id is turned into the local
     * index; an id missing from the table gives 0, and the method returns null without touching
     * the view. For a known id, the view's tag must be present and must equal that layout's
     * expected string, or an exception is thrown. Example: for layoutId R.layout.fragment_form,
     * get returns 7. Case 7 then requires the tag "layout/fragment_form_0", and on a match a
     * FragmentFormBinding is built over component and view.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Every value stored in the table lies between 1 and 79. So the only way to get a value
        // that is not positive is a key that was never put, for which get returns 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only layout ids from this table go on to the tag checks. Any other id skips straight to
        // the final null return, and neither the view nor the component is used.
        if(localizedLayoutId > 0) {
            // The tag is read once and the same object is used for both the null check and the
            // case comparison.
            final Object tag = view.getTag();
            // A null tag is rejected for every known layout before the switch runs. It raises a
            // plain RuntimeException, which keeps it separate from the IllegalArgumentException
            // each case throws for a tag that is present but wrong.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. With the table as filled above, every value from 1 to 79
            // has a case, and each case ends in either a return or a throw. So once inside the
            // switch, the method never falls through to the null return.
            switch(localizedLayoutId) {
                case  1:
                {
                    // The string literal is the receiver of equals. A tag that is not a String, or
                    // a String naming another layout, therefore just fails the comparison instead
                    // of throwing ClassCastException, and control drops to the
                    // IllegalArgumentException below. The "_0" suffix is the same form that
                    // getLayoutId parses.
                    if ("layout/attachment_entry_0".equals(tag)) {
                        return new AttachmentBinding(component, view);
                    }
                    // This is thrown when a tag is present but does not match this layout. The
                    // layout name text and the received tag object are both passed to
                    // HashUtils.concat to build the message, so the rejected value is part of the
                    // error.
                    throw new IllegalArgumentException(HashUtils.concat("The tag for attachment_entry is invalid. Received: ", tag));
                }
                case  2:
                {
                    // The binding class is chosen by the case number alone, and its name does not
                    // have to match the layout name. Here fragment_arc_g_i_s_maps yields
                    // MapFragmentBindingImpl. Every other case follows the same pattern of one
                    // literal tag and one constructor.
                    if ("layout/fragment_arc_g_i_s_maps_0".equals(tag)) {
                        return new MapFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_arc_g_i_s_maps is invalid. Received: ", tag));
                }
                case  3:
                {
                    if ("layout/fragment_bird_trail_location_list_page_0".equals(tag)) {
                        return new BirdTrailLocationBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_bird_trail_location_list_page is invalid. Received: ", tag));
                }
                case  4:
                {
                    if ("layout/fragment_enotch_page_0".equals(tag)) {
                        // Index 4 pairs fragment_enotch_page with HarvestReportBinding. That
                        // pairing is recorded only in this case, so changing which class a layout
                        // gets means editing this line and nothing in the table.
                        return new HarvestReportBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_enotch_page is invalid. Received: ", tag));
                }
                case  5:
                {
                    if ("layout/fragment_exempt_report_0".equals(tag)) {
                        return new ExemptHarvestBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_exempt_report is invalid. Received: ", tag));
                }
                case  6:
                {
                    if ("layout/fragment_feeding_page_0".equals(tag)) {
                        return new FeedingTimeBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_feeding_page is invalid. Received: ", tag));
                }
                case  7:
                {
                    if ("layout/fragment_form_0".equals(tag)) {
                        return new FragmentFormBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_form is invalid. Received: ", tag));
                }
                case  8:
                {
                    // As in every case, the expected tag is the layout name placed between
                    // "layout/" and "_0". A view that was inflated from another layout but passed
                    // in with this id fails here.
                    if ("layout/fragment_go_sd_map_item_0".equals(tag)) {
                        return new TideScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_go_sd_map_item is invalid. Received: ", tag));
                }
                case  9:
                {
                    if ("layout/fragment_go_sd_portal_items_0".equals(tag)) {
                        return new TideListBinding2(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_go_sd_portal_items is invalid. Received: ", tag));
                }
                case  10:
                {
                    if ("layout/fragment_hard_card_page_0".equals(tag)) {
                        return new HardCardBinding2(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_hard_card_page is invalid. Received: ", tag));
                }
                case  11:
                {
                    if ("layout/fragment_harvest_confirmation_page_dialog_0".equals(tag)) {
                        return new HarvestConfirmationDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_harvest_confirmation_page_dialog is invalid. Received: ", tag));
                }
                case  12:
                {
                    if ("layout/fragment_harvest_history_page_0".equals(tag)) {
                        return new HarvestHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_harvest_history_page is invalid. Received: ", tag));
                }
                case  13:
                {
                    if ("layout/fragment_harvest_list_page_0".equals(tag)) {
                        return new HarvestListBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_harvest_list_page is invalid. Received: ", tag));
                }
                case  14:
                {
                    if ("layout/fragment_harvest_report_page_0".equals(tag)) {
                        return new HarvestFormContentBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_harvest_report_page is invalid. Received: ", tag));
                }
                case  15:
                {
                    if ("layout/fragment_home_page_new_0".equals(tag)) {
                        return new HomeTilesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_home_page_new is invalid. Received: ", tag));
                }
                case  16:
                {
                    if ("layout/fragment_home_view_pager_0".equals(tag)) {
                        return new HomePagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_home_view_pager is invalid. Received: ", tag));
                }
                case  17:
                {
                    if ("layout/fragment_hunter_reporting_page_0".equals(tag)) {
                        return new CustomerSelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_hunter_reporting_page is invalid. Received: ", tag));
                }
                case  18:
                {
                    if ("layout/fragment_hunting_regulation_0".equals(tag)) {
                        return new FragmentHuntingRegulationBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_hunting_regulation is invalid. Received: ", tag));
                }
                case  19:
                {
                    if ("layout/fragment_keydate_signup_page_0".equals(tag)) {
                        return new KeyDateSignupBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_keydate_signup_page is invalid. Received: ", tag));
                }
                case  20:
                {
                    if ("layout/fragment_keydate_view_0".equals(tag)) {
                        return new KeyDateBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_keydate_view is invalid. Received: ", tag));
                }
                case  21:
                {
                    if ("layout/fragment_license_list_page_0".equals(tag)) {
                        return new LicenseListBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_license_list_page is invalid. Received: ", tag));
                }
                case  22:
                {
                    if ("layout/fragment_license_lookup_0".equals(tag)) {
                        return new LicenseLookupFormBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_license_lookup is invalid. Received: ", tag));
                }
                case  23:
                {
                    if ("layout/fragment_license_view_0".equals(tag)) {
                        return new CustomerLicensesBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_license_view is invalid. Received: ", tag));
                }
                case  24:
                {
                    // Example: passing R.layout.fragment_list_view together with a view tagged
                    // "layout/item_list_view_0" gives index 24. That tag fails this comparison, so
                    // an IllegalArgumentException is thrown instead of building the
                    // ListItemBinding of case 59. The id picks the case, and the tag can only
                    // confirm it or reject it.
                    if ("layout/fragment_list_view_0".equals(tag)) {
                        return new ListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_list_view is invalid. Received: ", tag));
                }
                case  25:
                {
                    if ("layout/fragment_new_waypoint_page_0".equals(tag)) {
                        return new WaypointEditBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_new_waypoint_page is invalid. Received: ", tag));
                }
                case  26:
                {
                    if ("layout/fragment_pdf_preview_0".equals(tag)) {
                        return new PdfLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_pdf_preview is invalid. Received: ", tag));
                }
                case  27:
                {
                    if ("layout/fragment_pop_up_0".equals(tag)) {
                        return new PopUpContentBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_pop_up is invalid. Received: ", tag));
                }
                case  28:
                {
                    if ("layout/fragment_regulation_0".equals(tag)) {
                        return new RegulationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_regulation is invalid. Received: ", tag));
                }
                case  29:
                {
                    if ("layout/fragment_report_wildlife_violation_0".equals(tag)) {
                        return new ViolationReportBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_report_wildlife_violation is invalid. Received: ", tag));
                }
                case  30:
                {
                    if ("layout/fragment_social_media_page_0".equals(tag)) {
                        return new SocialFeedBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_social_media_page is invalid. Received: ", tag));
                }
                case  31:
                {
                    if ("layout/fragment_solar_lunar_page_0".equals(tag)) {
                        return new SunMoonBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_solar_lunar_page is invalid. Received: ", tag));
                }
                case  32:
                {
                    if ("layout/fragment_tide_page_0".equals(tag)) {
                        return new TideListBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_tide_page is invalid. Received: ", tag));
                }
                case  33:
                {
                    if ("layout/fragment_w_m_a_list_0".equals(tag)) {
                        return new WmaBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_w_m_a_list is invalid. Received: ", tag));
                }
                case  34:
                {
                    if ("layout/fragment_waypoint_page_0".equals(tag)) {
                        return new DropPinBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_waypoint_page is invalid. Received: ", tag));
                }
                case  35:
                {
                    if ("layout/fragment_waypoint_search_page_0".equals(tag)) {
                        return new WaypointSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_waypoint_search_page is invalid. Received: ", tag));
                }
                case  36:
                {
                    if ("layout/hard_hard_recycler_view_item_0".equals(tag)) {
                        // Row layouts go through the same check as whole-screen layouts. The view
                        // passed in must be the root of the inflated layout, because only the root
                        // carries the "_0" tag.
                        return new HardcardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for hard_hard_recycler_view_item is invalid. Received: ", tag));
                }
                case  37:
                {
                    if ("layout/harvest_confirmation_page_recycler_view_layout_0".equals(tag)) {
                        return new HarvestConfirmationBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for harvest_confirmation_page_recycler_view_layout is invalid. Received: ", tag));
                }
                case  38:
                {
                    if ("layout/harvest_history_question_item_0".equals(tag)) {
                        return new QuestionAnswerRowBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for harvest_history_question_item is invalid. Received: ", tag));
                }
                case  39:
                {
                    if ("layout/item_basemap_view_0".equals(tag)) {
                        return new ImageTextItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_basemap_view is invalid. Received: ", tag));
                }
                case  40:
                {
                    if ("layout/item_bird_stop_view_0".equals(tag)) {
                        return new BirdDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_bird_stop_view is invalid. Received: ", tag));
                }
                case  41:
                {
                    if ("layout/item_bird_taxonomy_view_0".equals(tag)) {
                        return new TaxonomyBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_bird_taxonomy_view is invalid. Received: ", tag));
                }
                case  42:
                {
                    if ("layout/item_customer_list_0".equals(tag)) {
                        return new CustomerItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_customer_list is invalid. Received: ", tag));
                }
                case  43:
                {
                    if ("layout/item_customerlicense_view_0".equals(tag)) {
                        return new LicenseItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_customerlicense_view is invalid. Received: ", tag));
                }
                case  44:
                {
                    if ("layout/item_digital_hardcard_0".equals(tag)) {
                        return new ItemDigitalHardcardBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_digital_hardcard is invalid. Received: ", tag));
                }
                case  45:
                {
                    if ("layout/item_enotch_tag_view_0".equals(tag)) {
                        return new HarvestTagBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_enotch_tag_view is invalid. Received: ", tag));
                }
                case  46:
                {
                    if ("layout/item_feeding_view_0".equals(tag)) {
                        // Index 46 builds LicenseViewViewModel for item_feeding_view. Like every
                        // other return here, it is handed back as a ViewDataBinding with no
                        // further setup in this method.
                        return new LicenseViewViewModel(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_feeding_view is invalid. Received: ", tag));
                }
                case  47:
                {
                    if ("layout/item_form_view_0".equals(tag)) {
                        return new FormQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_form_view is invalid. Received: ", tag));
                }
                case  48:
                {
                    if ("layout/item_go_sd_map_item_view_0".equals(tag)) {
                        return new CardTextBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_go_sd_map_item_view is invalid. Received: ", tag));
                }
                case  49:
                {
                    if ("layout/item_go_sd_portal_item_view_0".equals(tag)) {
                        return new MapCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_go_sd_portal_item_view is invalid. Received: ", tag));
                }
                case  50:
                {
                    if ("layout/item_harvest_enotch_history_0".equals(tag)) {
                        return new ConfirmationHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_harvest_enotch_history is invalid. Received: ", tag));
                }
                case  51:
                {
                    if ("layout/item_harvest_history_0".equals(tag)) {
                        return new ConfirmationHistoryBinding2(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_harvest_history is invalid. Received: ", tag));
                }
                case  52:
                {
                    if ("layout/item_harvestform_list_0".equals(tag)) {
                        return new FormTypeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_harvestform_list is invalid. Received: ", tag));
                }
                case  53:
                {
                    if ("layout/item_hunting_regulation_view_0".equals(tag)) {
                        return new RegulationItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_hunting_regulation_view is invalid. Received: ", tag));
                }
                case  54:
                {
                    if ("layout/item_key_date_data_0".equals(tag)) {
                        return new SpeciesItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_key_date_data is invalid. Received: ", tag));
                }
                case  55:
                {
                    if ("layout/item_layers_view_0".equals(tag)) {
                        return new LayerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_layers_view is invalid. Received: ", tag));
                }
                case  56:
                {
                    if ("layout/item_legend_child_view_0".equals(tag)) {
                        return new LegendSubItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_legend_child_view is invalid. Received: ", tag));
                }
                case  57:
                {
                    if ("layout/item_legend_view_0".equals(tag)) {
                        return new LegendListBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_legend_view is invalid. Received: ", tag));
                }
                case  58:
                {
                    if ("layout/item_leq_license_view_0".equals(tag)) {
                        return new HuntItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_leq_license_view is invalid. Received: ", tag));
                }
                case  59:
                {
                    if ("layout/item_list_view_0".equals(tag)) {
                        return new ListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_list_view is invalid. Received: ", tag));
                }
                case  60:
                {
                    if ("layout/item_regulation_view_0".equals(tag)) {
                        return new RegulationsBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_regulation_view is invalid. Received: ", tag));
                }
                case  61:
                {
                    if ("layout/item_sketch_mode_0".equals(tag)) {
                        return new ColorSwatchBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_sketch_mode is invalid. Received: ", tag));
                }
                case  62:
                {
                    if ("layout/item_social_list_view_0".equals(tag)) {
                        return new ListItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_social_list_view is invalid. Received: ", tag));
                }
                case  63:
                {
                    if ("layout/item_tide_view_0".equals(tag)) {
                        return new ForecastBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_tide_view is invalid. Received: ", tag));
                }
                case  64:
                {
                    if ("layout/item_toolbox_view_0".equals(tag)) {
                        return new ToolboxItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_toolbox_view is invalid. Received: ", tag));
                }
                case  65:
                {
                    if ("layout/item_waterfowl_blind_view_0".equals(tag)) {
                        return new AdvisoryDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_waterfowl_blind_view is invalid. Received: ", tag));
                }
                case  66:
                {
                    if ("layout/item_waypoint_button_0".equals(tag)) {
                        return new WaypointItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_waypoint_button is invalid. Received: ", tag));
                }
                case  67:
                {
                    if ("layout/item_waypoint_search_0".equals(tag)) {
                        return new WaypointSearchItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_waypoint_search is invalid. Received: ", tag));
                }
                case  68:
                {
                    if ("layout/item_wild_contact_view_0".equals(tag)) {
                        return new ContactMethodBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_wild_contact_view is invalid. Received: ", tag));
                }
                case  69:
                {
                    if ("layout/item_wild_report_view_0".equals(tag)) {
                        return new ViolationTimeBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for item_wild_report_view is invalid. Received: ", tag));
                }
                case  70:
                {
                    if ("layout/license_hard_card_view_0".equals(tag)) {
                        return new HardCardBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for license_hard_card_view is invalid. Received: ", tag));
                }
                case  71:
                {
                    if ("layout/license_tab_view_layout_0".equals(tag)) {
                        return new LicenseBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for license_tab_view_layout is invalid. Received: ", tag));
                }
                case  72:
                {
                    if ("layout/maps_toolbar_0".equals(tag)) {
                        return new MapHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for maps_toolbar is invalid. Received: ", tag));
                }
                case  73:
                {
                    if ("layout/my_spinner_0".equals(tag)) {
                        return new DropdownItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for my_spinner is invalid. Received: ", tag));
                }
                case  74:
                {
                    if ("layout/ssnpopup_0".equals(tag)) {
                        return new SsnBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for ssnpopup is invalid. Received: ", tag));
                }
                case  75:
                {
                    if ("layout/tag_list_0".equals(tag)) {
                        return new LicenseCardBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for tag_list is invalid. Received: ", tag));
                }
                case  76:
                {
                    if ("layout/vessel_recycler_item_0".equals(tag)) {
                        return new VesselDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for vessel_recycler_item is invalid. Received: ", tag));
                }
                case  77:
                {
                    if ("layout/wma_event_recycled_item_0".equals(tag)) {
                        return new EventDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for wma_event_recycled_item is invalid. Received: ", tag));
                }
                case  78:
                {
                    if ("layout/wma_filter_dialog_layout_0".equals(tag)) {
                        return new WmaFilterDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for wma_filter_dialog_layout is invalid. Received: ", tag));
                }
                case  79:
                {
                    if ("layout/wma_filter_diaog_spinner_item_recycled_view_0".equals(tag)) {
                        // This is the final case, matching the highest index in the table. Its tag
                        // literal spells the layout name exactly as it is written in the put call
                        // for index 79.
                        return new WmaSpinnerFilterBinding(component, view);
                    }
                    throw new IllegalArgumentException(HashUtils.concat("The tag for wma_filter_diaog_spinner_item_recycled_view is invalid. Received: ", tag));
                }
            }
        }
        // This line is reached only when layoutId has no entry in the table.
        return null;
    }

    /**
     * The layout id for a root tag "layout/<name>_0" of a layout in layoutIds, else 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The three checks run left to right, so a null tag returns 0 before startsWith is ever
        // called. Any tag that passes all three is at least 9 characters long, as in "layout/_0".
        // The prefix ends in '/' and the suffix starts with '_', so the two cannot overlap, and
        // the substring bounds below are therefore never reversed.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The name is cut out between the 7-character prefix and the 2-character suffix, then
            // read as the static int field of that name on R.layout. getInt(null) works because
            // the field is static. Example: "layout/fragment_form_0" has length 22, so
            // substring(7, 20) gives "fragment_form", and the value read is
            // R.layout.fragment_form. An empty name, as in "layout/_0", finds no field.
            int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // The resource id itself is returned, not the local index. For fragment_form the table
            // holds 7, which is greater than 0, so R.layout.fragment_form comes back. A field that
            // exists but is missing from the table still gives 0. So any id returned here is one
            // for which getDataBinder builds a binding or throws, and never returns null.
            return layoutIds.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    // The bindings here compare variable ids as plain numbers; no names are kept for them.
    @Override
    public String convertBrIdToString(int localId) {
        // Every localId, known or not, gives null; the argument is never read.
        return null;
    }

    // No layout has a multi-root binding; only the tag of the first view is checked.
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // The conditions are checked left to right. An empty array returns null without reading
        // views[0]. An id missing from the table returns null without reading any tag. Only a
        // known id with at least one view has its first view's tag checked. A null array throws
        // NullPointerException at views.length.
        if(views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // No binding is ever built from a view array, so every call that does not throw above ends
        // here with null.
        return null;
    }
}
