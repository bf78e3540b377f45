package unnamed;

/**
 * The answer to an HttpUtil.send call: the response body, as result or as body.
 */
public final class ResponseInfo<T> {
    public final T result;
    public final String body;

    public ResponseInfo(T result, String body) {
        this.result = result;
        this.body = body;
    }
}
