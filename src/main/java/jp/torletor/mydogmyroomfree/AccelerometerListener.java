/*
 * Receives sensor readings, shifts each accelerometer axis down by 0.5, swaps X and Y when the
 * default display is rotated 270 degrees, stores the result and passes it to native code.
 * Gyroscope readings go to native code unchanged. The getters return the last stored accelerometer
 * values, which stay 0 until the first accelerometer event.
 */
package jp.torletor.mydogmyroomfree;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

public class AccelerometerListener implements SensorEventListener {
	private int m_accelerometerAccuracy;
	private float m_x = 0.0f;
    private float m_y = 0.0f;
    private float m_z = 0.0f;	

	@Override
		public void onSensorChanged(SensorEvent event) {
		if( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) { 
			// The rotation is read again on every event, so the axis mapping follows the screen as
			// it turns.
			Display display = MyDogMyRoomFreeAct.myDog.getWindowManager().getDefaultDisplay();
			int displayRotation = display.getRotation();
			if (displayRotation == Surface.ROTATION_270){ // rotated 270 degrees: swap the X and Y axes
				Log.d("testpas","orientation:landscape"); 

				    m_x = event.values[1] - 0.5f;
			        m_y = event.values[0] - 0.5f;
				    m_z = event.values[2] - 0.5f;
				 }
			else{
				    m_x = event.values[0] - 0.5f;
			        m_y = event.values[1] - 0.5f;
				    m_z = event.values[2] - 0.5f;
				}
				
			// Example: at ROTATION_0 with values (0.5, 1.0, 9.8), native code receives (0.0, 0.5,
			// 9.3).
			ndkUpdateAccelerationEvent(m_x, m_y, m_z);
			} 
		if( event.sensor.getType() == Sensor.TYPE_GYROSCOPE ){
			ndkUpdateRotationEvent(event.values[0],event.values[1],event.values[2]);
			
		}	

	}

	@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		if(sensor.getType()==Sensor.TYPE_ACCELEROMETER)
			{
			// Stored only for the accelerometer; nothing in this class reads it back.
			m_accelerometerAccuracy = accuracy;
			}
		}

    public float getAccelX(){
    	return m_x;
    }

    public float getAccelY(){
    	return m_y;
    }

    public float getAccelZ(){
    	return m_z;
    }
 
	public native void ndkUpdateAccelerationEvent(float x, float y, float z);
	public native void ndkUpdateRotationEvent(float x, float y, float z);
  
}
