/*
 * Static slots that share the cart countdown timer and the live cart fragment across classes.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quabelor.quxiu.fragment.ShoppingCartFragment;

public final class CartState {
  public static CountDownTimer timer;
  public static ShoppingCartFragment cartFragment;
}
