/*
 * Holds one request's header, method code, tag and body bytes; the start time, end time and URL
 * fields are not set by the constructor.
 */
package unnamed;

import com.alipay.android.phone.mrpc.core.HttpUrlHeader;

public final class MrpcRequest extends HttpResult {

    HttpUrlHeader header;
    private int requestMethod;
    private String requestTag;
    long startTime;
    long endTime;
    String requestUrl;

    public MrpcRequest(HttpUrlHeader header, int requestMethod, String requestTag, byte[] body) {
        this.header = header;
        this.requestMethod = requestMethod;
        this.requestTag = requestTag;
        this.body = body;
    }

}
