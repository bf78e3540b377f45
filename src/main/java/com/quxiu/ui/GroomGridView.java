package com.quxiu.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.quabelor.quxiu.custom.ChildGridView;

/**
 * Grid of the recommended entries in a brand list row; like ChildGridView it shows all its rows.
 */
public class GroomGridView extends ChildGridView {

	public GroomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
