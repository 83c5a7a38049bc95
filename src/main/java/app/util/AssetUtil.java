/*
 * Reads a whole asset file as a UTF-8 string, sizing the buffer by the stream's available count;
 * on any IOException it logs and returns the empty string.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

	public static String getFile(Context context, String filename) {
		
		String text = "";
		
		try {
			
			InputStream is = context.getAssets().open(filename);
			int size = is.available();
			
			byte[] buffer = new byte[size];
			
			is.read(buffer);
			is.close();
			
			text = new String(buffer, "UTF-8");
		} catch (IOException e) {
			Logger.debug(e.getMessage());
		}
		
		return text;
	}
}
