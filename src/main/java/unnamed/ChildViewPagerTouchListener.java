/*
 * Decides, for each touch on a ChildViewPager, whether the pager or its parent owns the gesture.
 * Distances moved on each axis add up in fields of the fragment. While horizontal travel leads,
 * the parent is told not to intercept; once vertical travel leads, the parent may take the touch.
 * Every event is first fed to the pager's gesture detector. The auto-advance timer is cancelled on
 * a press and restarted after each handled event except a horizontal move.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quabelor.quxiu.custom.ChildViewPager;
import com.quabelor.quxiu.fragment.BeautyMallFragment;

/**
 * ChildViewPager Touch 事件处理
 *
 */
public final class ChildViewPagerTouchListener implements View.OnTouchListener {
    
    final BeautyMallFragment fragment;
    
    final ChildViewPager pager;
    
    public ChildViewPagerTouchListener(BeautyMallFragment fragment, ChildViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        pager.getGestureDetector().onTouchEvent(event);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both totals are reset at the start of a gesture. The press then falls into the
                // move branch with zero deltas.
                fragment.yDistance = fragment.xDistance = 0.0F;
                fragment.mLastMotionX = rawX;
                fragment.mLastMotionY = rawY;
                fragment.mIsBeingDragged = true;
                pager.cancelTimer();
                pager.requestDisallowInterceptTouchEvent(true);
                // 不 break，继续按 ACTION_MOVE 处理
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(rawX - fragment.mLastMotionX);
                float deltaY = Math.abs(rawY - fragment.mLastMotionY);
                fragment.xDistance += deltaX;
                fragment.yDistance += deltaY;
    
                // Vertical wins only when it is larger by at least 0.00001. With both totals at
                // zero right after a press, the else branch runs and the pager keeps the touch.
                // For example, x 30 and y 50 hand the touch to the parent.
                if (fragment.xDistance <= fragment.yDistance 
                        && Math.abs(fragment.xDistance - fragment.yDistance) >= 0.00001F) {
                    fragment.mIsBeingDragged = false;
                    pager.requestDisallowInterceptTouchEvent(false);
                } else {
                    fragment.mIsBeingDragged = true;
                    // The last position is updated only here, so after a vertical move the next
                    // delta is still measured from the press point or the last horizontal point.
                    fragment.mLastMotionX = rawX;
                    fragment.mLastMotionY = rawY;
                    pager.requestDisallowInterceptTouchEvent(true);
                    // 横向拖动时直接返回，不重启计时器
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (fragment.mIsBeingDragged){
                    pager.requestDisallowInterceptTouchEvent(true);
                } else {
                    pager.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                return false;
        }
        
        // Reached after a press that turned out vertical, after a vertical move, and after a
        // release.
        pager.startTimer();
        
        // Returning false leaves the event unconsumed, so the pager's own touch handling still
        // runs.
        return false;
    }
}
