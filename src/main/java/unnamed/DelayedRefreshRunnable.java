/*
 * Runnable that SaleMallListListener.onRefresh posts with a delay; running it reloads the sale
 * mall fragment through initData2.
 */
package unnamed;

final class DelayedRefreshRunnable implements Runnable
{
    final SaleMallListListener listener;
    
    DelayedRefreshRunnable(final SaleMallListListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.fragment.initData2();
    }
}
