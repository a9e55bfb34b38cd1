/*
 * Holds a fixed table of named int identifiers for UI elements; the class only declares them and
 * has no behaviour. The values run upward by exactly one in declaration order, from 0x7f080000 for
 * ALT to 0x7f08011e for wrap_content, so the 287 fields cover that range with no gaps and no
 * repeats. Most fields are compile-time constants. Ten are blank finals filled in by the static
 * block, and their values fall into the slots their declaration position would have taken.
 */
package app.ui.ids;

/**
 * The fields are sorted by plain character order of their names, and each value is one more than
 * the field above it. A new field inserted by name would therefore break the one-step sequence
 * unless every later value were renumbered. Any value added here must differ from all 287 already
 * used, because nothing in the class checks for duplicates.
 */
public final class ViewIds {
    /**
     * Upper-case names come first because capital letters sort before lower-case ones in character
     * order. That puts ALT through SYM at 0x7f080000 to 0x7f080005, ahead of every lower-case
     * name.
     */
    public static final int ALT = 0x7f080000;
    public static final int CTRL = 0x7f080001;
    public static final int FUNCTION = 0x7f080002;
    public static final int META = 0x7f080003;
    public static final int SHIFT = 0x7f080004;
    public static final int SYM = 0x7f080005;
    public static final int accessibility_action_clickable_span = 0x7f080006;
    /**
     * The numeric suffixes are ordered as text, not as numbers, so the value cannot be computed
     * from the suffix. For example, _0 is 0x7f080007, _1 is 0x7f080008 and _10 is 0x7f080009,
     * because "10" sorts right after "1".
     */
    public static final int accessibility_custom_action_0 = 0x7f080007;
    public static final int accessibility_custom_action_1 = 0x7f080008;
    public static final int accessibility_custom_action_10 = 0x7f080009;
    public static final int accessibility_custom_action_11 = 0x7f08000a;
    public static final int accessibility_custom_action_12 = 0x7f08000b;
    public static final int accessibility_custom_action_13 = 0x7f08000c;
    public static final int accessibility_custom_action_14 = 0x7f08000d;
    public static final int accessibility_custom_action_15 = 0x7f08000e;
    public static final int accessibility_custom_action_16 = 0x7f08000f;
    public static final int accessibility_custom_action_17 = 0x7f080010;
    public static final int accessibility_custom_action_18 = 0x7f080011;
    public static final int accessibility_custom_action_19 = 0x7f080012;
    /**
     * _2 lands at 0x7f080013, after _19 at 0x7f080012 and before _20 at 0x7f080014, again from
     * text ordering. Code that loops over these actions must look each one up by name rather than
     * step through the values.
     */
    public static final int accessibility_custom_action_2 = 0x7f080013;
    public static final int accessibility_custom_action_20 = 0x7f080014;
    public static final int accessibility_custom_action_21 = 0x7f080015;
    public static final int accessibility_custom_action_22 = 0x7f080016;
    public static final int accessibility_custom_action_23 = 0x7f080017;
    public static final int accessibility_custom_action_24 = 0x7f080018;
    public static final int accessibility_custom_action_25 = 0x7f080019;
    public static final int accessibility_custom_action_26 = 0x7f08001a;
    public static final int accessibility_custom_action_27 = 0x7f08001b;
    public static final int accessibility_custom_action_28 = 0x7f08001c;
    public static final int accessibility_custom_action_29 = 0x7f08001d;
    public static final int accessibility_custom_action_3 = 0x7f08001e;
    public static final int accessibility_custom_action_30 = 0x7f08001f;
    public static final int accessibility_custom_action_31 = 0x7f080020;
    public static final int accessibility_custom_action_4 = 0x7f080021;
    public static final int accessibility_custom_action_5 = 0x7f080022;
    public static final int accessibility_custom_action_6 = 0x7f080023;
    public static final int accessibility_custom_action_7 = 0x7f080024;
    public static final int accessibility_custom_action_8 = 0x7f080025;
    public static final int accessibility_custom_action_9 = 0x7f080026;
    public static final int action0 = 0x7f080027;
    public static final int action_bar = 0x7f080028;
    public static final int action_bar_activity_content = 0x7f080029;
    public static final int action_bar_container = 0x7f08002a;
    public static final int action_bar_root = 0x7f08002b;
    public static final int action_bar_spinner = 0x7f08002c;
    public static final int action_bar_subtitle = 0x7f08002d;
    public static final int action_bar_title = 0x7f08002e;
    public static final int action_container = 0x7f08002f;
    public static final int action_context_bar = 0x7f080030;
    public static final int action_copy = 0x7f080031;
    public static final int action_copy_task = 0x7f080032;
    public static final int action_delete = 0x7f080033;
    public static final int action_delete_task = 0x7f080034;
    public static final int action_divider = 0x7f080035;
    public static final int action_image = 0x7f080036;
    public static final int action_info = 0x7f080037;
    public static final int action_menu_divider = 0x7f080038;
    public static final int action_menu_presenter = 0x7f080039;
    public static final int action_mode_bar = 0x7f08003a;
    public static final int action_mode_bar_stub = 0x7f08003b;
    public static final int action_mode_close_button = 0x7f08003c;
    public static final int action_move = 0x7f08003d;
    public static final int action_move_task = 0x7f08003e;
    public static final int action_reset_task = 0x7f08003f;
    public static final int action_settings = 0x7f080040;
    public static final int action_text = 0x7f080041;
    public static final int action_unlock_widget = 0x7f080042;
    public static final int actions = 0x7f080043;
    /**
     * Camel-case and underscore names are mixed in one sort. For example, "actions" sorts before
     * "actionsMenuButton" because it is a prefix of it, and both sort before
     * "activity_chooser_view_content".
     */
    public static final int actionsMenuButton = 0x7f080044;
    public static final int activity_chooser_view_content = 0x7f080045;
    public static final int add = 0x7f080046;
    public static final int addNewTaskButton = 0x7f080047;
    public static final int adjust_height = 0x7f080048;
    public static final int adjust_width = 0x7f080049;
    public static final int alertTitle = 0x7f08004a;
    public static final int all = 0x7f08004b;
    public static final int always = 0x7f08004c;
    /**
     * This is a blank final. Its slot, 0x7f08004d, sits between always at 0x7f08004c and async at
     * 0x7f08004e, and the static block fills it in. Until ViewIds is initialized, this field is
     * not readable as a constant.
     */
    public static final int appInfoText;
    public static final int async = 0x7f08004e;
    public static final int auto = 0x7f08004f;
    /**
     * This blank final takes 0x7f080050 from the static block, the value between auto at
     * 0x7f08004f and beginning at 0x7f080051.
     */
    public static final int automaticTaskCarryOver;
    public static final int beginning = 0x7f080051;
    public static final int blocking = 0x7f080052;
    public static final int bottom = 0x7f080053;
    public static final int buttonPanel = 0x7f080054;
    public static final int cancel_action = 0x7f080055;
    public static final int center = 0x7f080056;
    public static final int center_horizontal = 0x7f080057;
    public static final int center_vertical = 0x7f080058;
    public static final int checkbox = 0x7f080059;
    public static final int checked = 0x7f08005a;
    public static final int chronometer = 0x7f08005b;
    public static final int clip_horizontal = 0x7f08005c;
    public static final int clip_vertical = 0x7f08005d;
    public static final int collapseActionView = 0x7f08005e;
    public static final int connectToPlayContent = 0x7f08005f;
    public static final int connectToPlayMessage = 0x7f080060;
    public static final int connectToPlayProgressBar = 0x7f080061;
    public static final int container = 0x7f080062;
    public static final int content = 0x7f080063;
    public static final int contentPanel = 0x7f080064;
    public static final int coordinator = 0x7f080065;
    public static final int custom = 0x7f080066;
    public static final int customPanel = 0x7f080067;
    public static final int dark = 0x7f080068;
    /**
     * This blank final receives 0x7f080069 in the static block, which keeps the run unbroken
     * between dark at 0x7f080068 and decor_content_parent at 0x7f08006a.
     */
    public static final int darkThemeSwitch;
    public static final int decor_content_parent = 0x7f08006a;
    public static final int default_activity_button = 0x7f08006b;
    public static final int design_bottom_sheet = 0x7f08006c;
    public static final int design_menu_item_action_area = 0x7f08006d;
    public static final int design_menu_item_action_area_stub = 0x7f08006e;
    public static final int design_menu_item_text = 0x7f08006f;
    public static final int design_navigation_view = 0x7f080070;
    public static final int dialog_button = 0x7f080071;
    public static final int disableHome = 0x7f080072;
    public static final int dragButton = 0x7f080073;
    public static final int edit_query = 0x7f080074;
    public static final int emailSupportSentence = 0x7f080075;
    public static final int emptyWidgetListView = 0x7f080076;
    public static final int end = 0x7f080077;
    public static final int end_padder = 0x7f080078;
    public static final int enterAlways = 0x7f080079;
    public static final int enterAlwaysCollapsed = 0x7f08007a;
    public static final int exitUntilCollapsed = 0x7f08007b;
    public static final int expand_activities_button = 0x7f08007c;
    public static final int expanded_menu = 0x7f08007d;
    public static final int fill = 0x7f08007e;
    public static final int fill_horizontal = 0x7f08007f;
    public static final int fill_vertical = 0x7f080080;
    public static final int filled = 0x7f080081;
    public static final int fixed = 0x7f080082;
    public static final int forever = 0x7f080083;
    public static final int ghost_view = 0x7f080084;
    public static final int group_divider = 0x7f080085;
    public static final int home = 0x7f080086;
    public static final int homeAsUp = 0x7f080087;
    public static final int icon = 0x7f080088;
    public static final int icon_frame = 0x7f080089;
    public static final int icon_group = 0x7f08008a;
    public static final int icon_only = 0x7f08008b;
    public static final int ifRoom = 0x7f08008c;
    public static final int image = 0x7f08008d;
    public static final int info = 0x7f08008e;
    public static final int italic = 0x7f08008f;
    public static final int item_touch_helper_previous_elevation = 0x7f080090;
    public static final int labeled = 0x7f080091;
    public static final int largeLabel = 0x7f080092;
    public static final int left = 0x7f080093;
    public static final int light = 0x7f080094;
    public static final int line1 = 0x7f080095;
    public static final int line3 = 0x7f080096;
    public static final int listMode = 0x7f080097;
    public static final int list_item = 0x7f080098;
    public static final int masked = 0x7f080099;
    public static final int media_actions = 0x7f08009a;
    public static final int message = 0x7f08009b;
    public static final int middle = 0x7f08009c;
    public static final int mini = 0x7f08009d;
    public static final int mtrl_child_content_container = 0x7f08009e;
    public static final int mtrl_internal_children_alpha_tag = 0x7f08009f;
    public static final int multiply = 0x7f0800a0;
    public static final int navigation_header_container = 0x7f0800a1;
    public static final int never = 0x7f0800a2;
    public static final int none = 0x7f0800a3;
    public static final int normal = 0x7f0800a4;
    public static final int notification_background = 0x7f0800a5;
    public static final int notification_main_column = 0x7f0800a6;
    public static final int notification_main_column_container = 0x7f0800a7;
    public static final int off = 0x7f0800a8;
    public static final int on = 0x7f0800a9;
    public static final int outline = 0x7f0800aa;
    public static final int parallax = 0x7f0800ab;
    public static final int parentPanel = 0x7f0800ac;
    public static final int parent_matrix = 0x7f0800ad;
    public static final int pin = 0x7f0800ae;
    /**
     * This blank final receives 0x7f0800af in the static block, the value between pin at
     * 0x7f0800ae and progress_circular at 0x7f0800b0.
     */
    public static final int privacyPolicyLink;
    public static final int progress_circular = 0x7f0800b0;
    public static final int progress_horizontal = 0x7f0800b1;
    public static final int radio = 0x7f0800b2;
    public static final int recycler_view = 0x7f0800b3;
    public static final int refreshWidgetButton = 0x7f0800b4;
    public static final int right = 0x7f0800b5;
    public static final int right_icon = 0x7f0800b6;
    public static final int right_side = 0x7f0800b7;
    public static final int rootLayout = 0x7f0800b8;
    public static final int save_image_matrix = 0x7f0800b9;
    public static final int save_non_transition_alpha = 0x7f0800ba;
    public static final int save_scale_type = 0x7f0800bb;
    public static final int screen = 0x7f0800bc;
    public static final int scroll = 0x7f0800bd;
    public static final int scrollIndicatorDown = 0x7f0800be;
    public static final int scrollIndicatorUp = 0x7f0800bf;
    public static final int scrollView = 0x7f0800c0;
    public static final int scrollable = 0x7f0800c1;
    public static final int search_badge = 0x7f0800c2;
    public static final int search_bar = 0x7f0800c3;
    public static final int search_button = 0x7f0800c4;
    public static final int search_close_btn = 0x7f0800c5;
    public static final int search_edit_frame = 0x7f0800c6;
    public static final int search_go_btn = 0x7f0800c7;
    public static final int search_mag_icon = 0x7f0800c8;
    public static final int search_plate = 0x7f0800c9;
    public static final int search_src_text = 0x7f0800ca;
    public static final int search_voice_btn = 0x7f0800cb;
    public static final int seekbar = 0x7f0800cc;
    public static final int seekbar_value = 0x7f0800cd;
    public static final int select_dialog_listview = 0x7f0800ce;
    public static final int selected = 0x7f0800cf;
    public static final int shortcut = 0x7f0800d0;
    public static final int showCustom = 0x7f0800d1;
    public static final int showHome = 0x7f0800d2;
    public static final int showTitle = 0x7f0800d3;
    public static final int smallLabel = 0x7f0800d4;
    public static final int snackbar_action = 0x7f0800d5;
    public static final int snackbar_text = 0x7f0800d6;
    public static final int snap = 0x7f0800d7;
    public static final int snapMargins = 0x7f0800d8;
    public static final int spacer = 0x7f0800d9;
    public static final int spinner = 0x7f0800da;
    public static final int split_action_bar = 0x7f0800db;
    public static final int src_atop = 0x7f0800dc;
    public static final int src_in = 0x7f0800dd;
    public static final int src_over = 0x7f0800de;
    public static final int standard = 0x7f0800df;
    public static final int start = 0x7f0800e0;
    public static final int status_bar_latest_event_content = 0x7f0800e1;
    public static final int stretch = 0x7f0800e2;
    public static final int submenuarrow = 0x7f0800e3;
    public static final int submit_area = 0x7f0800e4;
    public static final int switchWidget = 0x7f0800e5;
    /**
     * tabLayout at 0x7f0800e6 and tabPager at 0x7f0800e8 are both set in the static block. tabMode
     * between them at 0x7f0800e7 is a literal. Of these three consecutive values, only the middle
     * one can be used where Java requires a constant expression.
     */
    public static final int tabLayout;
    public static final int tabMode = 0x7f0800e7;
    public static final int tabPager;
    public static final int tag_accessibility_actions = 0x7f0800e9;
    public static final int tag_accessibility_clickable_spans = 0x7f0800ea;
    public static final int tag_accessibility_heading = 0x7f0800eb;
    public static final int tag_accessibility_pane_title = 0x7f0800ec;
    public static final int tag_screen_reader_focusable = 0x7f0800ed;
    public static final int tag_transition_group = 0x7f0800ee;
    public static final int tag_unhandled_key_event_manager = 0x7f0800ef;
    public static final int tag_unhandled_key_listeners = 0x7f0800f0;
    public static final int taskDescriptionEditText = 0x7f0800f1;
    public static final int taskIsCompleteCheckBox = 0x7f0800f2;
    /**
     * taskListRecyclerView and termsAndConditionsLink take the adjacent values 0x7f0800f3 and
     * 0x7f0800f4 from the static block. They sit between taskIsCompleteCheckBox at 0x7f0800f2 and
     * text at 0x7f0800f5.
     */
    public static final int taskListRecyclerView;
    public static final int termsAndConditionsLink;
    public static final int text = 0x7f0800f5;
    public static final int text2 = 0x7f0800f6;
    public static final int textSpacerNoButtons = 0x7f0800f7;
    public static final int textSpacerNoTitle = 0x7f0800f8;
    public static final int textStart = 0x7f0800f9;
    public static final int text_input_password_toggle = 0x7f0800fa;
    public static final int textinput_counter = 0x7f0800fb;
    public static final int textinput_error = 0x7f0800fc;
    public static final int textinput_helper_text = 0x7f0800fd;
    public static final int time = 0x7f0800fe;
    public static final int title = 0x7f0800ff;
    public static final int titleDividerNoCustom = 0x7f080100;
    public static final int title_template = 0x7f080101;
    /**
     * This blank final is set to 0x7f080102 in the static block, between title_template at
     * 0x7f080101 and top at 0x7f080103.
     */
    public static final int toolbar;
    public static final int top = 0x7f080103;
    public static final int topPanel = 0x7f080104;
    public static final int touch_outside = 0x7f080105;
    public static final int transition_current_scene = 0x7f080106;
    public static final int transition_layout_save = 0x7f080107;
    public static final int transition_position = 0x7f080108;
    public static final int transition_scene_layoutid_cache = 0x7f080109;
    public static final int transition_transform = 0x7f08010a;
    public static final int unchecked = 0x7f08010b;
    public static final int uniform = 0x7f08010c;
    public static final int unlabeled = 0x7f08010d;
    public static final int up = 0x7f08010e;
    /**
     * This blank final receives 0x7f08010f in the static block, between up at 0x7f08010e and
     * useLogo at 0x7f080110.
     */
    public static final int upcomingFeaturesText;
    public static final int useLogo = 0x7f080110;
    public static final int view_offset_helper = 0x7f080111;
    public static final int visible = 0x7f080112;
    public static final int wide = 0x7f080113;
    public static final int widgetContent = 0x7f080114;
    public static final int widgetListView = 0x7f080115;
    public static final int widgetTaskCheckboxChecked = 0x7f080116;
    public static final int widgetTaskCheckboxUnchecked = 0x7f080117;
    public static final int widgetTaskDescription = 0x7f080118;
    public static final int widgetTaskDescriptionUnderline = 0x7f080119;
    public static final int widgetTaskTypeHeader = 0x7f08011a;
    public static final int widgetTitle = 0x7f08011b;
    public static final int widgetTitleSuperscript = 0x7f08011c;
    public static final int withText = 0x7f08011d;
    /**
     * This is the last and highest value: 0x11e above the base, which gives 287 fields counted
     * from zero. 0x7f08011f is the first value after the run that this class does not use.
     */
    public static final int wrap_content = 0x7f08011e;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Java requires each blank final to be assigned exactly once before the block ends, and
        // the compiler rejects a missing or repeated assignment. The order of these ten statements
        // does not affect the result.
        appInfoText = 0x7f08004d;
        automaticTaskCarryOver = 0x7f080050;
        darkThemeSwitch = 0x7f080069;
        privacyPolicyLink = 0x7f0800af;
        tabLayout = 0x7f0800e6;
        tabPager = 0x7f0800e8;
        taskListRecyclerView = 0x7f0800f3;
        termsAndConditionsLink = 0x7f0800f4;
        toolbar = 0x7f080102;
        upcomingFeaturesText = 0x7f08010f;
    }
}
