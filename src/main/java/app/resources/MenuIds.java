/*
 * Holds two named integer identifiers in mutable public static fields.
 */
package app.resources;

public abstract class MenuIds {
    public static int bottom_nav_menu = 2131689472;
    public static int expanded_controller = 2131689473;
}
