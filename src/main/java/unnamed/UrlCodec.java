package unnamed;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.BitSet;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Percent-encoding of URL parts and reading of a URL's query.
 */
public final class UrlCodec {
    /** Characters encode leaves as they are: letters, digits and - . _ ~ */
    public static final BitSet encodeSet = new BitSet(256);

    static {
        for (int i = 'a'; i <= 'z'; i++) {
            encodeSet.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            encodeSet.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            encodeSet.set(i);
        }
        encodeSet.set('-');
        encodeSet.set('.');
        encodeSet.set('_');
        encodeSet.set('~');
    }

    /** Encodes content in charset; bytes outside safe become %XX, a blank "+" when blankAsPlus. */
    public static String encode(String content, Charset charset, BitSet safe, boolean blankAsPlus) {
        StringBuilder sb = new StringBuilder();
        ByteBuffer bytes = charset.encode(content);
        while (bytes.hasRemaining()) {
            int b = bytes.get() & 0xff;
            if (safe.get(b)) {
                sb.append((char) b);
            } else if (blankAsPlus && b == ' ') {
                sb.append('+');
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
        }
        return sb.toString();
    }

    /** The decoded name/value pairs of url's query, in order. */
    public static List<NameValuePair> parseQuery(String url) {
        return URLEncodedUtils.parse(URI.create(url), Consts.UTF_8);
    }

    public static List<NameValuePair> parseParams(String url) {
        return parseQuery(url);
    }
}
