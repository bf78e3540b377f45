/*
 * Handler that runs ReportUploader.reportPendingData on its looper's thread for every message,
 * ignoring the message's contents.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FlushHandler extends Handler
{
  FlushHandler(Looper looper)
  {
    super(looper);
  }

  public final void handleMessage(Message message)
  {
    ReportUploader.reportPendingData();
  }
}
