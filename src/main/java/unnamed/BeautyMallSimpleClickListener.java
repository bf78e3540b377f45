/*
 * Holds a BeautyMallFragment to implement ChildViewPager's simple-click interface; the class body
 * declares no methods of its own.
 */
package unnamed;

import com.quabelor.quxiu.custom.ChildViewPager;
import com.quabelor.quxiu.fragment.BeautyMallFragment;

/**
 * ChildViewPager 单击接口实现
 *
 */
public final class BeautyMallSimpleClickListener implements ChildViewPager.onSimpleClickListener {
    
    final BeautyMallFragment fragment;
    
    public BeautyMallSimpleClickListener(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
}
