/*
 * Holds integer IDs of color resources in static fields that are not final, so they are read at
 * runtime and must be resolved through Resources to get a color.
 */
package app.res;

public abstract class ColorIds {
  public static int transparent = 2131100406;

  public static int white = 2131100414;

  public static int black = 2131099686;

  public static int black_op45 = 2131099694;

  public static int black_op40 = 2131099692;

  public static int black_op15 = 2131099691;

  public static int black_4c = 2131099687;

  public static int black_op44 = 2131099693;

  public static int quick_silver_op50 = 2131100379;

  public static int ad_count_text = 2131099675;

  public static int spanish_gray = 2131100390;
}
