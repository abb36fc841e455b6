/*
 * Thin layer over json-simple that turns parse failures and unexpected JSON shapes into null
 * rather than exceptions, and converts objects into DataMap.
 */
package com.fororo.core.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SimpleJSONUtils {

	private static Object parse(String text) {
		try {
			return new JSONParser().parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject parsingJSON(String text) {
		Object parsed = parse(text);
		// Valid JSON of another kind, such as an array or a number, also yields null.
		return parsed instanceof JSONObject ? (JSONObject) parsed : null;
	}

	public static DataMap parsingJSONTextToDataMap(String text) {
		return castJSONObjectToDataMap(parsingJSON(text));
	}

	/**
	 * Keys become strings through String.valueOf, and values are copied as parsed, so nested
	 * objects stay JSONObject rather than DataMap. A null input gives null, not an empty map.
	 */
	public static DataMap castJSONObjectToDataMap(Map<?, ?> jsonObj) {
		DataMap dMap = null;
		if (jsonObj != null) {
			dMap = new DataMap();
			for (Map.Entry<?, ?> entry : jsonObj.entrySet()) {
				dMap.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		return dMap;
	}

	public static List<DataMap> castJSONArrayToListMap(String text) {
		List<DataMap> list = null;
		Object parsed = parse(text);
		// Items that are not objects are skipped, so [1,{"a":2}] gives a one-element list. Text
		// that is not an array gives null.
		if (parsed instanceof JSONArray) {
			list = new ArrayList<DataMap>();
			for (Object item : (JSONArray) parsed) {
				if (item instanceof Map) {
					list.add(castJSONObjectToDataMap((Map<?, ?>) item));
				}
			}
		}
		return list;
	}

}
