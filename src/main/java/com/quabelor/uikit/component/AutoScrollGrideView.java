/*
 * Shows a GridView of cards inside a horizontal scroller and snaps scrolling to the nearest card.
 * Construction inflates the grid and attaches a touch listener. Callers then set the column count
 * and cards per page and call init, which sizes the cards from the shorter screen side.
 * adjustMargin reuses imgWidth and padding to snap and updates an optional indicator with the
 * selected card.
 */
package com.quabelor.uikit.component;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import unnamed.R2;
import unnamed.ScrollHandler;
import unnamed.ScrollTouchListener;

public class AutoScrollGrideView extends HorizontalScrollView{

    private final int MSG_SCREENSHOT_ADJUST = 1;

    private GridView mGridView;

    private int		imgHeight = 330;
    private int			imgWidth = 200;
    private int			padding = 8;
    private int			mSelectedStartPos = 0;
    private int			leftPadding;

    private Context             mContext;
    private int              mNumcolumnsInOnePage=1;

    private int              cols;

    protected IndicatorView mIndicator; // Indicator pointer

    public Handler mHandler = new ScrollHandler(this);

    public AutoScrollGrideView(Context context) {
        super(context);
        mContext = context;
        setUpView();
    }

    public AutoScrollGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setUpView();
    }

    public AutoScrollGrideView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setUpView();
    }

	public void setmIndicator(IndicatorView mIndicator) {
		this.mIndicator = mIndicator;
	}

	public final void adjustMargin()
    {
        int oldScrollValue = getScrollX();
        int left = mGridView.getLeft();
        int width = imgWidth + padding;
        // Rounds the scroll offset to the nearest card slot. With imgWidth 200 and padding 8,
        // width is 208, so scrollX 300 and left 0 give (300+104)/208 = 1 and a target of 208.
        mSelectedStartPos = (oldScrollValue - left + (width / 2)) / width;
        int scrollToScreen = mSelectedStartPos * width;

        setSmoothScrollingEnabled(true);

        smoothScrollTo(scrollToScreen, 0);
        
        if(null != mIndicator)
        	mIndicator.setIndex(mSelectedStartPos);
    }
	
	public void setGridViewAdapter(BaseAdapter adapter){
		mGridView.setAdapter(adapter);
	}
	
	public GridView getmGridView() {
		return mGridView;
	}
	 /**
	  * Call this before init, because initGrid uses cols to compute the grid's total width.
	  */
	 public void setGridViewNumColumns(int column){
		 cols=column;
		 mGridView.setNumColumns(column);
	}

    private void setUpView()
    {
        View scrollGrid = LayoutInflater.from(mContext).inflate(R2.layout.uik_hor_gridview,
                null);
        mGridView = (GridView) scrollGrid.findViewById(R2.id.ui_grid);
        addView(scrollGrid);
        setOnTouchListener(new ScrollTouchListener(this));
    }

    public void init() {
        initGrid();
    }

    public Point getDisplayScreenResolution(Context context) {
        int disWidth = 0;
        int disHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window"))
                .getDefaultDisplay().getMetrics(dm);
        disWidth = dm.widthPixels;
        disHeight = dm.heightPixels;
        return new Point(disWidth, disHeight);
    }

    private void initGrid() {
        Point resolution=getDisplayScreenResolution(mContext);

        // Using the shorter side keeps card size the same in portrait and landscape.
        int screenWidth=resolution.x>resolution.y?resolution.y:resolution.x;

        mSelectedStartPos = 0;

        padding=dip2px(mContext, 20);
        int numPadding = mNumcolumnsInOnePage-1;
        // Subtracts the outer and inner gaps, splits the rest among the cards per page, then
        // removes a sixth of the screen. At width 1080 and padding 60 with one card per page,
        // (1080 - 120)/1 - 180 = 780. Cards per page must be nonzero.
        imgWidth = (screenWidth -(numPadding + 2) * padding)/mNumcolumnsInOnePage-screenWidth/6;

        // Counts other than 1 or 2 keep the previous imgHeight, which is 330 by default.
        if(mNumcolumnsInOnePage == 1) {
            imgHeight = (int) (imgWidth * 1.3f);
        }
        else if(mNumcolumnsInOnePage == 2) {
            imgHeight = (int) (imgWidth / 0.66f);
        }

        mGridView.setHorizontalSpacing(padding);
        // Centres one card. A 1080 screen with 780-wide cards gives 150 on each side.
        leftPadding = (screenWidth - imgWidth) / 2;

        mGridView.setPadding(leftPadding, 0, leftPadding, 0);

        ViewGroup.LayoutParams param = mGridView.getLayoutParams();
        // The row width covers every card, the gaps between them and both side paddings. With 3
        // columns in the example, 120 + 2340 + 300 = 2760.
        param.width = (padding * (cols - 1)) + imgWidth * cols + leftPadding * 2;
        param.height = imgHeight + mGridView.getPaddingBottom() + mGridView.getPaddingTop();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 20 dp at density
        // 3 gives 60.5, stored as 60.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setNumcolumnsInOnePage(int mNumcolumnsInOnePage) {
        this.mNumcolumnsInOnePage = mNumcolumnsInOnePage;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }
}
