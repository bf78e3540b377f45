/*
 * Runnable that hides the goods list fragment's loading view. GoodsListShareResult posts it to the
 * UI thread after a failed share.
 */
package unnamed;

/**
 * 分享结束后隐藏加载框的Runnable
 */
final class ShareLoadingHideTask implements Runnable {
        
        final GoodsListShareResult outer;
        
        ShareLoadingHideTask(GoodsListShareResult outer) {
            this.outer = outer;
        }
        
        @Override
        public final void run() {
            outer.fragment.hideLoading();
        }
    }
