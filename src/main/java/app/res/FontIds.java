/*
 * Holds the integer ID of a single font resource.
 */
package app.res;

public abstract class FontIds {
  public static int noto_sans = 2131296256;
}
