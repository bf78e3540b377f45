package com.quabelor.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of the ui kit; its pictures come through VolleyTool or as resources.
 */
public class TImageView extends ImageView {

	public TImageView(Context context) {
		super(context);
	}

	public TImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
