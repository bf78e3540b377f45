package unnamed;

/**
 * 分页控件的解析模型
 */
public final class PageParams {
	
    public PageParams() {
        pageSize = 15; // 默认页大小
        interval = 1; // 默认页时间间隔
        page = 0;
        noMoreData = false;
    }

    public int pageSize; // 页大小

    public int interval; // 时间间隔，最小为 1

    public int page; // page start from 0

    public boolean noMoreData;

    public int pageCount; // 总页数, 0 until known

    public final void setInterval(int i) {
        // Zero or negative values become 1, which keeps the minimum at 1.
        interval = i > 0 ? i : 1;
        page = interval;
    }

    public final void setPage(int i) {
        setInterval(i);
    }
}
