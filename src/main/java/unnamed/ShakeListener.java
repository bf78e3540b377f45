/*
 * Sensor listener that sums the absolute values of the first three axes and toggles a shaking flag
 * with hysteresis: a sum above 45 starts a shake, a sum of 25 or less ends it, and values in
 * between keep the current state. Each start calls e.c on the owner. Once e.d reports 5 or more,
 * it vibrates for 100 ms if the permission check passes, invokes the callback's a, unregisters e.b
 * from e.a and then calls e.g.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

import com.tendcloud.tenddata.ai;
import com.tendcloud.tenddata.e;

public final class ShakeListener implements SensorEventListener {
	final float shakeStartThreshold = 45.0F;
	final float shakeStopThreshold = 25.0F;
	final e owner;
	boolean shaking;

	public ShakeListener(e sensorController) {
		owner = sensorController;
		shaking = false;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 获取读取到数据时
	public final void onSensorChanged(SensorEvent event) {
		// Reads three values, so the sensor must deliver at least three, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// For example, readings (20, -15, 12) sum to 47, which starts a shake, while (10, 8, -5)
		// sum to 23, which ends one.
		float totalRot = Math.abs(x) + Math.abs(y) + Math.abs(z);

		
		
		// 判断当前状态
		// 如果当前摇一摇没有启动，当然需要判断是否可以启动
		if (!shaking) {
			// 如果检测到一个值大于出发开始的阈值
			if (totalRot > shakeStartThreshold) {
				shaking = true;
				e.c(owner);
			}
		}
		// 如果正在摇一摇，那么需要判断出摇一摇结束的点
		else if (totalRot <= shakeStopThreshold)
			shaking = false;

		// 如果已经断断续续的摇够了次数
		if (e.d(owner) >= 5) {
			// 如果监听器不为空
			if (e.e(owner) != null) {
				// 如果有震动权限
				if (ai.a(
						e.f(owner),
						"android.permission.VIBRATE"))
					((Vibrator) e.f(owner)
							.getSystemService("vibrator")).vibrate(100L);
				// 通知回调
				e.e(owner).a();
				// 注销传感器监听
				if (e.a(owner) != null) {
					e.a(owner)
							.unregisterListener(
									e.b(owner));
				}
			}
			// 之后交由控制器处理
			e.g(owner);
		}
	}
}
