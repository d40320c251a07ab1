/*
 * Copies the x and y values of each accelerometer reading into SleepCatRenderer's static tiltX and
 * tiltY, which the render loop reads. Other sensor types and accuracy changes are ignored.
 */
package com.zaldavia.sleepcat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener
{
	final SleepCatRenderer renderer;
	
	SensorListener(SleepCatRenderer renderer)
	{
		this.renderer = renderer;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{}
	
	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			SleepCatRenderer.tiltX = event.values[0];
			SleepCatRenderer.tiltY = event.values[1];
		}
	}
}
