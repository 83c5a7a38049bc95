/*
 * ensureSuffix trims first, so " api " with "/" gives "api/"; isNullOrEmpty treats whitespace-only
 * text as non-empty.
 */
package app.util;

public class StringUtil {

	public static String ensureSuffix(String argument, String suffix) {

		argument = argument.trim();
		
		if(argument.endsWith(suffix) == false) {
			argument += suffix;
		}
		
		return argument;
	}

	public static boolean isNullOrEmpty(String argument) {

		return argument == null || argument.length() == 0;
	}
}
