package unnamed;

import com.lidroid.xutils.exception.HttpException;

/**
 * Callback of HttpUtil.send. Subclasses name their methods in several ways: the success method is
 * onSuccess, handleResponse or onResponse, the failure method onFailure or handleFailure, and the
 * check that their screen is still there isActive, isValid, hasContext, allowRetry or isEnabled.
 * Each defaults to doing nothing (the checks to true), so the one a subclass overrides is the one
 * that acts. Results come on the main thread, and only while every check holds.
 */
public abstract class ResponseCallback<T> {
    /** The request's URL, query included. */
    public String url;

    public void onSuccess(ResponseInfo<T> responseInfo) {
    }

    public void handleResponse(ResponseInfo<T> responseInfo) {
    }

    public void onResponse(ResponseInfo<T> responseInfo) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void handleFailure(HttpException error, String msg) {
    }

    public boolean isActive() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    public boolean hasContext() {
        return true;
    }

    public boolean allowRetry() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    private boolean wanted() {
        return isActive() && isValid() && hasContext() && allowRetry() && isEnabled();
    }

    public final void deliverSuccess(ResponseInfo<T> responseInfo) {
        if (wanted()) {
            onSuccess(responseInfo);
            handleResponse(responseInfo);
            onResponse(responseInfo);
        }
    }

    public final void deliverFailure(HttpException error, String msg) {
        if (wanted()) {
            onFailure(error, msg);
            handleFailure(error, msg);
        }
    }
}
