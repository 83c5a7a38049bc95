package app.resources;

/**
 * Abstract holder of one non-final static identifier; reassignment affects every reader.
 */
public abstract class ArrayResources {


    /**
     * Returns the string array identifier of report_type_list.
     */
    public static int report_type_list = 2130903046;
}
