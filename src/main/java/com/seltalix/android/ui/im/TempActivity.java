/*
 * Reads the accelerometer while the activity is in the foreground, logs which axis dominates each
 * reading and shows a toast when readings change fast enough to count as a shake. onCreate binds
 * the image and its frame animation and looks up the sensor. onResume registers the listener and
 * onPause unregisters it, so no readings arrive while paused. Readings that come less than 200 ms
 * after the last handled one are skipped.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltalix.android.R;

public class TempActivity extends Activity {

    private SensorManager sensorMag;
    private Sensor gravitySensor;
    /**
     * Compared with the speed value computed in onSensorChanged, not with a raw acceleration.
     */
    private static final int SPEED_SHRESHOLD = 600;
    private static final int UPTATE_INTERVAL_TIME = 200;
    public AnimationDrawable frameAnimatio;
    private ImageView test_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        test_image = (ImageView) findViewById(R.id.test_image);
        // The image's background must be an AnimationDrawable, or this cast throws; the animation
        // is not started here.
        frameAnimatio = (AnimationDrawable) test_image.getBackground();
        initGravitySensor();
    }

    private void initGravitySensor(){
        sensorMag = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorMag.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onPause() {
        sensorMag.unregisterListener(sensorLis);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sensorMag.registerListener(sensorLis, gravitySensor,SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    private long lastUpdateTime;

    float lastX = 0;
    float lastY = 0;
    float lastZ = 0;

    /**
     * Tilt threshold for the x and y axes; the z axis is judged by sign alone.
     */
    float tMax = 1;

    private SensorEventListener sensorLis = new SensorEventListener(){

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
            long curTime = System.currentTimeMillis();
            // lastUpdateTime starts at 0, so the first reading always passes the interval check.
            long diffTime = (curTime - lastUpdateTime);
            if (diffTime < UPTATE_INTERVAL_TIME) return;
            lastUpdateTime = curTime;
            float[] values = { event.values[0], event.values[1], event.values[2] };
            float x = values[SensorManager.DATA_X];
            float y = values[SensorManager.DATA_Y];
            float z = values[SensorManager.DATA_Z];

            float absX = Math.abs(x);
            float absY = Math.abs(y);
            float absZ = Math.abs(z);


            // The axis with the largest magnitude decides the logged direction; when two
            // magnitudes tie, the reading is logged as unknown.
            if( absX > absY && absX > absZ){
                if( x > tMax) {
                    Log.e("origen","turn left");
                }else if(x < -tMax){
                    Log.e("origen","turn right");
                }
            }else if( absY > absX && absY > absZ){
                if( y > tMax) {
                    Log.e("origen","turn up");
                }else if(y < -tMax){
                    Log.e("origen","turn down");
                }
            }else if( absZ > absX && absZ > absY){
                if( z > 0) {
                    Log.e("origen","screen up");
                }else{
                    Log.e("origen","screen down");
                }
            }else{
                Log.e("origen","unknow action");
            }//end if
            //摇晃检测
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // Change magnitude per millisecond scaled by 10000: a change of 12 over 200 ms gives
            // 12 / 200 * 10000 = 600, which reaches the shake threshold.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
            if (speed >= SPEED_SHRESHOLD){
                Toast.makeText(TempActivity.this, "onshake", 200).show();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
