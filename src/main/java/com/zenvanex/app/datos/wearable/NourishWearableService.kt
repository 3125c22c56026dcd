/*
 * Receives health readings from the watch in a background listener service and turns each changed
 * item at the health path into a DatosSaludWearable snapshot. It passes that snapshot to the
 * injected WearSyncManager, whose StateFlow the rest of the app reads. The service keeps no state
 * of its own. WearSyncManager reads the same path and keys through its own listener, so both
 * routes write the same flow and the latest write wins.
 */
package com.zenvanex.app.datos.wearable

import android.util.Log
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.WearableListenerService
import com.zenvanex.app.datos.modelos.DatosSaludWearable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(WearableListenerService::class)
class NourishWearableService : Hilt_NourishWearableService() {

    /**
     * Hilt injects this when the service is created, so it is set before any onDataChanged call.
     */
    @Inject
    lateinit var wearSyncManager: WearSyncManager
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Log.d("NourishWearService", "Eventos de datos recibidos en segundo plano")
        for (event in dataEvents) {
            // Deleted items and items at other paths are skipped, because only changed items at
            // this path carry health readings.
            if (event.type == com.google.android.gms.wearable.DataEvent.TYPE_CHANGED &&
                event.dataItem.uri.path == "/health_data") {
                
                val dataMapItem = com.google.android.gms.wearable.DataMapItem.fromDataItem(event.dataItem)
                val dataMap = dataMapItem.dataMap
                
                // A key the watch did not put reads as 0, so a partial item gives zeros rather
                // than an error.
                val bpm = dataMap.getInt("bpm")
                val steps = dataMap.getInt("steps")
                // Calories arrive as an Int and are widened to Float, so 250 becomes 250.0.
                val caloriesBurned = dataMap.getInt("calories_burned").toFloat()
                val pressure = dataMap.getFloat("pressure")
                val spo2 = dataMap.getFloat("spo2")
                val temperature = dataMap.getFloat("temperature")
                val humidity = dataMap.getFloat("humidity")
                val light = dataMap.getFloat("light")
                val timestamp = dataMap.getLong("timestamp")
                
                val nuevosDatos = DatosSaludWearable(
                    ritmoCardiaco = bpm,
                    pasos = steps,
                    caloriasQuemadas = caloriesBurned,
                    presion = pressure,
                    temperatura = temperature,
                    humedad = humidity,
                    luz = light,
                    oxigenoSangre = spo2,
                    fechaSincronizacion = timestamp
                )
                // Actualizamos directamente el flujo del Singleton:
                // actualizarDatosExternamente asigna _datosSalud.value de forma síncrona,
                // por lo que no hace falta un CoroutineScope.
                wearSyncManager.actualizarDatosExternamente(nuevosDatos)
            }
        }
    }

}
