package com.quabelor.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildChangeForwarder;

/**
 * ScrollView that takes several hierarchy-change listeners: each one set is added to the list,
 * and ChildChangeForwarder passes every child change on to all of them.
 */
public class TScrollView extends ScrollView {

	public List<OnHierarchyChangeListener> mOnHierarchyChangeListeners = new ArrayList<OnHierarchyChangeListener>();

	public TScrollView(Context context) {
		this(context, null);
	}

	public TScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnHierarchyChangeListener(new ChildChangeForwarder(this));
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		mOnHierarchyChangeListeners.add(listener);
	}
}
