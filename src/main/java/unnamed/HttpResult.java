/*
 * Holds one HTTP response: its body text, the response headers and a success flag.
 */
package unnamed;

import java.util.List;

import org.apache.http.Header;

public final class HttpResult {
    public String body;
    List<Header> headers;
	  boolean success;
}
