/*
 * Builds a page-view log record with the shared base fields, the page, its parent page and a
 * property, stamped with the start time and marked as status "1", "OK".
 */
package unnamed;

import android.content.Context;

import java.util.Date;

public final class PageLogEntry extends BaseLogEntry {

    public PageLogEntry(Context context, String page, String parentPage, String pageProperty) {
        super(context);
        this.service="mobile.page.logger";
        pageId = "";
        this.page = page;
        this.parentPage = parentPage;
        this.pageProperty = pageProperty;
        pageOrigin = "";
        this.pageStartTime = String.valueOf(new Date().getTime());
        // pageId joins the page name to the start millis, so page "home" started at 1000 gives
        // "home_1000". This replaces the empty pageId set above.
        this.pageId = this.page + "_" + this.pageStartTime;
        status = "1";
        statusDesc = "OK";
        repeat = 0;

    }

    /**
     * 页面唯一id：页面+时间
     */
    public String pageId;

    /**
     * app页面编码
     */
    public String page;

    /**
     * 父页面代码
     */
    public String parentPage;

    /**
     * 页面属性
     */
    public String pageProperty;

    /**
     * 页面开始时间
     */
    public String pageStartTime;

    /**
     * 页面来源
     */
    public String pageOrigin;

    /**
     * 事件状态 1：成功
     */
    public String status;

    /**
     * 事件状态描述 OK：成功
     */
    public String statusDesc;

}
