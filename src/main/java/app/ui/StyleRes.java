/*
 * Holds one int identifier per style name as public static fields of an abstract class.
 */
package app.ui;

public abstract class StyleRes {
  public static int AlertDialogBodyText = 2132017154;

  public static int AlertDialogTitleText = 2132017155;

  public static int AppTheme = 2132017163;

  public static int AppThemeNoActionBarTitle = 2132017165;

  /**
   * Out of value order: its value falls between AppTheme and AppThemeNoActionBarTitle, though it
   * is declared after both.
   */
  public static int AppTheme_TabStyle = 2132017164;

  public static int Base_AppTheme = 2132017171;

  public static int CircleShape = 2132017442;

  public static int CustomChipStyle = 2132017443;

  public static int ListItemAppearance = 2132017476;

  public static int MyMaterialDialogTheme = 2132017497;

  public static int ThemeTvDialog = 2132017921;

  public static int TrackSelectionDialogThemeOverlay = 2132017922;

  public static int TvTheme = 2132017923;
}
