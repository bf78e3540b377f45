/*
 * Abstract request base holding the raw byte payload and the Type of the expected response, both
 * set once by the constructor.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class RpcRequestBase
    implements com.alipay.android.phone.mrpc.core.a.c
{
    protected byte[] data;
    protected Type responseType;

    public RpcRequestBase(Type type, byte[] abyte0)
    {
        responseType = type;
        data = abyte0;
    }
}
