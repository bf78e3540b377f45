/*
 * Runnable that calls ag.a with the held parameters and, unless loader.g is set, stores the result
 * in loader.a and wakes threads waiting on the loader's monitor. After a 3000 ms pause it checks
 * loader.a.b() and may pass the stored value back to ag.a.
 */
package unnamed;

import com.tendcloud.tenddata.ag;
import com.tendcloud.tenddata.u_2;

public final class AsyncLoader
	implements Runnable
{
  final ag loader;
  final String params;

  
  public AsyncLoader(ag loader,String params )
  {
	  this.loader=loader;
	  this.params=params;
  }
  
  @Override
  public final void run()
  {
    try
    {
      u_2 response = ag.a(this.loader, this.params);   
      if (!this.loader.g)
	{
	  this.loader.a = response;

	  // notifyAll may only be called while holding the loader's monitor.
	  synchronized (this.loader)
	  {
	    this.loader.notifyAll();
	  }
	}
      Thread.sleep(3000L);
      if(this.loader.a.b()){
	ag.a(this.loader, this.loader.a);
      }
    }
    catch (Throwable ignored)
    {
    }
  }
}
