/*
 * Builds a tile-matching mini-game inside a Dialog, with a title above a four-column grid of image
 * tiles drawn by TileAdapter. initGame creates the dialog and views, fills tiles with four tile
 * kinds added twice each, and copies a random permutation into shuffledTiles, which the adapter
 * displays. Click handling and the result callback come from LinkLinkItemClickListener and
 * LinkLinkResultAdapter. Both receive this object and can reach its public adapter, shuffled list
 * and dialog. The dialog is built here but not shown.
 */
package com.quabelor.quxiu.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DeviceUtil;
import unnamed.LinkLinkItemClickListener;
import unnamed.LinkLinkResultAdapter;

public final class LinkLinkLook {
    List<Tile> tiles;

    public TileAdapter tileAdapter;
    Context context;
    public List<Tile> shuffledTiles;
    public Dialog dialog;

    public OnResultListener resultListener =new LinkLinkResultAdapter(this);

    public LinkLinkLook(Context context) {
        this.context = context;
        // The context is stored before initGame because the dialog and every view are created from
        // it.
        initGame();
    }

    public final void initGame() {
        dialog = new Dialog(context,R.style.dialog_loaing);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_game);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        title.setText("连连看");
        title.setHeight(DeviceUtil.dp2px(45,context));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(context.getResources().getColor(R.color.white));
        layout.addView(title);

        GridView grid = new GridView(context);
        layout.addView(grid);
        grid.setPadding(0,DeviceUtil.dp2px(20,context),0,0);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        grid.setSelector(context.getResources().getDrawable(android.R.color.transparent));
        // The vertical spacing is 24 raw pixels, unlike the dp-based sizes above.
        grid.setVerticalSpacing(24);

        tiles = new ArrayList<Tile>();
        shuffledTiles = new ArrayList<Tile>();

        //Add a new TileAdapter to the GridView.
        tileAdapter = new TileAdapter( context, shuffledTiles);
        // The adapter wraps shuffledTiles directly, so adding to that list and calling
        // notifyDataSetChanged is enough to show tiles.
        grid.setAdapter(tileAdapter);

        grid.setOnItemClickListener(new LinkLinkItemClickListener(this));

        dialog.addContentView(layout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Two instances of each of the four subclasses give eight tiles, which make two grid rows.
        // Their image resource ids stay 0 here.
        tiles.add(new DefaultTile());
        tiles.add(new SimpleTile());
        tiles.add(new PlainTile());
        tiles.add(new BasicTile());
        tiles.add(new PlainTile());
        tiles.add(new SimpleTile());
        tiles.add(new BasicTile());
        tiles.add(new DefaultTile());

        shuffledTiles.addAll(shuffle(tiles));
        tileAdapter.notifyDataSetChanged();
    }

    /**
     * State of one grid cell. When choosing the image, matched wins over revealed, and revealed
     * picks frontResId over backResId.
     */
    public class Tile {
        public boolean matched;
        int backResId;
        int frontResId;
        public boolean revealed;

        Tile() {
        }
    }

    final class BasicTile extends Tile {
        BasicTile() {
        }
    }

    final class DefaultTile extends Tile {
        DefaultTile() {
        }
    }

    final class PlainTile extends Tile {
        PlainTile() {
        }
    }

    final class SimpleTile extends Tile {
        SimpleTile() {
        }
    }

    /**
     * An ArrayAdapter of Tile objects.
     */
    public final class TileAdapter extends ArrayAdapter<Tile> {

        public TileAdapter(Context c, List<Tile> items) {
            super(c, 0, items);

        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A fresh ImageView is built on each call, with convertView ignored.
            final ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

            Tile tile = getItem(position);
            imageView.setBackgroundResource(tile.matched ? R.drawable.button_game_null :
                    tile.revealed ? tile.frontResId : tile.backResId);

            return imageView;
        }
    }

    /**
     * Returns a new list holding the same tiles in random order and leaves the input list
     * untouched. Each step draws from the indexes not yet used.
     */
    private static List<Tile> shuffle(List<Tile> tiles) {
        final int n = tiles.size();
        final List<Tile> shuffling = new ArrayList<Tile>();

        final int[] indexes = new int[n];
        for (int i = 0; i < n; i++) {
            indexes[i] = i;
        }

        final Random gen = new Random();
        for (int i = 0; i < n; i++) {
            // Picks one of the n − i unused indexes, which sit in indexes[0..n−1−i].
            int index = gen.nextInt(n - i);
            shuffling.add(tiles.get(indexes[index]));
            // Moves the last unused index into the picked slot so the unused ones stay contiguous.
            // For example, with n=3 and {0,1,2}, drawing 1 adds tile 1 and leaves {0,2,2}. The
            // next draw chooses between slots 0 and 1, which hold tiles 0 and 2.
            indexes[index] = indexes[n - 1 - i];
        }
        return shuffling;
    }

    public interface OnResultListener {
        void onResult();
    }
}
