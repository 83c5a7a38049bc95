/*
 * Holds one named integer identifier in a mutable public static field.
 */
package app.resources;

public abstract class MipmapIds {
    public static int ic_launcher = 2131755008;
}
