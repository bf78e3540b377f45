/*
 * Gson type token describing List<Express>, holding a reference to an ExpressCallback.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Express;

import java.util.List;

/**
 * Subclassing keeps the List<Express> type argument readable at runtime despite erasure.
 */
final class ExpressParser extends TypeToken<List<Express>> {
    final ExpressCallback owner;

    ExpressParser(ExpressCallback owner) {
        this.owner = owner;
    }
}
