/*
 * Cancel listener for a second-page adapter dialog; onCancel runs no code, so cancelling stops
 * nothing the adapter started.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;

/**
 * dialog cancel监听器
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final NewSecondPageAdapter adapter;

    public ProgressCancelListener(NewSecondPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 取消时不做处理
    }
}
