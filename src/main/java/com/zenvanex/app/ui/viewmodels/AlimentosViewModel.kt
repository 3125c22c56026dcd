package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenvanex.app.datos.modelos.Comida
import com.zenvanex.app.datos.repositorios.ComidasRepositorio

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class AlimentosViewModel @Inject constructor(
    private val comidasRepositorio: ComidasRepositorio
) : ViewModel() {

    var comidas by mutableStateOf<List<Comida>>(emptyList())

    var cargando by mutableStateOf(false)

    var error by mutableStateOf<String?>(null)

    // La carga o búsqueda en curso; la siguiente la cancela para que una respuesta más lenta de
    // una consulta anterior no pise los resultados nuevos ni apague el indicador de carga.
    private var carga: Job? = null

    init {
        cargarComidas()
    }

    fun cargarComidas() {
        carga?.cancel()
        carga = viewModelScope.launch {
            cargando = true
            // Cleared first so a previous failure message doesn't stay beside fresh results.
            error = null
            comidasRepositorio.obtenerComidas()
                .onSuccess { comidas = it }
                .onFailure { error = "No se pudieron cargar los alimentos" }
            cargando = false
        }
    }

    fun buscarAlimento(query: String) {
        // Whitespace-only text counts as empty.
        if (query.isBlank()) {
            cargarComidas() // Si borra el texto, que vuelva a cargar los alimentos por defecto
            return
        }
        
        // Result.onSuccess and onFailure are inline, so the suspending repository calls nested in
        // them run in this coroutine, one after another.
        carga?.cancel()
        carga = viewModelScope.launch {
            cargando = true
            error = null
            
            // Primero busca en la base de datos
            comidasRepositorio.buscarAlimentos(query)
                .onSuccess { resultadosLocales ->
                    if (resultadosLocales.isNotEmpty()) {
                        comidas = resultadosLocales
                    } else {
                        // Si la base de datos local está vacía para este alimento,
                        // recurrimos a Edamam a través del ComidasRepositorio
                        comidasRepositorio.consultarNutricionEdamam(query)
                            .onSuccess { alimentoIA ->
                                // Mapeamos AlimentoIA al modelo Comida
                                val comidaDesdeIA = Comida(
                                    nombre = alimentoIA.nombre,
                                    calorias = alimentoIA.calorias,
                                    proteinas = alimentoIA.proteinas
                                )
                                // The fallback yields a single item, so the list holds exactly one
                                // entry here.
                                comidas = listOf(comidaDesdeIA)
                            }
                            .onFailure {
                                // Not finding the food in either source is not an error. Only a
                                // failed local query followed by a failed fallback sets the
                                // message.
                                comidas = emptyList() // Si no la encuentra ni en la BD ni en la IA
                            }
                    }
                }
                .onFailure {
                    // Si la consulta a la base de datos falla, intentamos Edamam como plan B
                    comidasRepositorio.consultarNutricionEdamam(query)
                        .onSuccess { alimentoIA ->
                            comidas = listOf(Comida(nombre = alimentoIA.nombre, calorias = alimentoIA.calorias, proteinas = alimentoIA.proteinas))
                        }
                        .onFailure {
                            error = "Error en la búsqueda"
                        }
                }
            // Reached only after the local query and any fallback have finished, so the loading
            // flag covers both.
            cargando = false
        }
    }
}
