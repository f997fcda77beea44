package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import app.messaging.EventSink
import app.messaging.EventStreamHandler

// One sensor stream: its sensor, the registered listener and the sampling period (us).
// As the sensor's event channel handler, listen sends each event's values to the sink and cancel stops.
class SensorStreamHandler(val sensorManager: SensorManager, val sensor: Sensor?) : EventStreamHandler {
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

    override fun onListen(arguments: Any?, events: EventSink) = start(object : SensorListener {
        override fun onSensorChanged(event: SensorEvent) = events.success(event.values.map { it.toDouble() })

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    })

    override fun onCancel() = stop()
}
