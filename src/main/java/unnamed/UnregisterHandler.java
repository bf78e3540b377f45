/*
 * Handler that, for messages whose what is 10, unregisters e.b of the controller from e.a when e.a
 * is non-null; other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.e;

public final class UnregisterHandler extends Handler
{
  final e controller;

  /**
   * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
   * created on a thread that has one.
   */
  public UnregisterHandler(e controller)
  {
    this.controller = controller;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 10:
      if (e.a(this.controller) != null)
        e.a(this.controller).unregisterListener(e.b(this.controller));
      break;
    default:
      break;
    }
  }
}
