/*
 * Runs the Alipay pay call off the main thread, then sends the returned result string as message
 * what 1 to the order activity's handler, where PayResultHandler opens the pay status screen.
 */
package unnamed;

import android.os.Message;

/**
 * 创建订单，提交到支付宝
 */
final class AlipayOrderRunnable implements Runnable {

	final OrderSubmitCallback orderCallback;

	final String orderInfo;

	/**
	 * Constructor
	 * 
	 * @param orderCallback The parent callback
	 * @param orderInfo The order info
	 */
	AlipayOrderRunnable(OrderSubmitCallback orderCallback, String orderInfo) {
		this.orderCallback = orderCallback;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		// 构造AliPayClient对象
		AliPayClient payClient = new AliPayClient(this.orderCallback.activity);
		// 调用pay接口获取支付结果
		String pay_sult = payClient.pay(this.orderInfo);

		// The result string may be null; the handler treats a null obj as a failed payment.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = pay_sult;
		this.orderCallback.activity.mHandler.sendMessage(msg);
	}
}
