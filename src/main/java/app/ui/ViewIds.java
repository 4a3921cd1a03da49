/*
 * Holds one public int constant per named view id, listed so that values rise strictly as names go
 * up in character order, where digits sort below uppercase letters, uppercase below underscore,
 * and underscore below lowercase. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it, and a changed number takes effect elsewhere only after those
 * classes are recompiled. Being constants, the fields can also serve as switch case labels, and
 * since no two values are equal, any set of them forms legal, non-duplicate cases.
 */
package app.ui;

/**
 * Only static constants live here, so callers read them as ViewIds.name without an instance, and
 * the class being final keeps any subclass from adding or shadowing ids under this type.
 */
public final class ViewIds
{
  /**
   * First and lowest value in the table; every later field holds a strictly larger number, so a
   * range check from this value up to wrap_content's covers every id listed here, though not every
   * number in that range belongs to a field.
   */
  public static final int accessibility_action_clickable_span = 2131230728;

  public static final int accessibility_custom_action_0 = 2131230729;

  public static final int accessibility_custom_action_1 = 2131230730;

  /**
   * Names are ordered character by character, not numerically, so _10 comes right after _1 and
   * before _2, which gives it 2131230731, lower than _2's 2131230741.
   */
  public static final int accessibility_custom_action_10 = 2131230731;

  public static final int accessibility_custom_action_11 = 2131230732;

  public static final int accessibility_custom_action_12 = 2131230733;

  public static final int accessibility_custom_action_13 = 2131230734;

  public static final int accessibility_custom_action_14 = 2131230735;

  public static final int accessibility_custom_action_15 = 2131230736;

  public static final int accessibility_custom_action_16 = 2131230737;

  public static final int accessibility_custom_action_17 = 2131230738;

  public static final int accessibility_custom_action_18 = 2131230739;

  public static final int accessibility_custom_action_19 = 2131230740;

  /**
   * Value 2131230741 sits just above _19's 2131230740 rather than next to _1's 2131230730, so
   * deriving the id for action n by adding n to the _0 value lands on the wrong field; for example
   * _0 plus 2 gives 2131230731, which is _10.
   */
  public static final int accessibility_custom_action_2 = 2131230741;

  public static final int accessibility_custom_action_20 = 2131230742;

  public static final int accessibility_custom_action_21 = 2131230743;

  public static final int accessibility_custom_action_22 = 2131230744;

  public static final int accessibility_custom_action_23 = 2131230745;

  public static final int accessibility_custom_action_24 = 2131230746;

  public static final int accessibility_custom_action_25 = 2131230747;

  public static final int accessibility_custom_action_26 = 2131230748;

  public static final int accessibility_custom_action_27 = 2131230749;

  public static final int accessibility_custom_action_28 = 2131230750;

  public static final int accessibility_custom_action_29 = 2131230751;

  public static final int accessibility_custom_action_3 = 2131230752;

  public static final int accessibility_custom_action_30 = 2131230753;

  public static final int accessibility_custom_action_31 = 2131230754;

  public static final int accessibility_custom_action_4 = 2131230755;

  public static final int accessibility_custom_action_5 = 2131230756;

  public static final int accessibility_custom_action_6 = 2131230757;

  public static final int accessibility_custom_action_7 = 2131230758;

  public static final int accessibility_custom_action_8 = 2131230759;

  /**
   * The thirty-two custom action fields, _0 through _31, fill the consecutive block 2131230729
   * through 2131230760, but their order inside that block follows the text of their names, not
   * their numeric suffixes.
   */
  public static final int accessibility_custom_action_9 = 2131230760;

  /**
   * 2131230761 is skipped between the last custom action and action0, so the values are not
   * contiguous and ids cannot be reached by stepping one at a time from a known field.
   */
  public static final int action0 = 2131230762;

  public static final int action_bar = 2131230763;

  public static final int action_bar_activity_content = 2131230764;

  public static final int action_bar_container = 2131230765;

  public static final int action_bar_root = 2131230766;

  public static final int action_bar_spinner = 2131230767;

  public static final int action_bar_subtitle = 2131230768;

  public static final int action_bar_title = 2131230769;

  public static final int action_container = 2131230770;

  public static final int action_context_bar = 2131230771;

  public static final int action_divider = 2131230772;

  public static final int action_image = 2131230773;

  public static final int action_menu_divider = 2131230774;

  public static final int action_menu_presenter = 2131230775;

  public static final int action_mode_bar = 2131230776;

  public static final int action_mode_bar_stub = 2131230777;

  public static final int action_mode_close_button = 2131230778;

  public static final int action_text = 2131230779;

  public static final int actions = 2131230780;

