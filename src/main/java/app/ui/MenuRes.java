/*
 * Three consecutive int identifiers, one per menu name, read as static fields.
 */
package app.ui;

public abstract class MenuRes {
  public static int menu_bottom_nav = 2131689472;

  public static int menu_buttons = 2131689473;

  public static int menu_nav = 2131689474;
}
