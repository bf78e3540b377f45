/*
 * Static helpers around HTTP messages: the filename from a response's Content-Disposition, the
 * charset from a request's Content-Type, the encoded byte length of a string, and a caller stack
 * frame. The two header readers return null when the message, header or parameter is absent.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

public final class HttpUtils {

    public static String getFileName(HttpResponse response) {
        String ret = null;
        if (response != null) {
            Header header = response.getFirstHeader("Content-Disposition");
            if (header != null) {
                for (HeaderElement e : header.getElements()) {
                    NameValuePair p = e.getParameterByName("filename");
                    if (p != null) {
                        String value = p.getValue();
                        // Only the first header element with a filename parameter is used, and its
                        // value goes through StringCodec.convertCharset with its own length.
                        ret = StringCodec.convertCharset(value, "UTF-8", value.length());
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    public static Charset getCharset(HttpRequestBase request) {
        Charset ret = null;
        if (request != null) {
            String charsetName = null;
            Header type = request.getFirstHeader("Content-Type");
            if (type != null)
                for (HeaderElement e : type.getElements()) {
                    NameValuePair p = e.getParameterByName("charset");
                    if (p != null) {
                        charsetName = p.getValue();
                        break;
                    }
                }

            boolean supported = false;
            // An unsupported or illegal charset name gives null instead of throwing.
            // Charset.isSupported throws IllegalCharsetNameException for illegal names, which the
            // catch absorbs.
            if (!TextUtils.isEmpty(charsetName)) {
                try {
                    supported = Charset.isSupported(charsetName);
                } catch (Throwable e) {

                }
            }

            if (supported) {
                ret = Charset.forName(charsetName);
            }
        }
        return ret;
    }

    public static long getByteLength(String s,String character) throws UnsupportedEncodingException{
        long ret = 0;
        if (TextUtils.isEmpty(s)) {
            ret = 0;
        } else {
            int len = s.length();
            // Strings of 100 or more chars are encoded in 100-char slices and the lengths summed,
            // so 250 chars are measured as 100 + 100 + 50. An unknown charset name throws
            // UnsupportedEncodingException to the caller.
            if (len < 100) {
                ret = s.getBytes(character).length;
            } else {
                int l = 0;
                for (int i = 0; i < len; i += 100) {
                    l = i + 100;
                    ret += new String(s.substring(i, (l < len) ? l : len)).getBytes(character).length;
                }
            }
        }
        return ret;
    }

    public static StackTraceElement getCallerElement() {
        // The frame index is fixed at 4, so which frame is returned depends on how many
        // stack-walking frames sit above it. A stack shorter than five frames throws
        // ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[4];
    }
}
