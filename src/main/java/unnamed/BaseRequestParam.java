/*
 * Abstract base that pairs a parameter name with its value; subclasses read both protected fields.
 */
package unnamed;

public abstract class BaseRequestParam implements com.alipay.android.phone.mrpc.core.a.f {
    
    protected String name;
    
    protected Object data;
    
    public BaseRequestParam(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
