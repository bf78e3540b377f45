/*
 * Handler on a supplied Looper that passes every message it receives to o.a, so that call runs on
 * the looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tendcloud.tenddata.o;

 final class MessageDispatcher2 extends Handler
{
  MessageDispatcher2(Looper looper)
  {
    super(looper);
  }

  public final void handleMessage(Message message)
  {
    o.a(message);
  }
}
