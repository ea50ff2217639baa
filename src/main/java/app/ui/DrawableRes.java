/*
 * Holds one int identifier per drawable name as public static, non-final fields of an abstract
 * class, read by name without an instance. Values rise in declaration order and none repeats. All
 * of them lie between 2131230839 and 2131231095, a range that does not overlap the values of the
 * other identifier classes here, so a value alone shows which class it came from.
 */
package app.ui;

public abstract class DrawableRes {
  /**
   * all and ic_all further down are separate fields with different values.
   */
  public static int all = 2131230839;

  public static int badge_circle_background = 2131230842;

  public static int banner_bg = 2131230843;

  public static int bg_button_focused = 2131230844;

  public static int bottom_nav_item_color = 2131230845;

  public static int button_back = 2131230854;

  public static int check_24px = 2131230855;

  public static int copyright_24px = 2131230875;

  public static int event_text_back_bottom = 2131230881;

  public static int event_text_back_top = 2131230882;

  public static int exit_to_app_24px = 2131230883;

  public static int exo_icon_fastforward = 2131230903;

  public static int exo_icon_pause = 2131230907;

  public static int exo_icon_play = 2131230908;

  public static int exo_icon_rewind = 2131230913;

  public static int ic_all = 2131230965;

  public static int ic_back = 2131230967;

  public static int ic_baseline_cast_connected_400 = 2131230968;

  public static int ic_brightness_full = 2131230969;

  public static int ic_brightness_low = 2131230970;

  public static int ic_brightness_medium = 2131230971;

  public static int ic_categories = 2131230978;

  public static int ic_forward = 2131230981;

  /**
   * ColorRes also declares ic_launcher_background, with another value, so passing one where the
   * other is expected yields a different id.
   */
  public static int ic_launcher_background = 2131230983;

  public static int ic_launcher_foreground = 2131230984;

  public static int ic_lock = 2131230985;

  public static int ic_paste = 2131230993;

  public static int ic_rewind = 2131230994;

  public static int ic_settings = 2131230996;

  public static int ic_stat_notification = 2131230997;

  public static int ic_telegram = 2131230998;

  public static int ic_unlock = 2131230999;

  public static int icon = 2131231000;

  public static int indicator_background = 2131231001;

  public static int language_24px = 2131231002;

  public static int links_bg = 2131231003;

  public static int links_bg_for_tv = 2131231004;

  public static int links_bg_stroke = 2131231005;

  /**
   * StringRes also declares live_events, with its own value.
   */
  public static int live_events = 2131231006;

  public static int media_link_24px = 2131231028;

  /**
   * IdRes also has pip_mode, and the two values differ.
   */
  public static int pip_mode = 2131231080;

  public static int play_circle_24px = 2131231081;

  public static int policy_24px = 2131231082;

  public static int refresh_24px = 2131231083;

  public static int resize_24px = 2131231084;

  public static int search_24px = 2131231085;

  public static int share_24px = 2131231086;

  public static int sports_cricket_24px = 2131231087;

  public static int sports_soccer_24px = 2131231088;

  /**
   * IdRes also declares telegram with a different value, and ic_telegram above is a separate field
   * again, so the qualifying class and the exact name both matter.
   */
  public static int telegram = 2131231089;

  public static int tv_remote = 2131231093;

  public static int volume_off_24px = 2131231094;

  public static int volume_up_24px = 2131231095;
}
