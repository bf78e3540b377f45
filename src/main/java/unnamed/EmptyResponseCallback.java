/*
 * A request callback that ignores both the response and any failure; isValid returns true only
 * while the adapter still has a non-null activity.
 */
package unnamed;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.lidroid.xutils.exception.HttpException;

public final class EmptyResponseCallback extends ResponseCallback<String> {
    final NewSecondPageAdapter adapter;

    public EmptyResponseCallback(NewSecondPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> result) {
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
    }

    @Override
    public final boolean isValid() {
        return this.adapter.activity != null;
    }
}
