/*
 * Captures the generic type List<Address> so that AddressLoadCallback's parse of the address array
 * yields a list of Address objects.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Address;

import java.util.List;

/**
 * 地址列表的泛型类型
 */
final class AddressListTypeToken extends TypeToken<List<Address>> {
	final AddressLoadCallback parent;

	AddressListTypeToken(AddressLoadCallback parent) {
		super();
		this.parent = parent;
	}
}
