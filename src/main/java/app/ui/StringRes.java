/*
 * Holds one int identifier per string name as public static, non-final fields, read by name.
 * Values rise in declaration order.
 */
package app.ui;

public abstract class StringRes {
  public static int api = 2131951644;

  public static int app_name = 2131951645;

  public static int close_drawer = 2131951664;

  public static int exo_track_selection_title_audio = 2131951730;

  public static int exo_track_selection_title_text = 2131951731;

  public static int exo_track_selection_title_video = 2131951732;

  public static int gcm_defaultSenderId = 2131951742;

  public static int google_api_key = 2131951743;

  public static int google_app_id = 2131951744;

  public static int google_crash_reporting_api_key = 2131951745;

  public static int google_storage_bucket = 2131951746;

  /**
   * DrawableRes also defines live_events, with a different value, so the class named decides which
   * id is read.
   */
  public static int live_events = 2131951750;

  public static int open_drawer = 2131951850;

  public static int project_id = 2131951856;

  public static int track_selection_title = 2131951864;
}
