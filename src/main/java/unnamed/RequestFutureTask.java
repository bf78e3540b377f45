/*
 * Wraps an HTTP request's Callable in a FutureTask and, when the task finishes, brings the task's
 * cancellation and the request state's cancelled flag into agreement. Only requests whose state
 * has a callback go through that check; the others finish as a plain FutureTask.
 */
package unnamed;

import com.alipay.android.phone.mrpc.core.HttpException;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 主要用于在网络访问被取消时标记并取消任务。
 */
@SuppressWarnings("all")
final class RequestFutureTask extends FutureTask<HttpResult> {

    final HttpExecutor owner;
    final RequestContext request;

    RequestFutureTask(HttpExecutor owner, Callable<HttpResult> callable, RequestContext request) {
        super(callable);
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected final void done() {
        RequestState state = request.getState();
        if (state.getCallback() == null) {
            super.done();
            return;
        }
        try {
            // done() runs after completion, so get() returns at once. Its purpose is to rethrow
            // the outcome so the catches below see cancellation or failure.
            this.get();
            // Cancellation on either side marks the state cancelled, and the task is cancelled too
            // if it is not already.
            if (this.isCancelled() || state.cancelled) {
                state.cancelled = true;
                if (!this.isCancelled() || !this.isDone()) {
                    this.cancel(false);
                }
            }
        } catch (InterruptedException e) {
            new StringBuilder().append(e);
        } catch (ExecutionException e) {
            // Execution failures, with or without an HttpException cause, are read and dropped
            // rather than rethrown.
            if (e.getCause() != null && e.getCause() instanceof HttpException) {
                HttpException httpException = (HttpException) e.getCause();
                httpException.getCode();
                httpException.getMsg();
            } else {
                new StringBuilder().append(e);
            }

        } catch (CancellationException e) {
            state.cancelled = true;
        } catch (Throwable e) {
            // Any other throwable is rethrown wrapped, on whichever thread runs done().
            throw new RuntimeException("An error occured while executing http request", e);
        }
    }
}
