/*
 * Records the spec the user taps in an AttributeView by storing its name as the tag of the given
 * TextView, so code that holds that view can read the choice back later.
 */
package unnamed;

import android.widget.TextView;

import com.quabelor.quxiu.adapter.QuickBuyAdapter;
import com.quabelor.quxiu.custom.AttributeView;
import com.quabelor.quxiu.model.FlashProduct;

public final class AttributeTagListener implements AttributeView.AttributeOnClickLinstener {

	final QuickBuyAdapter adapter;
	final TextView tagView;

	public AttributeTagListener(QuickBuyAdapter adapter, TextView tagView) {
		super();
		this.adapter = adapter;
		this.tagView = tagView;
	}

	@Override
	public final void onAttributeClick(FlashProduct.Spec spec) {
		tagView.setTag(spec.name);
	}

}
