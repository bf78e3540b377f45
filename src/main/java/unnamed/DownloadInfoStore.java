/*
 * Pairs a DownloadInfo list with a DbUtils handle; no logic.
 */
package unnamed;

import com.quabelor.util.DbUtils;

import java.util.List;

public final class DownloadInfoStore
{
    public List<DownloadInfo> downloadInfoList;
    public DbUtils dbUtils;
}
