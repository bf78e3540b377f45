/*
 * A response callback whose success and failure handlers do nothing and whose isEnabled returns
 * false.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;

final class SilentTextCallback extends ResponseCallback<String> {
    @Override
    public final void onResponse(ResponseInfo<String> ret) {

    }

    @Override
    public final void onFailure(HttpException e, String msg) {

    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
