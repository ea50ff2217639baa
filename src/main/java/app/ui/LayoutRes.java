/*
 * Holds one int identifier per layout name as public static, non-final fields of an abstract
 * class, read by name without an instance. Values rise in declaration order and none repeats.
 */
package app.ui;

public abstract class LayoutRes {
  public static int activity_main = 2131558428;

  public static int activity_main_content = 2131558429;

  public static int activity_main_toolbar = 2131558430;

  public static int activity_player = 2131558431;

  public static int activity_splash = 2131558432;

  public static int activity_web = 2131558433;

  public static int dialog_links = 2131558450;

  /**
   * The trailing underscore is part of the field name and must be spelled as it stands.
   */
  public static int dialog_network_stream_ = 2131558451;

  public static int dialog_telegram = 2131558452;

  /**
   * This field and track_selection_dialog further down are distinct fields with different values.
   */
  public static int exo_track_selection_dialog = 2131558463;

  public static int fragment_category = 2131558464;

  public static int fragment_channel = 2131558465;

  public static int fragment_event = 2131558466;

  public static int fragment_update = 2131558467;

  public static int header_lay = 2131558468;

  public static int item_banner = 2131558471;

  public static int item_category = 2131558472;

  public static int item_channel = 2131558473;

  public static int item_event = 2131558474;

  public static int item_event_home = 2131558475;

  public static int item_link = 2131558476;

  public static int item_listview = 2131558477;

  public static int layout_error = 2131558478;

  public static int layout_event_home = 2131558479;

  public static int navigation_pip_switch = 2131558531;

  public static int player_controller = 2131558538;

  public static int track_selection_dialog = 2131558546;
}
