/*
 * Relays each MyList change notification to ShoppingCartFragment, which calls cartIsNull every
 * time the list changes.
 */
package unnamed;

import com.quabelor.quxiu.custom.MyList;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;

public final class CartListListener implements MyList.ListListener
{
    final ShoppingCartFragment fragment;
    
    public CartListListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onListChanged() {
        this.fragment.cartIsNull();
    }
}
