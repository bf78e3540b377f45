package com.quabelor.quxiu.custom.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs built from an adapter, one of which is selected.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    void setOnItemSelectedListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    /**
     * Follows a pager between pages: offset 0 to 1 from position towards position + 1.
     */
    void onPageScrolled(int position, float offset);

    interface DataSetObserver {
        void onChanged();
    }

    abstract class IndicatorAdapter {
        private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Told how selected a tab's view is, from 0 (not) to 1 (fully).
     */
    interface OnTransitionListener {
        void onTransition(View view, float selectPercent);
    }
}
