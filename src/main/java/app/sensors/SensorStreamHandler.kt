package app.sensors

import android.hardware.Sensor
import android.hardware.SensorManager

// One sensor stream: its sensor, the registered listener and the sampling period (us).
class SensorStreamHandler(val sensorManager: SensorManager, val sensor: Sensor?) {
    var samplingPeriod: Int = 200000
    var listener: SensorListener? = null

    fun start(l: SensorListener) {
        listener = l
        sensorManager.registerListener(l, sensor, samplingPeriod)
    }

    fun stop() {
        listener?.let { sensorManager.unregisterListener(it) }
        listener = null
    }
}
