/*
 * Result listener for a LinkLinkLook whose onResult does nothing, so finishing a game triggers no
 * action through it.
 */
package unnamed;

import com.quabelor.quxiu.custom.LinkLinkLook;

public final class LinkLinkResultAdapter implements LinkLinkLook.OnResultListener
{
	final LinkLinkLook look;
	
	public LinkLinkResultAdapter(LinkLinkLook linklinklook)
	{
		look = linklinklook;
	}

	@Override
	public final void onResult()
	{
	}
	
}
