/*
 * Produces random strings: decimal integers from 0 to range minus one, by default below
 * 1000000000, and random UUID text.
 */
package app.util;

import java.util.Random;
import java.util.UUID;

public class RandomUtil {

	public static String random() {

		return random(1000000000);
	}
	
	// make random integer string.
	public static String random(int range) {

		int value = Math.abs(new Random().nextInt(range));
		return Integer.toString(value);
	}

	/*
	 *  return random uniq string.
	 */
	public static String generateUuid() {

		return UUID.randomUUID().toString();
	}
}
