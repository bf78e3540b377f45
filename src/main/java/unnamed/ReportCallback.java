/*
 * Empty response handler for EventReporter's requests: hasContext always returns true and both
 * success and failure are ignored.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;

final class ReportCallback extends ResponseCallback<String> {
    ReportCallback() {
    }

    @Override
    public final boolean hasContext() {
        return true;
    }

    @Override
    public final void onFailure(HttpException httpException, String str) {
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
    }
}
