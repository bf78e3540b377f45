/*
 * Cancel listener for a second-page adapter dialog; onCancel has an empty body, so cancelling the
 * dialog triggers no work of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;

/**
 * dialog cancel监听器
 */
public final class SecondPageCancelListener implements DialogInterface.OnCancelListener {
    final NewSecondPageAdapter adapter;

    public SecondPageCancelListener(NewSecondPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 取消时不做处理
    }
}
