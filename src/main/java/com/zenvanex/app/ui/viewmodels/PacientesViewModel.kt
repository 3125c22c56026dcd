/*
 * Keeps lists of patients, nutritionists and consultations, plus loading, error and
 * success-message state, for Compose screens to observe. Each loading or linking method launches a
 * coroutine in viewModelScope and calls one PacienteRepositorio method that returns a Result. It
 * then writes either the returned data or a message into these fields. All operations share the
 * single cargando, error and mensajeExito fields. limpiarDatos resets the lists and messages in
 * memory without calling the repository.
 */
package com.zenvanex.app.ui.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.Consulta
import com.zenvanex.app.datos.modelos.Nutriologo
import com.zenvanex.app.datos.modelos.Paciente
import com.zenvanex.app.datos.repositorios.PacienteRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel para la gestión de pacientes, nutriólogos y consultas.
 * Maneja los estados de la interfaz de usuario.
 */
@HiltViewModel
class PacientesViewModel @Inject constructor(
    private val pacienteRepositorio: PacienteRepositorio
) : ViewModel() {
    
    var pacientes by mutableStateOf<List<Paciente>>(emptyList())
    
    var nutriologos by mutableStateOf<List<Nutriologo>>(emptyList())
    
    var consultas by mutableStateOf<List<Consulta>>(emptyList())
    
    var cargando by mutableStateOf(false)
    
    var error by mutableStateOf<String?>(null)
        
    var mensajeExito by mutableStateOf<String?>(null)
    
    fun cargarPacientes() {
        viewModelScope.launch {
            cargando = true
            // error is not cleared before this request, so a message from an earlier call stays
            // visible until a failure here replaces it.
            pacienteRepositorio.obtenerPacientes().onSuccess { lista ->
                pacientes = lista
            }.onFailure { error = it.message }
            cargando = false
        }
    }
    
    fun cargarNutriologos() {
        viewModelScope.launch {
            cargando = true
            error = null
            Log.i("PacientesVM", "Solicitando nutriólogos al servidor...")
            pacienteRepositorio.obtenerNutriologos()
                .onSuccess { lista ->
                    nutriologos = lista
                    Log.i("PacientesVM", "Nutriólogos cargados: ${lista.size}")
                }.onFailure { 
                    // Falls back to fixed text when the exception has no message, so error is
                    // always non-null after a failure in this method.
                    error = it.message ?: "Error desconocido"
                    // Logs the value after it is assigned, so the log shows the fallback text
                    // whenever that text was used.
                    Log.e("PacientesVM", "Error al cargar: $error")
                }
            cargando = false
        }
    }
    
    fun cargarConsultas() {
        viewModelScope.launch {
            cargando = true
            pacienteRepositorio.obtenerConsultas().onSuccess { lista ->
                consultas = lista
            }.onFailure { error = it.message }
            cargando = false
        }
    }
    
    fun vincularConNutriologo(idNutriologo: String) {
        viewModelScope.launch {
            cargando = true
            error = null
            // Both messages are cleared first, so the screen reflects only the outcome of this
            // link attempt.
            mensajeExito = null
            Log.i("PacientesVM", "Iniciando vinculación con Nutriólogo ID: $idNutriologo")
            
            pacienteRepositorio.vincularNutriologo(idNutriologo)
                .onSuccess { 
                    Log.i("PacientesVM", "¡Vinculación confirmada por el servidor!")
                    mensajeExito = "¡Vinculación exitosa!" 
                }
                .onFailure { 
                    // Unlike cargarNutriologos, there is no fallback here, so error becomes null
                    // when the exception has no message.
                    error = it.message
                    Log.e("PacientesVM", "Error en vinculación: ${it.message}")
                }
            
            cargando = false
        }
    }
    
    /**
     * Desvincula al paciente de su nutriólogo actual.
     */
    fun desvincularDeNutriologo() {
        viewModelScope.launch {
            cargando = true
            error = null
            mensajeExito = null
            
            // Follows the same reset, call and report sequence as vincularConNutriologo, but with
            // its own success text.
            pacienteRepositorio.desvincularNutriologo()
                .onSuccess { mensajeExito = "Has cancelado la asesoría con éxito" }
                .onFailure { error = it.message }
            
            cargando = false
        }
    }
    
    /**
     * Limpia todos los datos en memoria y estados de error.
     */
    fun limpiarDatos() {
        // Runs synchronously on the caller's thread. cargando is not reset, so it keeps whatever
        // value a running operation last set.
        pacientes = emptyList()
        nutriologos = emptyList()
        consultas = emptyList()
        error = null
        mensajeExito = null
    }
}
