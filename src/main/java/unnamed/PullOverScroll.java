package unnamed;

import com.quabelor.uikit.component.refresh.PullToRefreshBase;

/**
 * Over-scroll of a pull-to-refresh child: a fling that runs past the top or bottom briefly shows
 * the header or footer, then slides it back.
 */
public final class PullOverScroll {

    private PullOverScroll() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, boolean isTouchEvent) {
        // A finger drag is handled by the pull itself, so only flings count here.
        if (isTouchEvent || !view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        int newScrollY = scrollY + deltaY;
        int over;
        if (newScrollY < 0 && view.getMode() != PullToRefreshBase.Mode.PULL_FROM_END) {
            over = newScrollY;
        } else if (newScrollY > scrollRange && view.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
            over = newScrollY - scrollRange;
        } else {
            return;
        }
        view.setHeaderScroll(over / 2);
        view.smoothScrollTo(0);
    }
}
