/*
 * Holds four purchase-check strings. It also turns any object's own declared fields into a map
 * from URL-encoded field name to URL-encoded value.
 */
package com.zalraren.downloadapp.purchase;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

public class BillingCallVo {
	String istest;
	String packageName;
	String productId;
	String token;

	public BillingCallVo(String istest, String packageName, String productId, String token) {
		this.istest = istest;
		this.packageName = packageName;
		this.productId = productId;
		this.token = token;
	}

	public static HashMap<String, Object> parameters(Object obj) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		Class classType = obj.getClass();
		Field[] fieldSet = classType.getDeclaredFields();

		for(Field field : fieldSet){
			field.setAccessible(true);

			try {
				// A null field value makes toString throw, and the catch skips that field, so it
				// is absent from the map. Inherited fields are never read, because
				// getDeclaredFields covers only the object's own class.
				param.put(URLEncoder.encode(field.getName(), "utf-8"), URLEncoder.encode(field.get(obj).toString(), "utf-8"));
			} catch (Exception e) {
				continue;
			}
		}

		return param;
	}
}