  public static final int activity_chooser_view_content = 2131230781;

  public static final int add = 2131230782;

  /**
   * The step from add's 2131230782 to 2131230788 leaves five numbers unassigned, another gap that
   * code matching on values must not fill in by arithmetic.
   */
  public static final int alertTitle = 2131230788;

  public static final int async = 2131230793;

  public static final int auto = 2131230794;

  public static final int blocking = 2131230801;

  public static final int bottom = 2131230802;

  public static final int buttonPanel = 2131230813;

  public static final int cancel_action = 2131230817;

  public static final int center = 2131230818;

  public static final int checkbox = 2131230823;

  public static final int checked = 2131230824;

  public static final int chronometer = 2131230826;

  public static final int container = 2131230832;

  public static final int content = 2131230833;

  public static final int contentPanel = 2131230834;

  public static final int coordinator = 2131230835;

  public static final int custom = 2131230836;

  public static final int customPanel = 2131230837;

  public static final int decor_content_parent = 2131230838;

  public static final int default_activity_button = 2131230839;

  public static final int desc = 2131230840;

  public static final int design_bottom_sheet = 2131230841;

  public static final int design_menu_item_action_area = 2131230842;

  public static final int design_menu_item_action_area_stub = 2131230843;

  public static final int design_menu_item_text = 2131230844;

  public static final int design_navigation_view = 2131230845;

  public static final int dialog_button = 2131230846;

  public static final int edit_query = 2131230856;

  public static final int empty_view = 2131230857;

  public static final int end = 2131230859;

  public static final int end_padder = 2131230860;

  public static final int error_view = 2131230863;

  public static final int expand_activities_button = 2131230866;

  /**
   * expand_activities_button comes before expanded_menu because underscore (95) sorts below
   * lowercase e (101), matching the rise from 2131230866 to 2131230867.
   */
  public static final int expanded_menu = 2131230867;

  public static final int fill = 2131230868;

  public static final int filled = 2131230871;

  public static final int fixed = 2131230873;

  public static final int forever = 2131230874;

  public static final int ghost_view = 2131230876;

  public static final int glide_custom_view_target_tag = 2131230878;

  public static final int gone = 2131230879;

  public static final int group_divider = 2131230880;

  public static final int home = 2131230884;

  public static final int icon = 2131230887;

  public static final int icon_group = 2131230889;

  public static final int image = 2131230891;

  public static final int image_progress = 2131230895;

  public static final int info = 2131230897;

  public static final int invisible = 2131230898;

  public static final int italic = 2131230899;

  public static final int item_touch_helper_previous_elevation = 2131230900;

  public static final int labeled = 2131230902;

  public static final int largeLabel = 2131230903;

  public static final int left = 2131230904;

  public static final int line1 = 2131230905;

  public static final int line3 = 2131230906;

  /**
   * listMode sits before list_item because uppercase M (77) sorts below underscore (95), which is
   * why its value 2131230907 is one below list_item's 2131230908.
   */
  public static final int listMode = 2131230907;

  public static final int list_item = 2131230908;

  public static final int masked = 2131230915;

  public static final int media_actions = 2131230917;

  public static final int message = 2131230919;

  public static final int mini = 2131230921;

  public static final int mtrl_child_content_container = 2131230922;

  public static final int mtrl_internal_children_alpha_tag = 2131230923;

  public static final int multiply = 2131230924;

  public static final int navigation_header_container = 2131230926;

  public static final int none = 2131230930;

  public static final int normal = 2131230931;

  public static final int notification_background = 2131230933;

  public static final int notification_main_column = 2131230934;

  public static final int notification_main_column_container = 2131230935;

  /**
   * o_recycle_view precedes off and on since underscore sorts below lowercase f and n, so its
   * 2131230936 is lower than off's 2131230937 and on's 2131230939.
   */
  public static final int o_recycle_view = 2131230936;

  public static final int off = 2131230937;

  public static final int on = 2131230939;

  public static final int outline = 2131230943;

  public static final int packed = 2131230944;

  public static final int parallax = 2131230948;

  public static final int parent = 2131230949;

  public static final int parentPanel = 2131230950;

  public static final int parent_matrix = 2131230951;

  public static final int percent = 2131230953;

  public static final int pin = 2131230954;

  public static final int progress_circular = 2131230960;

  public static final int progress_horizontal = 2131230961;

  public static final int quick_delete = 2131230963;

  public static final int quick_name = 2131230964;

  public static final int radio = 2131230965;

  public static final int recycler_view = 2131230966;

  public static final int retry = 2131230968;

  public static final int right = 2131230969;

  public static final int right_icon = 2131230970;

