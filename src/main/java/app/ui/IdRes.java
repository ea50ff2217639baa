/*
 * Holds one int identifier per name as public static, non-final fields of an abstract class, so
 * callers read them by name without an instance. Values rise in declaration order with gaps. No
 * value repeats, within this class or across the other identifier classes here.
 */
package app.ui;

public abstract class IdRes {
  /**
   * Several names come in base and _container pairs whose values differ by one, here 2131361865
   * and 2131361866. Each member of a pair is a separate id, so a lookup must name the exact one it
   * needs.
   */
  public static int adv = 2131361865;

  /**
   * These fields are not final, so a reassignment anywhere changes every later read. The values
   * written here are only the initial ones.
   */
  public static int adv_container = 2131361866;

  public static int app_version_txt = 2131361876;

  public static int banner_img = 2131361885;

  public static int banner_layout = 2131361886;

  public static int bottom_controller = 2131361894;

  public static int bottom_navigation = 2131361895;

  public static int btn_back = 2131361900;

  public static int btn_lock_unlock = 2131361901;

  public static int btn_mute = 2131361902;

  public static int btn_pip = 2131361903;

  public static int btn_settings = 2131361904;

  public static int card = 2131361909;

  public static int card_view = 2131361910;

  public static int categories_fragment_container = 2131361912;

  public static int category_card = 2131361913;

  public static int category_img = 2131361914;

  public static int category_text_view = 2131361915;

  public static int channel_card = 2131361924;

  public static int channel_img = 2131361925;

  public static int channel_text_view = 2131361926;

  public static int channels_fragment_container = 2131361927;

  /**
   * The five chip ids run consecutively from chipAll to chipUpcoming, so no other id in this class
   * sits between them.
   */
  public static int chipAll = 2131361930;

  public static int chipGroupFilter = 2131361931;

  public static int chipLive = 2131361932;

  public static int chipRecent = 2131361933;

  public static int chipUpcoming = 2131361934;

  public static int circleContainer = 2131361936;

  public static int content = 2131361948;

  public static int cookie = 2131361952;

  public static int cookie_container = 2131361953;

  public static int copyright = 2131361955;

  public static int cric_score = 2131361959;

  public static int date_text = 2131361966;

  public static int date_view = 2131361967;

  public static int drawerLayout = 2131361996;

  /**
   * StateStringRes also declares error, with 2131886080, so the two fields are not
   * interchangeable.
   */
  public static int error = 2131362012;

  public static int event_card = 2131362013;

  public static int event_logo = 2131362014;

  public static int event_text = 2131362015;

  public static int event_type_rv = 2131362016;

  public static int events_fragment_container = 2131362017;

  public static int exo_play_pause = 2131362048;

  public static int exo_track_selection_view = 2131362066;

  public static int foot_score = 2131362086;

  public static int fullscreen = 2131362090;

  public static int image = 2131362119;

  public static int join_tg_btn = 2131362129;

  public static int later_btn = 2131362133;

  public static int licence = 2131362138;

  public static int licence_container = 2131362139;

  public static int link_chip = 2131362144;

  public static int link_listView = 2131362145;

  public static int link_recycler_view = 2131362146;

  public static int list_textview = 2131362149;

  public static int live_anim_view = 2131362150;

  public static int loadingLayout = 2131362151;

  public static int main_toolbar_layout = 2131362154;

  public static int message_card = 2131362181;

  public static int message_txt = 2131362182;

  public static int navigationView = 2131362216;

  public static int navigation_categories = 2131362223;

  public static int navigation_events = 2131362224;

  public static int network_streem = 2131362226;

  public static int not_available = 2131362235;

  public static int origin = 2131362243;

  public static int origin_container = 2131362244;

  public static int pipSwitch = 2131362260;

  /**
   * Shares its name with DrawableRes.pip_mode but not its value, and pipSwitch just above is yet
   * another id.
   */
  public static int pip_mode = 2131362261;

  public static int player_controls = 2131362262;

  public static int player_view = 2131362263;

  public static int privacy_policy = 2131362268;

  public static int progress = 2131362269;

  public static int recycler_view = 2131362275;

  public static int ref = 2131362276;

  public static int ref_container = 2131362277;

  public static int refresh_layout = 2131362278;

  public static int resize_mode = 2131362280;

  public static int retry_btn = 2131362282;

  public static int search = 2131362301;

  public static int share = 2131362329;

  public static int spinner = 2131362349;

  public static int splash = 2131362350;

  public static int splash_anim_view = 2131362351;

  public static int swipeImageView = 2131362374;

  public static int swipeIndicatorCardView = 2131362375;

  public static int swipeTextView = 2131362376;

  public static int teamAFlag = 2131362391;

  public static int teamAName = 2131362392;

  public static int teamBFlag = 2131362393;

  public static int teamBName = 2131362394;

  /**
   * DrawableRes also has a telegram field, and tg_btn and join_tg_btn are ids separate from this
   * one.
   */
  public static int telegram = 2131362395;

  public static int textView = 2131362403;

  public static int tg_btn = 2131362414;

  public static int time_text = 2131362416;

  public static int timer_bar_ly = 2131362417;

  public static int title_textView = 2131362421;

  public static int toolbar = 2131362423;

  public static int toolbarBinding = 2131362424;

  public static int toolbar_title = 2131362425;

  public static int toolbar_title_layout = 2131362426;

  public static int top_container = 2131362429;

  /**
   * The four track-selection dialog ids run from 2131362431 through 2131362434 and are independent
   * of LayoutRes.track_selection_dialog.
   */
  public static int track_selection_dialog_cancel_button = 2131362431;

  public static int track_selection_dialog_ok_button = 2131362432;

  public static int track_selection_dialog_tab_layout = 2131362433;

  public static int track_selection_dialog_view_pager = 2131362434;

  public static int txtEventCount = 2131362443;

  public static int txtSportName = 2131362444;

  public static int ua = 2131362445;

  public static int ua_container = 2131362446;

  public static int update_btn = 2131362451;

  public static int update_fragment_container = 2131362452;

  public static int url = 2131362453;

  public static int url_container = 2131362454;

  public static int web = 2131362466;

  public static int web_btn = 2131362467;

  public static int web_view = 2131362468;
}
