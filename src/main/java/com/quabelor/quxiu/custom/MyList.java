/*
 * ArrayList of cart products that calls its ListListener after remove by index or remove by
 * object. Only these two methods notify.
 */
package com.quabelor.quxiu.custom;

import com.quabelor.quxiu.model.CartProduct;

import java.util.ArrayList;

/**
 * 删除元素时可通知监听器的ArrayList
 */
public class MyList extends ArrayList<CartProduct> {

    private ListListener listener;

    public void setListListener(ListListener listListener){
        listener = listListener;
    }


    @Override
    public CartProduct remove(int index) {
        CartProduct cartProduct = super.remove(index);
        if (listener != null)
            listener.onListChanged();
        return cartProduct;
    }

    @Override
    public boolean remove(Object object) {
        boolean remove = super.remove(object);
        // The listener is called even when no element was found and false is returned.
        if (listener != null)
            listener.onListChanged();
        return remove;
    }

    /**
     * Adds counts to the product's current num, so a negative value lowers it. The position must
     * be in range.
     */
    public void setCounts(int position,int counts){
        get(position).setNum(get(position).getNum() + counts);
    }


    public interface ListListener{
        public void onListChanged();

    }

}
