/*
 * Runnable posted to the UI thread after a successful share. It shows a short "分享成功" toast centred
 * on the screen, then hides the fragment's loading view.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

final class ShareSuccessToastTask implements Runnable {
        
        final GoodsListShareResult outer;
        
        ShareSuccessToastTask(GoodsListShareResult outer) {
            this.outer = outer;
        }
        
        @Override
        public final void run() {
            Toast toast = Toast.makeText(outer.fragment.activity, "分享成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            outer.fragment.hideLoading();
        }
    }