  public static final int right_side = 2131230971;

  public static final int rv_content = 2131230973;

  public static final int save_image_matrix = 2131230975;

  public static final int save_non_transition_alpha = 2131230976;

  public static final int save_scale_type = 2131230977;

  public static final int screen = 2131230980;

  public static final int scrollIndicatorDown = 2131230982;

  public static final int scrollIndicatorUp = 2131230983;

  public static final int scrollView = 2131230984;

  /**
   * scrollable follows scrollView because uppercase V (86) sorts below lowercase a (97), so
   * scrollable takes the next value, 2131230985, after scrollView's 2131230984.
   */
  public static final int scrollable = 2131230985;

  public static final int search_badge = 2131230986;

  public static final int search_bar = 2131230987;

  public static final int search_button = 2131230988;

  public static final int search_close_btn = 2131230989;

  public static final int search_edit_frame = 2131230990;

  public static final int search_go_btn = 2131230991;

  public static final int search_mag_icon = 2131230992;

  public static final int search_plate = 2131230993;

  public static final int search_src_text = 2131230994;

  public static final int search_voice_btn = 2131230995;

  public static final int select_dialog_listview = 2131230999;

  /**
   * selected follows select_dialog_listview because the two names first differ at the seventh
   * character, where underscore (95) sorts below e (101).
   */
  public static final int selected = 2131231000;

  public static final int shortcut = 2131231008;

  public static final int smallLabel = 2131231014;

  public static final int snackbar_action = 2131231015;

  public static final int snackbar_text = 2131231016;

  public static final int spacer = 2131231019;

  public static final int split_action_bar = 2131231021;

  public static final int spread = 2131231023;

  public static final int spread_inside = 2131231024;

  public static final int src_atop = 2131231025;

  public static final int src_in = 2131231026;

  public static final int src_over = 2131231027;

  public static final int start = 2131231029;

  public static final int status_bar_latest_event_content = 2131231030;

  public static final int stretch = 2131231031;

  public static final int submenuarrow = 2131231033;

  public static final int submit_area = 2131231034;

  public static final int tabMode = 2131231036;

  public static final int tag_accessibility_actions = 2131231037;

  public static final int tag_accessibility_clickable_spans = 2131231038;

  public static final int tag_accessibility_heading = 2131231039;

  public static final int tag_accessibility_pane_title = 2131231040;

  public static final int tag_screen_reader_focusable = 2131231041;

  public static final int tag_transition_group = 2131231042;

  public static final int tag_unhandled_key_event_manager = 2131231043;

  public static final int tag_unhandled_key_listeners = 2131231044;

  public static final int text = 2131231047;

  public static final int text2 = 2131231048;

  /**
   * text2 and textSpacerNoButtons both precede text_input_password_toggle since the digit 2 (50)
   * and uppercase S (83) sort below underscore.
   */
  public static final int textSpacerNoButtons = 2131231049;

  public static final int textSpacerNoTitle = 2131231050;

  /**
   * The jump from textSpacerNoTitle's 2131231050 to 2131231058 leaves seven values, 2131231051
   * through 2131231057, with no field here.
   */
  public static final int text_input_password_toggle = 2131231058;

  public static final int textinput_counter = 2131231059;

  public static final int textinput_error = 2131231060;

  public static final int textinput_helper_text = 2131231061;

  public static final int time = 2131231064;

  public static final int title = 2131231066;

  public static final int titleDividerNoCustom = 2131231067;

  /**
   * titleDividerNoCustom comes before title_template because uppercase D sorts below underscore,
   * matching the rise from 2131231067 to 2131231068.
   */
  public static final int title_template = 2131231068;

  public static final int toolbar = 2131231069;

  public static final int toolbar_title = 2131231071;

  public static final int top = 2131231072;

  public static final int topPanel = 2131231074;

  public static final int touch_outside = 2131231076;

  public static final int transition_current_scene = 2131231077;

  public static final int transition_layout_save = 2131231078;

  public static final int transition_position = 2131231079;

  public static final int transition_scene_layoutid_cache = 2131231080;

  public static final int transition_transform = 2131231081;

  public static final int unchecked = 2131231089;

  public static final int uniform = 2131231090;

  public static final int unlabeled = 2131231091;

  public static final int up = 2131231093;

  public static final int view_offset_helper = 2131231100;

  public static final int visible = 2131231103;

  public static final int wrap = 2131231107;

  /**
   * Last and highest value; the table spans 381 numbers, from 2131230728 up to 2131231108, but
   * defines only 221 fields, so lookups by value must compare against these exact constants.
   */
  public static final int wrap_content = 2131231108;

}
