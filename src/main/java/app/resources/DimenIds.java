/*
 * Maps dimension resource names to fixed int IDs that other code passes wherever a dimension
 * resource is looked up by number. Most fields are compile-time constants, so javac copies their
 * values into each class that reads them. A dozen fields are blank finals filled by the static
 * block, so readers fetch them from this class at run time, and the first such read initializes
 * the class. Read in name order, the values rise by one, with jumps, and the static block fills
 * the gaps left between the constant fields.
 */
package app.resources;

/**
 * Holds only static int fields and a static initializer, with no methods or instance state. A
 * maintainer changing a value must decide whether the field is an initialized constant (inlined
 * into callers) or a blank final (assigned in the static block), because the two kinds behave
 * differently when callers are not recompiled.
 */
public final class DimenIds {


    /**
     * Initialized constants: a caller compiled against 2131165944 keeps that number even if it
     * changes here, until the caller is recompiled. These values also work as switch case labels
     * and annotation arguments.
     */
    public static final int abc_action_bar_content_inset_material = 2131165944;
    public static final int abc_action_bar_content_inset_with_nav = 2131165945;
    public static final int abc_action_bar_default_height_material = 2131165946;
    public static final int abc_action_bar_default_padding_end_material = 2131165947;
    public static final int abc_action_bar_default_padding_start_material = 2131165948;
    public static final int abc_action_bar_elevation_material = 2131165949;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165950;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165951;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165952;

