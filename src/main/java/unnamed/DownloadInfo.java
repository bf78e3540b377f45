/*
 * Download record whose identity is taskId alone: equals compares only taskId, and hashCode folds
 * its 64 bits into an int.
 */
package unnamed;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public final class DownloadInfo {
    @Transient
    public HttpHandler<File> handler;
    public HttpHandler.State state;
    private long taskId;

    @Override
    public final boolean equals(final Object o) {
        boolean equals = true;
        if (this != o) {
            if (!(o instanceof DownloadInfo)) {
                equals = false;
            }
            else if (this.taskId != ((DownloadInfo)o).taskId) {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // For example, taskId 2^32+1 gives 1 ^ 1 = 0.
        return (int)(this.taskId ^ this.taskId >>> 32);
    }
}
