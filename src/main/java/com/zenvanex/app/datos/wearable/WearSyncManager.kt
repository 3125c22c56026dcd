/*
 * Keeps the phone's link to a Wear OS watch and exposes three StateFlows: the latest health
 * snapshot, whether a watch is reachable, and that watch's name. Health data comes in two ways:
 * through this class's own Data Layer listener, registered at construction, and through
 * actualizarDatosExternamente, which the background service calls. Connection state is filled in
 * asynchronously by verificarConexion on an IO scope. Nutrition data goes out as a data item at a
 * separate path. A manual sync sends messages to every reachable watch.
 */
package com.zenvanex.app.datos.wearable

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.zenvanex.app.datos.modelos.DatosSaludWearable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await

/**
 * Gestor encargado de la sincronización con relojes Wear OS
 * usando Wearable Data Layer API
 */
@Singleton
class WearSyncManager @Inject constructor(
    @ApplicationContext private val context: Context
) : DataClient.OnDataChangedListener {
    
    /**
     * All three clients are built once from the application context, and since the class is a
     * singleton, only one listener is registered.
     */
    private val dataClient = Wearable.getDataClient(context)
    private val messageClient = Wearable.getMessageClient(context)
    private val capabilityClient = Wearable.getCapabilityClient(context)
    
    /**
     * Lets verificarConexion run its capability lookup off the caller's thread and return at once.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // Estado de conexión y datos
    private val _datosSalud = MutableStateFlow(DatosSaludWearable())
    /**
     * Until the first event arrives, observers see the default DatosSaludWearable().
     */
    val datosSalud: StateFlow<DatosSaludWearable> = _datosSalud.asStateFlow()
    
    private val _conectado = MutableStateFlow(false)
    /**
     * Stays false until the first capability lookup finishes, even if a watch is already paired.
     */
    val conectado: StateFlow<Boolean> = _conectado.asStateFlow()
    
    /**
     * This placeholder is also restored whenever a lookup finds no reachable node.
     */
    private val _nombreDispositivo = MutableStateFlow<String>("Sin dispositivo")
    val nombreDispositivo: StateFlow<String> = _nombreDispositivo.asStateFlow()
    
    companion object {
        // Lookups only count nodes that advertise this capability name, so a paired watch without
        // it shows as disconnected.
        private const val WEAR_CAPABILITY = "nourish_wear"
        private const val PATH_HEALTH_DATA = "/health_data"
    }
    
    /**
     * Registering here means events are received as soon as the singleton exists. The connection
     * check only launches a coroutine, so construction does not wait for it.
     */
    init {
        // Registrar listener para datos del reloj
        dataClient.addListener(this)
        
        // Verificar conexión con el reloj
        verificarConexion()
    }
    
    /**
     * Sets the value synchronously, replacing whatever this class's own listener last wrote.
     */
    fun actualizarDatosExternamente(datos: DatosSaludWearable) {
        _datosSalud.value = datos
    }

    /**
     * Verifica si hay un reloj Wear OS conectado
     */
    fun verificarConexion() {
        scope.launch {
            try {
                val capabilityInfo = capabilityClient
                    .getCapability(WEAR_CAPABILITY, CapabilityClient.FILTER_REACHABLE)
                    .await()
                
                val nodes = capabilityInfo.nodes
                // Only reachable nodes are returned. For example, two reachable watches give true
                // and the name of the first node the set yields.
                _conectado.value = nodes.isNotEmpty()
                
                if (nodes.isNotEmpty()) {
                    _nombreDispositivo.value = nodes.first().displayName
                } else {
                    _nombreDispositivo.value = "Sin dispositivo"
                }
            } catch (e: Exception) {
                // A failed lookup is shown as "Error al detectar" rather than "Sin dispositivo",
                // so the UI can tell a failure apart from having no watch.
                _conectado.value = false
                _nombreDispositivo.value = "Error al detectar"
            }
        }
    }
    
    /**
     * Maneja los datos recibidos del reloj
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // Events are handled in buffer order, so if several health items arrive together, the last
        // one becomes the current value.
        dataEvents.forEach { event ->
            if (event.type == DataEvent.TYPE_CHANGED) {
                if (event.dataItem.uri.path == PATH_HEALTH_DATA) {
                    val dataMapItem = DataMapItem.fromDataItem(event.dataItem)
                    val dataMap = dataMapItem.dataMap
                    
                    // Missing keys read as 0, and the float readings read as 0.0.
                    val bpm = dataMap.getInt("bpm")
                    val steps = dataMap.getInt("steps")
                    val cals = dataMap.getInt("calories_burned")
                    val timestamp = dataMap.getLong("timestamp")
                    
                    Log.i("WearSyncManager", ">>> [DATA EVENT] BPM: $bpm, PASOS: $steps, KCAL: $cals, TS: $timestamp")
                    
                    val pressure = dataMap.getFloat("pressure")
                    val spo2 = dataMap.getFloat("spo2")
                    val temperature = dataMap.getFloat("temperature")
                    val humidity = dataMap.getFloat("humidity")
                    val light = dataMap.getFloat("light")
                    
                    val nuevosDatos = DatosSaludWearable(
                        ritmoCardiaco = bpm,
                        pasos = steps,
                        caloriasQuemadas = cals.toFloat(),
                        presion = pressure,
                        temperatura = temperature,
                        humedad = humidity,
                        luz = light,
                        oxigenoSangre = spo2,
                        fechaSincronizacion = timestamp
                    )
                    
                    // The whole snapshot is replaced, so no field from an earlier item survives.
                    _datosSalud.value = nuevosDatos
                    Log.d("WearSyncManager", ">>> [UI STATE UPDATED]")
                }
            }
        }
    }
    
    /**
     * Envía datos nutricionales al reloj
     */
    suspend fun enviarDatosNutricion(
        consumido: Int,
        meta: Int,
        proximaComida: String?,
        hora: String?
    ) {
        // Failures are logged and not rethrown, so the caller cannot tell whether the item was
        // sent.
        try {
            // These keys must match what the watch reads. A null meal name or time is stored as
            // an empty string.
            val putDataMapRequest = PutDataMapRequest.create("/nutrition_data").apply {
                dataMap.putInt("calories_consumed", consumido)
                dataMap.putInt("calories_goal", meta)
                dataMap.putString("next_meal_name", proximaComida.orEmpty())
                dataMap.putString("next_meal_time", hora.orEmpty())
                // Urgent items are delivered right away rather than batched by the Data Layer.
                setUrgent()
            }
            
            val putDataRequest = putDataMapRequest.asPutDataRequest()
            // Suspends until the Data Layer accepts the item, not until the watch reads it.
            dataClient.putDataItem(putDataRequest).await()
            
            Log.d("WearSyncManager", "Datos de nutrición enviados al reloj")
        } catch (e: Exception) {
            Log.e("WearSyncManager", "Error enviando nutrición", e)
        }
    }
    
    /**
     * Solicita sincronización manual con el reloj
     */
    suspend fun solicitarSincronizacionManual() {
        try {
            val capabilityInfo = capabilityClient
                .getCapability(WEAR_CAPABILITY, CapabilityClient.FILTER_REACHABLE)
                .await()
            
            // Nodes are handled one at a time, and the activity-start message is awaited before
            // the sync request. If any send fails, the remaining nodes are skipped and the count
            // log below does not run. With no reachable nodes, nothing is sent and the log reports
            // 0.
            capabilityInfo.nodes.forEach { node ->
                // 1. Abrir Activity en el reloj
                messageClient.sendMessage(node.id, "/start_activity", null).await()
                
                // 2. Pedir sincronización
                messageClient.sendMessage(node.id, "/sync_request", null).await()
            }
            
            Log.d("WearSyncManager", "Sincronización y apertura solicitada a ${capabilityInfo.nodes.size} relojes")
        } catch (e: Exception) {
            Log.e("WearSyncManager", "Error solicitando sincronización", e)
        }
    }
}
