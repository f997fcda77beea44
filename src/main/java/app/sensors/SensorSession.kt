/*
 * Builds one stream handler each for the accelerometer, gyroscope, magnetometer and linear
 * acceleration sensors, all on the same SensorManager. getDefaultSensor gives null when the device
 * lacks a sensor, and that handler is built with null.
 */
package app.sensors

import android.hardware.Sensor
import android.hardware.SensorManager

class SensorSession(sensorManager: SensorManager) {
    val accelerometerStreamHandler = SensorStreamHandler(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
    val gyroscopeStreamHandler = SensorStreamHandler(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE))
    val magnetometerStreamHandler = SensorStreamHandler(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
    val userAccelStreamHandler = SensorStreamHandler(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION))
}
