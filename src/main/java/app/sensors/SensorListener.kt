/*
 * A SensorEventListener under the app's own name, taken by SensorStreamHandler.start.
 */
package app.sensors

import android.hardware.SensorEventListener

interface SensorListener : SensorEventListener
