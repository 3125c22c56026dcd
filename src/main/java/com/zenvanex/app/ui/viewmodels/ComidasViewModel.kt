/*
 * Keeps a Compose-observable food diary for one weekday, shown as three fixed meal slots. On
 * creation, and on each day change, it looks up the current user and that user's first active
 * diet. It then fetches that diet's records for the day, or the whole diary when there is no diet
 * or the filtered fetch fails, and reduces them to the slots. Adding or removing a portion
 * rebuilds the slots locally, saves the whole day record and, on success, reloads the diary.
 * idDietaActiva and idRegistroActual are written by the load and read by every save, so a save
 * made before a load finishes uses diet "1" and whatever record id is still held.
 */
package com.zenvanex.app.ui.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.AlimentoIA
import com.zenvanex.app.datos.modelos.MomentoComida
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.datos.modelos.RegistroComidaDia
import com.zenvanex.app.datos.repositorios.ComidasRepositorio
import com.zenvanex.app.datos.repositorios.DietasRepositorio
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import java.util.Calendar
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ComidasViewModel @Inject constructor(
    private val comidasRepositorio: ComidasRepositorio,
    private val usuarioRepositorio: UsuarioRepositorio,
    private val dietasRepositorio: DietasRepositorio
) : ViewModel() {

    // --- ESTADO ---
    private val diasSemana = listOf("Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado")
    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
     * diasSemana. For example, a Wednesday gives 4 - 1 = 3, which is "Miércoles".
     */
    var diaSeleccionado by mutableStateOf(diasSemana[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1])

    /**
     * Maps the short tab labels to the full day names. The keys carry no accents, while the values
     * do.
     */
    private val mapaDias = mapOf(
        "Dom" to "Domingo", "Lun" to "Lunes", "Mar" to "Martes",
        "Mie" to "Miércoles", "Jue" to "Jueves", "Vie" to "Viernes", "Sab" to "Sábado"
    )

    /**
     * Replaced only when a fetch succeeds, so after a failed load it still holds the previous
     * list, which is then filtered again for the new day.
     */
    var todasLasComidas by mutableStateOf<List<RegistroComidaDia>>(emptyList())
    /**
     * Always three slots in the order DESAYUNO, COMIDA, CENA. Edits map over this list, so a meal
     * time outside these three can never be changed.
     */
    var registrosDelDia by mutableStateOf(listOf(
        MomentoComida(tiempo = "DESAYUNO", horaSugerida = "08:00"),
        MomentoComida(tiempo = "COMIDA", horaSugerida = "14:00"),
        MomentoComida(tiempo = "CENA", horaSugerida = "20:00")
    ))

    /**
     * The _id of the record matched for the shown day, or null when none matched. Saves send it
     * exactly as it is held.
     */
    var idRegistroActual by mutableStateOf<String?>(null)
    /**
     * Kept from the previous load when the user lookup fails or uid is null. Set to null when the
     * diet lookup fails.
     */
    var idDietaActiva by mutableStateOf<String?>(null)

    var cargando by mutableStateOf(false)

    // La carga del diario en curso; la siguiente la cancela para que la de un día anterior, si
    // termina después, no reemplace los registros del día elegido.
    private var cargaDiario: Job? = null

    var sugerencias by mutableStateOf<List<PorcionComida>>(emptyList())
    var buscandoSugerencias by mutableStateOf(false)

    init {
        // Loads the day taken from the device clock as soon as the ViewModel exists.
        cargarDiario()
    }

    fun cargarDiario() {
        cargaDiario?.cancel()
        // The job is stored so that the next call can cancel this load.
        cargaDiario = viewModelScope.launch {
            cargando = true
            Log.i("ComidasVM", ">>> [SYNC START] DÍA: $diaSeleccionado <<<")
            
            try {
                // 1. Obtener ID del usuario actual y su dieta activa
                usuarioRepositorio.obtenerUsuarioActual().onSuccess { user ->
                    val uid = user.uid
                    Log.d("ComidasVM", "Usuario detectado: $uid")
                    if (uid != null) {
                        // getOrNull turns a failed diet lookup into "no active diet", which leads
                        // to the full-diary path below.
                        idDietaActiva = dietasRepositorio.obtenerDietasActivas(uid).getOrNull()?.firstOrNull()?.dietaId
                        Log.d("ComidasVM", "Dieta activa vinculada: $idDietaActiva")
                    }
                }

                // 2. Cargar las comidas filtradas por dieta y día, o el diario completo si no hay dieta
                val idBuscado = idDietaActiva
                
                if (idBuscado == null) {
                    Log.w("ComidasVM", "Sin Dieta ID, cargando diario completo...")
                    obtenerTodoYFiltrarManualmente()
                } else {
                    Log.d("ComidasVM", "Consultando endpoint filtrado...")
                    comidasRepositorio.obtenerComidasPorDietaYDia(idBuscado, diaSeleccionado).onSuccess { list ->
                        Log.i("ComidasVM", "ÉXITO FILTRADO: ${list.size} registros encontrados.")
                        todasLasComidas = list
                    }.onFailure { e ->
                        Log.e("ComidasVM", "FALLO FILTRADO: ${e.message}. Cargando todo...")
                        // A failed filtered query falls back to fetching every record, which
                        // actualizarRegistrosDelDia then filters by day.
                        obtenerTodoYFiltrarManualmente()
                    }
                }
            } catch (e: Exception) {
                Log.e("ComidasVM", "ERROR DE RED: ${e.message}")
            } finally {
                // Siempre actualizamos la UI con lo que tengamos
                actualizarRegistrosDelDia()
                cargando = false
                Log.i("ComidasVM", ">>> [SYNC END] <<<")
            }
        }
    }

    /**
     * Leaves todasLasComidas unchanged when the fetch fails.
     */
    private suspend fun obtenerTodoYFiltrarManualmente() {
        comidasRepositorio.obtenerDiarioComidas().onSuccess { list ->
            Log.i("ComidasVM", "CARGA TOTAL: Recibidos ${list.size} registros")
            todasLasComidas = list
        }
    }

    var mensajeExito by mutableStateOf<String?>(null)
    var mensajeError by mutableStateOf<String?>(null)

    fun cambiarDia(abreviatura: String) {
        // An unknown key is kept as given, so a full name such as "Lunes" also works once it is
        // normalized.
        diaSeleccionado = mapaDias[abreviatura] ?: abreviatura
        Log.d("ComidasVM", "Cambiando a día: $diaSeleccionado")
        cargarDiario()
    }

    /**
     * sortedBy on a Boolean puts false before true and keeps the original order otherwise. With
     * active diet "d7" and Monday records tagged "1" and then "d7", the sorted order is "d7"
     * first, then "1", so find picks the "d7" record. With no active diet every key is false, and
     * the first record for the day wins.
     */
    private fun actualizarRegistrosDelDia() {
        val diaNorm = normalizarDia(diaSeleccionado)
        
        Log.d("ComidasVM", "Actualizando UI para: $diaSeleccionado ($diaNorm)")

        // Registro del día seleccionado; sin dieta activa o con dieta "1" se acepta cualquiera,
        // pero con dieta activa los de dieta "1" se prueban al final
        val registro = todasLasComidas.sortedBy { idDietaActiva != null && it.id_dieta == "1" }.find { dia ->
            val mongoDiaNorm = normalizarDia(dia.dia)
            val matchesDay = mongoDiaNorm == diaNorm
            
            val mongoDietId = dia.id_dieta ?: ""
            val localDietId = idDietaActiva ?: ""
            
            // An empty local id accepts any diet. Records tagged "1" match every diet but are
            // tried last because of the sort above.
            val matchesDiet = localDietId.isEmpty() || mongoDietId == localDietId || mongoDietId == "1"
            
            if (matchesDay) {
                Log.v("ComidasVM", "Registro en DB -> Dia: ${dia.dia}, DietaID: $mongoDietId, Matches: $matchesDiet")
            }
            
            matchesDay && matchesDiet
        }

        // Cleared when nothing matches, so a later save for that day carries no record id.
        idRegistroActual = registro?._id
        
        val tiemposSugeridos = listOf("DESAYUNO", "COMIDA", "CENA")
        
        if (registro != null) {
            Log.i("ComidasVM", ">>> REGISTRO ENCONTRADO -> ${registro._id}")
            // A stored moment is reused when its tiempo matches ignoring case, otherwise an empty
            // slot with the default hour is created. Stored moments with any other tiempo are
            // dropped from the view.
            registrosDelDia = tiemposSugeridos.map { tiempo ->
                registro.momentos.find { it.tiempo.equals(tiempo, ignoreCase = true) } ?: MomentoComida(
                    tiempo = tiempo,
                    horaSugerida = when (tiempo) {
                        "DESAYUNO" -> "08:00"
                        "COMIDA" -> "14:00"
                        else -> "20:00"
                    }
                )
            }
        } else {
            Log.w("ComidasVM", ">>> REGISTRO NO ENCONTRADO PARA $diaSeleccionado. Mostrando vacíos.")
            registrosDelDia = tiemposSugeridos.map { tiempo ->
                MomentoComida(
                    tiempo = tiempo,
                    horaSugerida = when (tiempo) {
                        "DESAYUNO" -> "08:00"
                        "COMIDA" -> "14:00"
                        else -> "20:00"
                    }
                )
            }
        }
    }

    /**
     * Lowercases, removes acute accents and trims, so "Miércoles " and "miercoles" compare equal.
     */
    private fun normalizarDia(dia: String): String {
        return dia.lowercase()
            .replace("á", "a").replace("é", "e").replace("í", "i")
            .replace("ó", "o").replace("ú", "u")
            .trim()
    }

    fun buscarAlimento(query: String) {
        // Queries shorter than two characters clear the list without a network call.
        if (query.length < 2) {
            sugerencias = emptyList()
            return
        }
        viewModelScope.launch {
            buscandoSugerencias = true
            comidasRepositorio.buscarSugerenciasAlimentos(query).onSuccess {
                sugerencias = it
            }
            // Reset after both success and failure of the search.
            buscandoSugerencias = false
        }
    }

    fun agregarComida(tiempo: String, nombre: String, calorias: Int) {
        // Saves without an active diet are tagged with diet "1".
        val dietaIdFinal = idDietaActiva ?: "1"
        Log.i("ComidasVM", "Agregando comida -> Tiempo: $tiempo, Alimento: $nombre, Calorias: $calorias, DietaID: $dietaIdFinal")
        
        // Obtener hora en formato AM/PM (12 horas)
        val calendar = Calendar.getInstance()
        val hour24 = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val amPm = if (hour24 >= 12) "p.m." else "a.m."
        // Converts to a 12-hour clock: 13:05 gives "01:05 p.m.", 00:30 gives "12:30 a.m." and
        // 12:10 gives "12:10 p.m.".
        val hour12 = when {
            hour24 > 12 -> hour24 - 12
            hour24 == 0 -> 12
            else -> hour24
        }
        val horaActual = String.format(Locale.getDefault(), "%02d:%02d %s", hour12, minute, amPm)

        val nuevaPorcion = PorcionComida(
            alimento = nombre, 
            calorias = calorias,
            hora = horaActual
        )
        
        // Built from the slots currently shown, before the coroutine starts. The matching slot's
        // calories grow by the added amount, and an unknown tiempo leaves every slot unchanged but
        // still saves.
        val listaActualizada = registrosDelDia.map { 
            if (it.tiempo.equals(tiempo, ignoreCase = true)) {
                it.copy(
                    porciones = it.porciones + nuevaPorcion,
                    calorias = it.calorias + calorias
                )
            } else it
        }
        
        viewModelScope.launch {
            cargando = true
            mensajeError = null
            mensajeExito = null
            
            // The whole day record is sent, with all three slots, not just the changed portion.
            val registroParaGuardar = RegistroComidaDia(
                _id = idRegistroActual,
                id_dieta = dietaIdFinal,
                dia = diaSeleccionado,
                momentos = listaActualizada
            )
            
            comidasRepositorio.guardarRegistroDia(registroParaGuardar).onSuccess {
                Log.i("ComidasVM", ">>> REGISTRO GUARDADO REAL EN MONGO DB <<<")
                mensajeExito = "Comida guardada en la nube"
                // Reloading refreshes idRegistroActual and the slots from the stored copy.
                cargarDiario()
            }.onFailure { e ->
                Log.e("ComidasVM", ">>> FALLO DE PERSISTENCIA: ${e.message ?: "Error desconocido"}")
                mensajeError = "Error de guardado: Verifica tu conexión"
            }
            // Reset after either outcome of the save.
            cargando = false
        }
    }

    /**
     * Reports 0 both for a blank name and for a failed lookup, so the caller receives the same
     * value in either case.
     */
    fun consultarEdamam(nombre: String, onResultado: (Int) -> Unit) {
        if (nombre.isBlank()) {
            onResultado(0)
            return
        }
        viewModelScope.launch {
            comidasRepositorio.consultarNutricionEdamam(nombre).onSuccess { alimentoIA ->
                Log.i("ComidasVM", "Edamam calculó: ${alimentoIA.nombre} -> ${alimentoIA.calorias} kcal")
                onResultado(alimentoIA.calorias)
            }.onFailure {
                Log.w("ComidasVM", "Edamam no encontró datos para: $nombre")
                onResultado(0)
            }
        }
    }

    /**
     * Same lookup as consultarEdamam, but it passes the whole result, or null when the name is
     * blank or the lookup fails.
     */
    fun consultarEdamamDetallado(nombre: String, onResultado: (AlimentoIA?) -> Unit) {
        if (nombre.isBlank()) {
            onResultado(null)
            return
        }
        viewModelScope.launch {
            comidasRepositorio.consultarNutricionEdamam(nombre).onSuccess { alimentoIA ->
                onResultado(alimentoIA)
            }.onFailure {
                onResultado(null)
            }
        }
    }

    fun eliminarPorcion(tiempo: String, porcionTarget: PorcionComida) {
        val dietaIdFinal = idDietaActiva ?: "1"
        val listaActualizada = registrosDelDia.map { 
            if (it.tiempo.equals(tiempo, ignoreCase = true)) {
                // Removes every portion equal to the target, not just the first one found.
                val nuevasPorciones = it.porciones.filter { it != porcionTarget }
                // Calories are recomputed from the remaining portions: portions of 200 and 150
                // give 350. This differs from agregarComida, which adds to the stored total.
                it.copy(
                    porciones = nuevasPorciones,
                    calorias = nuevasPorciones.sumOf { it.calorias }
                )
            } else it
        }
        
        viewModelScope.launch {
            cargando = true
            mensajeError = null
            
            val registroParaGuardar = RegistroComidaDia(
                _id = idRegistroActual,
                id_dieta = dietaIdFinal,
                dia = diaSeleccionado,
                momentos = listaActualizada
            )
            
            comidasRepositorio.guardarRegistroDia(registroParaGuardar).onSuccess {
                mensajeExito = "Alimento eliminado correctamente"
                // Reloads so the shown slots and the record id match what was saved.
                cargarDiario()
            }.onFailure {
                mensajeError = "No se pudo eliminar el alimento"
            }
            cargando = false
        }
    }
}
