/*
 * Serves as a dynamic-proxy handler. On an onReceiveLocation call with a non-null first argument,
 * it stores that argument in o.k and calls stop on o.j through reflection on LocationClient. Every
 * call returns null, and reflection failures are ignored.
 */
package unnamed;

import com.tendcloud.tenddata.o;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class LocationListenerProxy implements InvocationHandler {

    final o owner;

    public LocationListenerProxy(o owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if(method.getName().equals("onReceiveLocation") && args.length > 0 && args[0] != null) {
                o.k = args[0];
                Method m = Class.forName("com.baidu.location.LocationClient").getDeclaredMethod("stop", new Class[0]);
                m.invoke(o.j, new Object[0]);
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
