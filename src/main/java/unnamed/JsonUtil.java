package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * json拼装和解析入口
 */
public final class JsonUtil {

	/**
	 * Assigned once when the class loads, so the null checks below always pass.
	 */
	private static JsonConverter converter = null;
	static {
		converter = new JsonConverter();
	}

	/**
	 * 到json
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		// A null converter would give a null result instead of an exception.
		if (converter != null) {
			return converter.toJson(obj);
		}
		return null;
	}
	/**
	 * 解析json List<bean>
	 * @param json
	 * @param classname
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> fromJsonList(String json, TypeToken<List<T>> classname) {

		if (converter != null) {
			return converter.fromJson(json, classname.getType());
		}
		return null;
	}
	/**
	 * 解析json
	 * @param json
	 * @param <T> Class<T>.class
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> classname) {

		if (converter != null) {
			return converter.fromJson(json, classname);
		}
		return null;
	}
}
