/*
 * Holds the physical-activity screen state as Compose state, so the UI recomposes on each change:
 * the loaded list, loading and error flags, and the registration form fields. Choosing a preset or
 * editing the duration recomputes calories from the preset's per-minute rate. Registration
 * validates the form, resolves the user id, sends a new ActividadFisica through the activity
 * repository, and on success puts the saved item first in the list, then resets the form before
 * calling back.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.SessionManager
import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.datos.repositorios.ActividadRepositorio
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ActividadViewModel @Inject constructor(
    private val actividadRepositorio: ActividadRepositorio,
    private val usuarioRepositorio: UsuarioRepositorio,
    private val sessionManager: SessionManager
) : ViewModel() {

    var actividades by mutableStateOf<List<ActividadFisica>>(emptyList())

    var cargando by mutableStateOf(false)

    var error by mutableStateOf<String?>(null)

    // Datos del formulario de registro
    var tipoActividad by mutableStateOf("")
    /**
     * Form fields hold raw text, and the defaults of 30 minutes and 150 calories are restored
     * after each successful registration.
     */
    var duracion by mutableStateOf("30")
    var calorias by mutableStateOf("150")

    // Preset de ejercicio seleccionado actualmente
    var presetSeleccionado by mutableStateOf<PresetEjercicio?>(null)

    // Ejercicios predefinidos con sus calorías por minuto
    val presets = listOf(
        PresetEjercicio("Caminata", 4.0f, "DirectionsWalk", "Baja"),
        PresetEjercicio("Carrera / Running", 10.0f, "DirectionsRun", "Alta"),
        PresetEjercicio("Ciclismo", 8.0f, "DirectionsBike", "Media"),
        PresetEjercicio("Gimnasio / Pesas", 6.5f, "FitnessCenter", "Media"),
        PresetEjercicio("Natación", 9.0f, "Pool", "Alta"),
        PresetEjercicio("Yoga / Pilates", 3.5f, "SelfImprovement", "Baja"),
        PresetEjercicio("Fútbol / Deporte", 8.5f, "SportsSoccer", "Alta"),
        PresetEjercicio("Baile / Zumba", 7.0f, "MusicNote", "Media")
    )

    /**
     * Recomputed on every read from the current list, so an empty list gives 0.
     */
    val totalCaloriasHoy: Int get() = actividades.sumOf { it.caloriasTotal }

    val totalMinutosHoy: Int get() = actividades.sumOf { it.duracionMinutos }

    fun cargarActividades() {
        viewModelScope.launch {
            cargando = true
            error = null
            // A failure keeps the previous list and exposes only the exception message, which may
            // be null.
            actividadRepositorio.obtenerActividades().onSuccess {
                actividades = it
            }.onFailure {
                error = it.message
            }
            cargando = false
        }
    }

    // Seleccionar un preset rápido
    fun seleccionarPreset(preset: PresetEjercicio) {
        presetSeleccionado = preset
        tipoActividad = preset.nombre
        recalcularCalorias()
    }

    fun actualizarDuracion(nuevaDuracion: String) {
        duracion = nuevaDuracion
        recalcularCalorias()
    }

    private fun recalcularCalorias() {
        // An empty or non-numeric duration counts as 0 minutes, and without a preset the calorie
        // field is left as typed.
        val min = duracion.toIntOrNull() ?: 0
        // Si hay un preset, se calculan con sus calorías por minuto
        val preset = presetSeleccionado
        if (preset != null) {
            // Example: Yoga at 3.5 per minute for 25 minutes gives 87.5, which is truncated to
            // "87".
            calorias = (min * preset.calPorMin).toInt().toString()
        }
    }

    fun registrarActividad(onExito: () -> Unit) {
        // Only blankness is checked here, so a non-numeric duration passes and is sent as 0.
        if (tipoActividad.isBlank() || duracion.isBlank()) {
            error = "Por favor selecciona o escribe una actividad y duración"
            return
        }

        val duracionInt = duracion.toIntOrNull() ?: 0
        // If the calorie text is not a number, this falls back to 5 per minute; for example, 40
        // minutes gives 200.
        val caloriasInt = calorias.toIntOrNull() ?: (duracionInt * 5)

        viewModelScope.launch {
            cargando = true
            error = null

            // The user held in the session is preferred, and the repository is asked only when
            // none is set. A failed lookup leaves the id null.
            var usrId = sessionManager.usuarioActual.value
            if (usrId == null) {
                usrId = usuarioRepositorio.obtenerUsuarioActual().getOrNull()
            }
            val userId = usrId?.uid ?: usrId?._id ?: usrId?.id

            // Hora actual formateada
            val fechaActual = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())

            val nuevaActividad = ActividadFisica(
                nombre = tipoActividad,
                tipo = tipoActividad,
                duracion_min = duracionInt,
                duracion = "$duracionInt min",
                calorias = caloriasInt,
                calorias_quemadas = caloriasInt,
                fecha = "Hoy",
                hora = fechaActual,
                intensidad = presetSeleccionado?.intensidad ?: "Media",
                usuario_id = userId,
                usuarioId = userId
            )

            actividadRepositorio.registrarActividad(nuevaActividad).onSuccess {
                // The saved item returned by the repository goes first, and any existing entry
                // with the same id is dropped so it is not listed twice.
                val nuevaListaSinRepetidos = listOf(it) + actividades.filter { act -> act.id != it.id }
                actividades = nuevaListaSinRepetidos
                // Limpiar y volver
                tipoActividad = ""
                duracion = "30"
                calorias = "150"
                presetSeleccionado = null
                onExito()
            }.onFailure {
                error = it.message ?: "Error al registrar la actividad en la API"
            }

            // This is reached after either outcome, so the loading flag is cleared even when
            // registration fails.
            cargando = false
        }
    }
}
