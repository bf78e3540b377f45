/*
 * Gives static helpers that parse JSON into a given class, or into a list typed by a TypeToken,
 * and lets any instance serialize itself back to JSON, all through JsonUtil.
 */
package com.quabelor.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import unnamed.JsonUtil;

public class JSONModel {
	
	public static <T> T parseModel(String json, Class<T> model){
		return JsonUtil.fromJson(json, model);
	}
	public static <T> List<T> parseList(String json, TypeToken<List<T>> typeToken){
		return JsonUtil.fromJsonList(json, typeToken);
	}
	public String toJsonString(){
		return JsonUtil.toJson(this);
	}
}