    /**
     * Blank finals: their declared order follows the number sequence, so 2131165953 and
     * 2131165954, assigned below, fill the gap between 2131165952 and 2131165955. Because they are
     * not constant expressions, they cannot be used as switch case labels or annotation values.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165956;
    public static final int abc_action_button_min_height_material = 2131165957;
    public static final int abc_action_button_min_width_material = 2131165958;
    public static final int abc_action_button_min_width_overflow_material = 2131165959;
    public static final int abc_alert_dialog_button_bar_height = 2131165960;
    public static final int abc_alert_dialog_button_dimen = 2131165961;
    public static final int abc_button_inset_horizontal_material = 2131165962;
    public static final int abc_button_inset_vertical_material = 2131165963;
    public static final int abc_button_padding_horizontal_material = 2131165964;
    public static final int abc_button_padding_vertical_material = 2131165965;

    /**
     * Also assigned in the static block, with 2131165966 and 2131165967, between 2131165965 and
     * 2131165968.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;

    public static final int abc_control_corner_material = 2131165968;
    public static final int abc_control_inset_material = 2131165969;
    public static final int abc_control_padding_material = 2131165970;
    public static final int abc_dialog_corner_radius_material = 2131165971;
    public static final int abc_dialog_fixed_height_major = 2131165972;
    public static final int abc_dialog_fixed_height_minor = 2131165973;
    public static final int abc_dialog_fixed_width_major = 2131165974;
    public static final int abc_dialog_fixed_width_minor = 2131165975;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
    public static final int abc_dialog_list_padding_top_no_title = 2131165977;
    public static final int abc_dialog_min_width_major = 2131165978;
    public static final int abc_dialog_min_width_minor = 2131165979;
    public static final int abc_dialog_padding_material = 2131165980;
    public static final int abc_dialog_padding_top_material = 2131165981;
    public static final int abc_dialog_title_divider_material = 2131165982;
    public static final int abc_disabled_alpha_material_dark = 2131165983;
    public static final int abc_disabled_alpha_material_light = 2131165984;

    /**
     * Blank finals taking 2131165985 and 2131165986, between 2131165984 above and 2131165987
     * below.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_dropdownitem_text_padding_right = 2131165987;
    public static final int abc_edit_text_inset_bottom_material = 2131165988;
    public static final int abc_edit_text_inset_horizontal_material = 2131165989;
    public static final int abc_edit_text_inset_top_material = 2131165990;
    public static final int abc_floating_window_z = 2131165991;
    public static final int abc_list_item_height_large_material = 2131165992;
    public static final int abc_list_item_height_material = 2131165993;
    public static final int abc_list_item_height_small_material = 2131165994;
    public static final int abc_list_item_padding_horizontal_material = 2131165995;
    public static final int abc_panel_menu_list_width = 2131165996;
    public static final int abc_progress_bar_height_material = 2131165997;


    /**
     * Blank finals taking 2131165998 and 2131165999; the constant run resumes at 2131166000.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;

    public static final int abc_seekbar_track_background_height_material = 2131166000;
    public static final int abc_seekbar_track_progress_height_material = 2131166001;
    public static final int abc_select_dialog_padding_start_material = 2131166002;
    public static final int abc_switch_padding = 2131166003;
    public static final int abc_text_size_body_1_material = 2131166004;
    public static final int abc_text_size_body_2_material = 2131166005;
    public static final int abc_text_size_button_material = 2131166006;
    public static final int abc_text_size_caption_material = 2131166007;
    public static final int abc_text_size_display_1_material = 2131166008;
    public static final int abc_text_size_display_2_material = 2131166009;
    public static final int abc_text_size_display_3_material = 2131166010;
    public static final int abc_text_size_display_4_material = 2131166011;
    public static final int abc_text_size_headline_material = 2131166012;
    public static final int abc_text_size_large_material = 2131166013;
    public static final int abc_text_size_medium_material = 2131166014;
    public static final int abc_text_size_menu_header_material = 2131166015;
    public static final int abc_text_size_menu_material = 2131166016;
    public static final int abc_text_size_small_material = 2131166017;
    public static final int abc_text_size_subhead_material = 2131166018;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166019;
    public static final int abc_text_size_title_material = 2131166020;
    public static final int abc_text_size_title_material_toolbar = 2131166021;
    /**
     * The numbering jumps here from 2131166021 to 2131166025, and later to 2131166078, 2131166112
     * and 2131166172, so code must not derive one ID from another by adding an offset.
     */
    public static final int compat_button_inset_horizontal_material = 2131166025;
    public static final int compat_button_inset_vertical_material = 2131166026;
    public static final int compat_button_padding_horizontal_material = 2131166027;
    public static final int compat_button_padding_vertical_material = 2131166028;
    public static final int compat_control_corner_material = 2131166029;
    public static final int compat_notification_large_icon_max_height = 2131166030;
    public static final int compat_notification_large_icon_max_width = 2131166031;
    public static final int disabled_alpha_material_dark = 2131166078;
    public static final int disabled_alpha_material_light = 2131166079;
    public static final int highlight_alpha_material_colored = 2131166112;
    public static final int highlight_alpha_material_dark = 2131166113;
    public static final int highlight_alpha_material_light = 2131166114;
    public static final int hint_alpha_material_dark = 2131166115;
    public static final int hint_alpha_material_light = 2131166116;
    public static final int hint_pressed_alpha_material_dark = 2131166117;
    public static final int hint_pressed_alpha_material_light = 2131166118;
    public static final int notification_action_icon_size = 2131166172;
    public static final int notification_action_text_size = 2131166173;
    public static final int notification_big_circle_margin = 2131166174;
    public static final int notification_content_margin_start = 2131166175;
    public static final int notification_large_icon_height = 2131166176;
    public static final int notification_large_icon_width = 2131166177;
    public static final int notification_main_column_padding_top = 2131166178;
    public static final int notification_media_narrow_margin = 2131166179;
    public static final int notification_right_icon_size = 2131166180;
    public static final int notification_right_side_padding_top = 2131166181;
    public static final int notification_small_icon_background_padding = 2131166182;
    public static final int notification_small_icon_size_as_large = 2131166183;
    public static final int notification_subtext_size = 2131166184;
    public static final int notification_top_pad = 2131166185;
    public static final int notification_top_pad_large_text = 2131166186;
    public static final int tooltip_corner_radius = 2131166193;
    public static final int tooltip_horizontal_padding = 2131166194;
    public static final int tooltip_margin = 2131166195;

    /**
     * Blank finals taking 2131166196 and 2131166197, between tooltip_margin at 2131166195 and
     * tooltip_vertical_padding at 2131166198.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;

    public static final int tooltip_vertical_padding = 2131166198;

    /**
     * The last two fields, assigned 2131166199 and 2131166200; every value in the class is below
     * Integer.MAX_VALUE, so each is a positive int.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Java requires every blank final above to be assigned exactly once here: removing an
        // assignment, or also giving the declaration an initializer, is a compile error. Until
        // this block runs the fields read as 0, which only a read during this class's own
        // initialization could see.
        abc_action_bar_stacked_max_height = 2131165953;
        abc_action_bar_stacked_tab_max_width = 2131165954;
        abc_cascading_menus_min_smallest_width = 2131165966;
        abc_config_prefDialogWidth = 2131165967;
        abc_dropdownitem_icon_width = 2131165985;
        abc_dropdownitem_text_padding_left = 2131165986;
        abc_search_view_preferred_height = 2131165998;
        abc_search_view_preferred_width = 2131165999;
        tooltip_precise_anchor_extra_offset = 2131166196;
        tooltip_precise_anchor_threshold = 2131166197;
        tooltip_y_offset_non_touch = 2131166199;
        tooltip_y_offset_touch = 2131166200;
    }

}
