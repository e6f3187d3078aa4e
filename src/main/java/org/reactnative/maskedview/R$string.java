/*
 * Holds a fixed table of named int constants with no behavior; code elsewhere reads a field by
 * name to get its number. The class is final and cannot be instantiated, so the fields are reached
 * only through the class name. Because each field is a static final int set to a literal, Java
 * copies its value into any code that reads it when that code is built. Code built earlier keeps
 * the old value until it is rebuilt, so changing a value here does not reach it.
 */
package org.reactnative.maskedview;

/**
 * Every value shares the same upper digits 0x7f11, and the values rise strictly in declaration
 * order, so no two fields hold the same number. A lookup that maps a number back to a name
 * therefore finds at most one field.
 */
public final class R$string {
    /**
     * The abc_ entries run without a gap from 0x7f110002 to 0x7f11001c, one step per field. A
     * field added inside this run would need to renumber the fields after it to keep the order.
     */
    public static final int abc_action_bar_home_description = 0x7f110002;
    public static final int abc_action_bar_up_description = 0x7f110003;
    public static final int abc_action_menu_overflow_description = 0x7f110004;
    public static final int abc_action_mode_done = 0x7f110005;
    public static final int abc_activity_chooser_view_see_all = 0x7f110006;
    public static final int abc_activitychooserview_choose_application = 0x7f110007;
    public static final int abc_capital_off = 0x7f110008;
    public static final int abc_capital_on = 0x7f110009;
    public static final int abc_menu_alt_shortcut_label = 0x7f11000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000d;
    public static final int abc_menu_function_shortcut_label = 0x7f11000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f110010;
    public static final int abc_menu_space_shortcut_label = 0x7f110011;
    public static final int abc_menu_sym_shortcut_label = 0x7f110012;
    public static final int abc_prepend_shortcut_label = 0x7f110013;
    public static final int abc_search_hint = 0x7f110014;
    public static final int abc_searchview_description_clear = 0x7f110015;
    public static final int abc_searchview_description_query = 0x7f110016;
    public static final int abc_searchview_description_search = 0x7f110017;
    public static final int abc_searchview_description_submit = 0x7f110018;
    public static final int abc_searchview_description_voice = 0x7f110019;
    public static final int abc_shareactionprovider_share_with = 0x7f11001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001b;
    public static final int abc_toolbar_collapse_description = 0x7f11001c;
    /**
     * From here on the values skip numbers, for example 0x7f11001c to 0x7f110023. A value that
     * falls in a gap could be used without colliding with an existing field.
     */
    public static final int alert_description = 0x7f110023;
    public static final int button_description = 0x7f11002e;
    /**
     * The catalyst_ fields form a second run with no gap, from 0x7f110033 to 0x7f11004e.
     */
    public static final int catalyst_change_bundle_location = 0x7f110033;
    public static final int catalyst_copy_button = 0x7f110034;
    public static final int catalyst_debug = 0x7f110035;
    public static final int catalyst_debug_chrome = 0x7f110036;
    public static final int catalyst_debug_chrome_stop = 0x7f110037;
    public static final int catalyst_debug_connecting = 0x7f110038;
    public static final int catalyst_debug_error = 0x7f110039;
    public static final int catalyst_debug_nuclide = 0x7f11003a;
    public static final int catalyst_debug_nuclide_error = 0x7f11003b;
    public static final int catalyst_debug_stop = 0x7f11003c;
    public static final int catalyst_dismiss_button = 0x7f11003d;
    public static final int catalyst_heap_capture = 0x7f11003e;
    public static final int catalyst_hot_reloading = 0x7f11003f;
    public static final int catalyst_hot_reloading_auto_disable = 0x7f110040;
    public static final int catalyst_hot_reloading_auto_enable = 0x7f110041;
    public static final int catalyst_hot_reloading_stop = 0x7f110042;
    public static final int catalyst_inspector = 0x7f110043;
    public static final int catalyst_loading_from_url = 0x7f110044;
    public static final int catalyst_perf_monitor = 0x7f110045;
    public static final int catalyst_perf_monitor_stop = 0x7f110046;
    public static final int catalyst_reload = 0x7f110047;
    public static final int catalyst_reload_button = 0x7f110048;
    public static final int catalyst_reload_error = 0x7f110049;
    public static final int catalyst_report_button = 0x7f11004a;
    public static final int catalyst_sample_profiler_disable = 0x7f11004b;
    public static final int catalyst_sample_profiler_enable = 0x7f11004c;
    public static final int catalyst_settings = 0x7f11004d;
    public static final int catalyst_settings_title = 0x7f11004e;
    /**
     * These role names, each ending in _description, are spread across the range rather than
     * grouped, so alphabetical order is what keeps their values ascending here.
     */
    public static final int combobox_description = 0x7f110055;
    public static final int header_description = 0x7f110077;
    public static final int image_description = 0x7f110080;
    public static final int imagebutton_description = 0x7f110081;
    public static final int link_description = 0x7f110085;
    public static final int menu_description = 0x7f11008a;
    public static final int menubar_description = 0x7f11008b;
    public static final int menuitem_description = 0x7f11008c;
    public static final int progressbar_description = 0x7f1100cf;
    public static final int radiogroup_description = 0x7f1100d0;
    public static final int rn_tab_description = 0x7f1100d7;
    public static final int scrollbar_description = 0x7f1100d8;
    public static final int search_description = 0x7f1100da;
    public static final int search_menu_title = 0x7f1100db;
    public static final int spinbutton_description = 0x7f1100ed;
    /**
     * The state_ fields plus the two after them form the last run with no gap, 0x7f1100ee through
     * 0x7f1100f5, before the final jump to 0x7f1100fc.
     */
    public static final int state_busy_description = 0x7f1100ee;
    public static final int state_collapsed_description = 0x7f1100ef;
    public static final int state_expanded_description = 0x7f1100f0;
    public static final int state_mixed_description = 0x7f1100f1;
    public static final int state_off_description = 0x7f1100f2;
    public static final int state_on_description = 0x7f1100f3;
    public static final int status_bar_notification_info_overflow = 0x7f1100f4;
    public static final int summary_description = 0x7f1100f5;
    public static final int tablist_description = 0x7f1100fc;
    public static final int timer_description = 0x7f1100fd;
    public static final int toolbar_description = 0x7f1100fe;

    /**
     * The empty private constructor means no instance can be made from outside this class; the int
     * fields are all static, so no instance is ever needed.
     */
    private R$string() {}
}
