// Stands in for xUtils 2's HttpException (com.lidroid.xutils.exception), which no registry serves:
// what HttpUtil.send hands a callback's failure method, for an I/O error or an HTTP status >= 300.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status, or 0 when no response came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
