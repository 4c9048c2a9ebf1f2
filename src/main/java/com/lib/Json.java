/*
 * Flattens the top level of a JSON object into string values, for callers such as
 * DownLoad.savefilerecord.
 */
package com.lib;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON text to a map of strings.
 */
public class Json {

	/**
	 * The members of a JSON object as text (nested values as their JSON text, null as null).
	 * Empty or invalid text gives an empty map.
	 */
	public static Map<String, String> getJsonObject(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (Rock.isEmpt(s)) return map;
		try {
			JSONObject o = new JSONObject(s);
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				// isNull keeps a JSON null as a Java null rather than the text "null". For
				// example, {"a":1,"b":{"c":2}} gives a → "1" and b → "{"c":2}".
				map.put(k, o.isNull(k) ? null : o.get(k).toString());
			}
		} catch (Exception e) {
		}
		return map;
	}
}
