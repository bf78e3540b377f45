/*
 * Turns a parsed JsonArray into a HashSet and parses each element with JsonParser as the Set's
 * generic element type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * 将数组解析为 Set，元素类型取自泛型参数。
 */
public final class SetTypeAdapter implements com.alipay.a.a.i {

	@SuppressWarnings( {"rawtypes", "unchecked"})
	@Override
	public final Object a(Object json, Type typeValue) {
		// Any value whose class is not exactly JsonArray gives null, because the check uses equals
		// rather than instanceof.
		if (!json.getClass().equals(JsonArray.class)) {
			return null;
		}
		JsonArray array = (JsonArray) json;
		Set set = new HashSet();
		// A raw Set type has no type argument, so its elements are parsed as Object; Set<String>
		// parses them as String.
		Type elementType = typeValue instanceof ParameterizedType ? ((ParameterizedType) typeValue).getActualTypeArguments()[0] : Object.class;
		for (int i = 0; i < array.values.size(); i++) {
			Object element = array.get(i);
			set.add(JsonParser.parse(element, elementType));
		}
		return set;
	}

	@Override
	public final boolean a(Class<?> type) {
		// Accepts Set and every type assignable to it, such as HashSet.
		return Set.class.isAssignableFrom(type);
	}
}
