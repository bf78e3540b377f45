/*
 * HTTP request interceptor that removes every header except Content-Length and then sets Host to
 * the stored value, so the request leaves it carrying only those two headers.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import com.tendcloud.tenddata.as;

public final class HostHeaderInterceptor
	implements HttpRequestInterceptor
{
  final as session;
  final String host;


public HostHeaderInterceptor(as session,String host)
  {
	  this.session =session;
	  this.host=host;
  }

  public final void process(HttpRequest request, HttpContext context)
  {
    // Looping over this array rather than the live header list lets headers be removed inside the
    // loop; the name check ignores case, so "content-length" also survives.
    Header[] headers = request.getAllHeaders();
    int i = headers.length;
    int j = 0;
    while (j < i)
    {
      Header header = headers[j];
      if (!"Content-Length".equalsIgnoreCase(header.getName()))
        request.removeHeader(header);
      j++;
    }
    request.setHeader("Host", this.host);
  }
}
