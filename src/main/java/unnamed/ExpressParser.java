package unnamed;

import com.quabelor.quxiu.model.Express;

import java.util.List;

final class ExpressParser extends JsonTypeRef<List<Express>> {
    final ExpressCallback owner;

    ExpressParser(ExpressCallback owner) {
        this.owner = owner;
    }
}
