package unnamed;

import com.lidroid.xutils.task.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of an HttpUtil.send call, in the order they were added: the query string of a
 * GET, the form body of a POST. Files make the POST body multipart.
 */
public class RequestParams {
    public final List<NameValuePair> paramList = new ArrayList<NameValuePair>();
    // the same list under the other names callers use (SignUtil.sign reads and rewrites it)
    public final List<NameValuePair> params = paramList;
    public final List<NameValuePair> paramMap = paramList;
    public final List<NameValuePair> entries = paramList;
    public final List<NameValuePair> queryParams = paramList;

    public final Map<String, File> files = new LinkedHashMap<String, File>();

    public Priority priority;

    public void add(String name, String value) {
        paramList.add(new BasicNameValuePair(name, value));
    }

    public void put(String name, String value) {
        add(name, value);
    }

    public void addParam(String name, String value) {
        add(name, value);
    }

    public void setParam(String name, String value) {
        add(name, value);
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public List<NameValuePair> toSignString() {
        return paramList;
    }
}
