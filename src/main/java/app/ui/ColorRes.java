/*
 * Maps color names to int identifiers held in public static fields of an abstract class, so
 * callers read them by name without an instance. Values rise with declaration order and no value
 * repeats.
 */
package app.ui;

public abstract class ColorRes {
  /**
   * These fields are not final, so they are not compile-time constants: they can't serve as switch
   * case labels, and each use reads the field's current value when it runs.
   */
  public static int app_color = 2131099677;

  public static int aresnic = 2131099678;

  public static int black = 2131099683;

  public static int black_90 = 2131099684;

  public static int card_back = 2131099695;

  public static int card_background = 2131099696;

  public static int card_stroke = 2131099697;

  public static int charcoal = 2131099702;

  public static int chip_background_link = 2131099703;

  public static int chip_stroke = 2131099704;

  public static int chip_stroke_event = 2131099705;

  public static int chip_stroke_link = 2131099706;

  public static int dark = 2131099718;

  public static int foreground = 2131099771;

  public static int gray_60 = 2131099774;

  public static int gray_77 = 2131099775;

  public static int gray_95 = 2131099776;

  public static int green = 2131099777;

  public static int grey_10 = 2131099778;

  public static int gull_gray = 2131099779;

  /**
   * DrawableRes has a field with the same name but a different value, so the class used to qualify
   * the name decides which id is read.
   */
  public static int ic_launcher_background = 2131099782;

  public static int indicatorBackgroundColor = 2131099783;

  public static int jet_black = 2131099784;

  public static int light_white = 2131099785;

  public static int red = 2131100419;

  public static int sandstrom = 2131100422;

  public static int secondary_color = 2131100423;

  public static int stroke_color = 2131100428;

  public static int stroke_text_field = 2131100429;

  public static int toolbar_color = 2131100436;

  public static int white = 2131100439;

  public static int white_smoke = 2131100440;
}
