/*
 * Tells the Apache HTTP client whether to resend a failed request. A retry happens only below
 * three executions, and only when the server sent no response or a socket or SSL error carries
 * "Broken pipe" in its message. Every other IOException is not retried.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

public class NoHttpRetryHandler implements HttpRequestRetryHandler{

	static final String TAG = NoHttpRetryHandler.class.getSimpleName();

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

		boolean retry = false;
		
		// executionCount starts at 1, so a matching error is retried at counts 1 and 2 and refused
		// at 3, giving at most three tries. The null check on the message keeps contains from
		// throwing.
		if(executionCount < 3){
			if(exception instanceof NoHttpResponseException){
				//服务端没有响应;
				retry = true;
			}else if((exception instanceof SocketException || exception instanceof SSLException) && exception.getMessage() != null && exception.getMessage().contains("Broken pipe")){
				//服务端拒绝了 socket 链接;
				retry = true;
			}
		}
		
		return retry;
	}

}
