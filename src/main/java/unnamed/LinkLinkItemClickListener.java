/*
 * Handles a tap on a tile in the matching grid. The tapped position indexes shuffledTiles
 * directly, and the tile's revealed flag is toggled. Matched tiles are then counted. When every
 * tile is matched, resultListener's onResult runs, so it must be set by then. The tile adapter is
 * refreshed on every tap so the grid shows the new state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quabelor.quxiu.custom.LinkLinkLook;

import java.util.Iterator;

public final class LinkLinkItemClickListener implements AdapterView.OnItemClickListener
{

	final LinkLinkLook look;

	public LinkLinkItemClickListener(LinkLinkLook linklinklook)
	{
		look = linklinklook;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		LinkLinkLook linklinklook = look;
		LinkLinkLook.Tile tile = (LinkLinkLook.Tile)linklinklook.shuffledTiles.get(i);
		if(tile.revealed)
			tile.revealed = false;
		else
			tile.revealed = true;
		// Tiles match by runtime class name. Another revealed, unmatched tile of the same class marks both as
		// matched, and such a tile of a different class is hidden again.
		for(Iterator iterator = linklinklook.shuffledTiles.iterator(); iterator.hasNext();)
		{
			LinkLinkLook.Tile tile1 = (LinkLinkLook.Tile)iterator.next();
			if(tile1 != tile && tile1.revealed && !tile1.matched)
				if(tile1.getClass().getName().equals(tile.getClass().getName()))
				{
					tile1.matched = true;
					tile.matched = true;
				} else
				{
					tile1.revealed = false;
				}
		}

		linklinklook = look;
		int nmatched = 0;
		for(Iterator iterator1 = linklinklook.shuffledTiles.iterator(); iterator1.hasNext();)
		{
			LinkLinkLook.Tile tile2 = (LinkLinkLook.Tile)iterator1.next();
			if(tile2.matched)
				nmatched++;
		}

		if(nmatched >= linklinklook.shuffledTiles.size())
		{
			look.resultListener.onResult();
		}
		look.tileAdapter.notifyDataSetChanged();
	}
}
