/*
 * Exposes the wearable's connection, device name and health snapshots from WearSyncManager, and
 * saves each snapshot for the current user. The datosSalud flow feeds two consumers: a collector
 * started in init that persists each snapshot, and the manual sync, which waits on it for a newer
 * timestamp. Compose state fields report the progress and outcome of that sync.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.DatosSaludWearable
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import com.zenvanex.app.datos.repositorios.WearableRepositorio
import com.zenvanex.app.datos.wearable.WearSyncManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class WearableViewModel @Inject constructor(
    private val wearSyncManager: WearSyncManager,
    private val wearableRepositorio: WearableRepositorio,
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {

    /**
     * These are the manager's own flows, exposed directly and not copied.
     */
    val conectado: StateFlow<Boolean> = wearSyncManager.conectado
    val datosSalud: StateFlow<DatosSaludWearable> = wearSyncManager.datosSalud
    val nombreDispositivo: StateFlow<String> = wearSyncManager.nombreDispositivo
    
    // Estado de sincronización
    var sincronizando by mutableStateOf(false)
    
    /**
     * Reset at the start of every sincronizarAhora call, then set only when new data arrives
     * before the timeout.
     */
    var ultimaSincronizacionExitosa by mutableStateOf(false)

    var errorSincronizacion by mutableStateOf<String?>(null)

    init {
        observarCambiosYPersistir()
    }

    private fun observarCambiosYPersistir() {
        viewModelScope.launch {
            // collectLatest cancels a save still in progress when a newer snapshot arrives.
            datosSalud.collectLatest { datos ->
                // Solo guardamos si hay datos reales (timestamp > 0)
                if (datos.fechaSincronizacion > 0) {
                    // If the user lookup fails or returns no user, the snapshot is silently not
                    // saved.
                    val idUsuario = usuarioRepositorio.obtenerUsuarioActual().getOrNull()?.id
                    if (idUsuario != null) {
                        wearableRepositorio.guardarMetricas(idUsuario, datos)
                    }
                }
            }
        }
    }

    fun sincronizarAhora() {
        viewModelScope.launch {
            sincronizando = true
            errorSincronizacion = null
            ultimaSincronizacionExitosa = false
            
            // The timestamp is taken before the request, so only a strictly newer snapshot counts.
            // With a baseline of 1000, a re-emitted 1000 is ignored and 1500 is accepted.
            val timestampInicial = datosSalud.value.fechaSincronizacion
            
            // 1. Refrescar conexión y solicitar datos
            wearSyncManager.verificarConexion()
            wearSyncManager.solicitarSincronizacionManual()
            
            // 2. Esperar confirmación de llegada con timeout de 25 segundos
            val datosNuevos = withTimeoutOrNull(25000L) {
                datosSalud.first { it.fechaSincronizacion > timestampInicial }
            }
            
            // Cleared on both paths, because a timeout makes datosNuevos null.
            sincronizando = false
            if (datosNuevos != null) {
                ultimaSincronizacionExitosa = true
            } else {
                errorSincronizacion = "El reloj no respondió. Asegúrate de que el reloj esté encendido y vinculado."
            }
        }
    }

    fun enviarActualizacionNutricion(consumido: Int, meta: Int) {
        viewModelScope.launch {
            // A fixed meal name and time are sent with the values passed in.
            wearSyncManager.enviarDatosNutricion(consumido, meta, "Cena Saludable", "20:00")
        }
    }
}
