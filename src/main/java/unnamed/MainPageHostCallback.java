/*
 * Base class for callbacks that receive a response through their single onResponse method.
 */
package unnamed;

public abstract class MainPageHostCallback<T> {
    public abstract void onResponse(ResponseInfo<T> response);
}
