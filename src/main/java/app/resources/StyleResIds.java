/*
 * Names six int values through public static fields that are not final, so any caller can reassign
 * them.
 */
package app.resources;

public abstract class StyleResIds {
    public static int AppTheme_NoActionBar = 2132017162;
    public static int Application_Theme_NoActionBar = 2132017163;
    public static int TabTextSize = 2132017622;
    public static int Theme_AppCompat_AlertDialog = 2132017766;
    public static int Theme_NativeDialog = 2132017876;
    public static int Theme_NativeDialog2 = 2132017877;
}
