package unnamed;

public abstract class ResponseCallback2<T> {
    public abstract void onResponse(ResponseInfo<T> response);
}
