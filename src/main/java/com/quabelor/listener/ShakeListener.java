/*
 * Turns sensor events into a shake check and vibrates for 500 ms when one is found. Events less
 * than 70 ms after the last accepted one are dropped. Each accepted event stores its time and x,
 * y, z values. It then takes the length of the change in x, y, z since the last accepted event,
 * divides it by the elapsed milliseconds and scales it by 10000. A shake is a result of 3000 or
 * more.
 */
package com.quabelor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

/**
 * 感应器类，当手机摇一摇时触发
 * 
 */
public final class ShakeListener implements SensorEventListener {

	private static final int SPEED_SHRESHOLD = 3000;// 感应系数，值越小越灵敏
	private static final int UPTATE_INTERVAL_TIME = 70;// 感应间隔时间
	private Vibrator vibrator;// 调用震动器
	private long lastUpdateTime;// 上次感应时间
	private float lastX, lastY, lastZ;// 存放加速度

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();// 获得当前时间
		long timeInterval = currentUpdateTime - lastUpdateTime;// 前后两次感应时间
		// On the first event lastUpdateTime is 0, so the interval is the whole epoch time. The
		// speed then comes out near zero even though lastX/Y/Z start at 0.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;// 置首次感应时间为当前时间
		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// 计算x，y，z坐标的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// 上次与本次感应x，y，z坐标平方和转向量也就是力的大小，除以时间就是速度
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval
				* 10000;
		// 向量的值大于预设值时，进行摇一摇动作
		if (speed >= SPEED_SHRESHOLD) {
			if (vibrator != null) {
				vibrator.vibrate(500);
			}
		}
	}

	public interface OnShakeListener {
	}

}
