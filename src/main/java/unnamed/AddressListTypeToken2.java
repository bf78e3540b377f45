/*
 * Captures the generic type List<Address> for Gson so AddressListCallback can decode typed
 * elements; the owner reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Address;

import java.util.List;

final class AddressListTypeToken2 extends TypeToken<List<Address>> {
    final AddressListCallback owner;

    AddressListTypeToken2(AddressListCallback owner) {
        this.owner = owner;
    }
}
