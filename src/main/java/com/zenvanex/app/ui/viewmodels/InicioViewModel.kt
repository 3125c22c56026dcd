/*
 * Loads the signed-in user's dashboard into Compose state: the profile, active diets, recent
 * activities and today's calorie total, which is also sent to the watch. cargarDatos runs from
 * init and can be called again. It loads the user and diets first because the calorie step reads
 * idDietaActiva, then sums today's calories and starts the activity load. Calories come from
 * today's meals for the active diet, or from the whole meal diary when there is no active diet or
 * that query fails.
 */
package com.zenvanex.app.ui.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.datos.repositorios.ActividadRepositorio
import com.zenvanex.app.datos.repositorios.ComidasRepositorio
import com.zenvanex.app.datos.repositorios.DietasRepositorio
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import com.zenvanex.app.datos.wearable.WearSyncManager
import java.util.Calendar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class InicioViewModel @Inject constructor(
    private val usuarioRepositorio: UsuarioRepositorio,
    private val dietasRepositorio: DietasRepositorio,
    private val comidasRepositorio: ComidasRepositorio,
    private val actividadRepositorio: ActividadRepositorio,
    private val wearSyncManager: WearSyncManager
) : ViewModel() {

    var usuario by mutableStateOf<Usuario?>(null)

    var dietasActivas by mutableStateOf<List<Dieta>>(emptyList())

    var actividadesRecientes by mutableStateOf<List<ActividadFisica>>(emptyList())

    var caloriasHoy by mutableStateOf(0)

    /**
     * Sent to the watch as the daily goal; nothing in this class changes the default of 2000.
     */
    var metaDiaria by mutableStateOf(2000)

    /**
     * Id of the first active diet; while null, today's calories are taken from the whole diary
     * instead of a per-diet query.
     */
    var idDietaActiva by mutableStateOf<String?>(null)

    /**
     * True only while the main load coroutine runs; the activity load is launched separately and
     * may finish after this turns false.
     */
    var cargando by mutableStateOf(false)

    var error by mutableStateOf<String?>(null)

    init {
        cargarDatos()
    }

    fun cargarDatos() {
        viewModelScope.launch {
            cargando = true
            error = null

            try {
                // Cargar perfil usuario y dietas
                val userResult = usuarioRepositorio.obtenerUsuarioActual()
                // If the user lookup fails, diets are not reloaded, so dietasActivas and
                // idDietaActiva keep their earlier values.
                if (userResult.isSuccess) {
                    val u = userResult.getOrNull()!!
                    Log.i("InicioVM", "[SESSION] Cargando dashboard para: ${u.correo}")
                    usuario = u

                    u.uid?.let { uid ->
                        val dietasResult = dietasRepositorio.obtenerDietasActivas(uid)
                        if (dietasResult.isSuccess) {
                            dietasActivas = dietasResult.getOrNull()!!
                            // An empty diet list gives null here, which sends the calorie step to
                            // the diary fallback.
                            idDietaActiva = dietasActivas.firstOrNull()?.dietaId
                        }
                    }
                }

                // Must run after the diet lookup above, since it branches on idDietaActiva.
                calcularCaloriasRealesHoy()
                // Starts its own coroutine, so an exception thrown there is not caught by this try
                // block.
                cargarActividadesRecientes()
            } catch (e: Exception) {
                error = "Error al cargar datos de inicio"
            } finally {
                cargando = false
            }
        }
    }

    private fun cargarActividadesRecientes() {
        viewModelScope.launch {
            val result = actividadRepositorio.obtenerActividades()
            if (result.isSuccess) {
                actividadesRecientes = result.getOrNull()!!
            }
        }
    }

    private suspend fun calcularCaloriasRealesHoy() {
        val diasSemana = listOf("Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado")
        val cal = Calendar.getInstance()
        val diaIndex = cal.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday (4) picks index 3,
        // "Miércoles"; stored day names must match these Spanish names.
        val hoy = diasSemana[diaIndex - 1]

        val dietaId = idDietaActiva
        if (dietaId == null) {
            cargarTodoYFiltrar(hoy)
            return
        }

        val result = comidasRepositorio.obtenerComidasPorDietaYDia(dietaId, hoy)
        
        if (result.isSuccess) {
            val geminiComidas = result.getOrNull()!!
            var total = 0
            for (registro in geminiComidas) {
                for (mo in registro.momentos) {
                    total += mo.calorias
                }
            }
            caloriasHoy = total
            sincronizarConReloj(total)
        }

        // Si falla la consulta por dieta, se recurre al diario completo
        if (result.exceptionOrNull() != null) {
            // A successful query with no records does not fall back, and caloriesHoy becomes 0.
            cargarTodoYFiltrar(hoy)
        }
    }

    private suspend fun cargarTodoYFiltrar(dia: String) {
        val result = comidasRepositorio.obtenerDiarioComidas()
        if (result.isSuccess) {
            val diarioTotal = result.getOrNull()!!
            // Only the first record matching today is summed. With no active diet, today's record
            // from any diet matches; with an active diet, records with diet id "1" are tried last.
            val registroDia = diarioTotal.sortedBy { idDietaActiva != null && it.id_dieta == "1" }.find { 
                it.dia.equals(dia, ignoreCase = true) && 
                (idDietaActiva == null || it.id_dieta == idDietaActiva || it.id_dieta == "1")
            }
            // With no matching record or null momentos, the total stays 0, and that 0 still
            // overwrites caloriasHoy and is sent to the watch.
            var total = 0
            if (registroDia != null) {
                val momentos = registroDia.momentos
                if (momentos != null) {
                    for (mo in momentos) {
                        total += mo.calorias
                    }
                }
            }
            caloriasHoy = total
            sincronizarConReloj(total)
        }
    }

    private fun sincronizarConReloj(consumido: Int) {
        viewModelScope.launch {
            // Fire-and-forget; each call also sends a fixed meal label and time along with the
            // consumed calories and the goal.
            wearSyncManager.enviarDatosNutricion(
                consumido,
                metaDiaria,
                "Cena Saludable",
                "20:00"
            )
        }
    }

    /**
     * Leaves error, cargando and metaDiaria as they are, and does not cancel a load still running,
     * which can refill these fields afterwards.
     */
    fun cerrarSesion() {
        usuarioRepositorio.cerrarSesion()
        usuario = null
        dietasActivas = emptyList()
        actividadesRecientes = emptyList()
        caloriasHoy = 0
        idDietaActiva = null
    }
}
