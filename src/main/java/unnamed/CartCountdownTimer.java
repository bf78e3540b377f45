/*
 * Counts down a cart time limit on a 100 ms tick and renders the remaining time as mm:ss into the
 * shared cart fragment's text view, plus an optional view of its own. On finish it swaps the
 * visibility of two optional views and hides the fragment's countdown text. It reaches the cart
 * screen only through the static CartState.cartFragment, so nothing changes there while that is
 * null.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quabelor.quxiu.R;

public final class CartCountdownTimer extends CountDownTimer {
  final View showOnFinish;
  final View hideOnFinish;
  final TextView timeView;
  String secondsText;
  long minutes;
  long tenths;
  long seconds;

  public CartCountdownTimer(long millisInFuture) {
    // The 100 ms interval matches the tenths-of-a-second field computed in onTick.
    super(millisInFuture, 100);
    hideOnFinish = null;
    showOnFinish = null;
    timeView = null;
  }

  @Override
  public final void onFinish() {
    if (hideOnFinish != null) {
      hideOnFinish.setVisibility(View.GONE);
    }
    if (showOnFinish != null) {
      showOnFinish.setVisibility(View.VISIBLE);
    }
    if (CartState.cartFragment != null) {
      CartState.cartFragment.textView.setVisibility(View.GONE);
      ImageButton imageButton = ((ImageButton) CartState.cartFragment.activity.findViewById(R.id.btn3));
      imageButton.setImageResource(R.drawable.tab_03_1);
    }
  }

  @Override public final void onTick(long millisUntilFinished) {
    // Splits the remaining time. For example, 125,340 ms gives minutes 2, seconds (125340 -
    // 120000) / 1000 = 5, and tenths (5340 - 5000) / 100 = 3.
    minutes = (millisUntilFinished / 1000) / 60;
    seconds = (millisUntilFinished - minutes * 60 * 1000) / 1000;
    tenths = (millisUntilFinished - minutes * 60 * 1000 - seconds * 1000) / 100;
    if (seconds < 10) {
      secondsText = "0" + String.valueOf(seconds);
    } else {
      secondsText = String.valueOf(seconds);
    }
    // A view whose id is cart_count_time gets mm:ss; any other view also gets the tenths, e.g.
    // 02:05:3.
    if (timeView != null && timeView.getId() == R.id.cart_count_time) {
      timeView.setText((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
      timeView.postInvalidate();
    } else if (timeView != null) {
      timeView.setText((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds) + ":"
          + tenths);
      timeView.postInvalidate();
    }

    if (CartState.cartFragment != null) {
      CartState.cartFragment.textView.setVisibility(View.VISIBLE);
      CartState.cartFragment.textView.setText((minutes < 10 ? "0" + minutes : minutes) + ":"
          + (seconds < 10 ? "0" + seconds : seconds));
      CartState.cartFragment.textView.postInvalidate();
      // Sets the cart tab icon on every tick, to the same image onFinish uses.
      ImageButton imageButton = ((ImageButton) CartState.cartFragment.activity.findViewById(R.id.btn3));
      imageButton.setImageResource(R.drawable.tab_03_1);
    }

  }
}
