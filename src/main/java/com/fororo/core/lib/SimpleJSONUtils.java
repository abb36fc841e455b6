package com.fororo.core.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SimpleJSONUtils {

	public static JSONObject parsingJSON(String text) {
		JSONObject jsonObj = null;
		try {
			Object parsed = new JSONParser().parse(text);
			if (parsed instanceof JSONObject) {
				jsonObj = (JSONObject) parsed;
			}
		} catch (Exception e) {
			jsonObj = null;
		}
		return jsonObj;
	}

	public static DataMap parsingJSONTextToDataMap(String text) {
		return castJSONObjectToDataMap(parsingJSON(text));
	}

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
		try {
			Object parsed = new JSONParser().parse(text);
			if (parsed instanceof JSONArray) {
				list = new ArrayList<DataMap>();
				for (Object item : (JSONArray) parsed) {
					if (item instanceof Map) {
						list.add(castJSONObjectToDataMap((Map<?, ?>) item));
					}
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

}
