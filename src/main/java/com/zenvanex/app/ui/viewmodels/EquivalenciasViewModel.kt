/*
 * Keeps Compose-observable state for an AI equivalence search screen and runs each search through
 * the repository in viewModelScope, clearing the old result and error, raising buscandoIA, then
 * filling in the result or an error and lowering the flag.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.RespuestaEquivalenciaIA
import com.zenvanex.app.datos.repositorios.EquivalenciasRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class EquivalenciasViewModel @Inject constructor(
    private val equivalenciasRepositorio: EquivalenciasRepositorio
) : ViewModel() {

    // Estados de la pantalla de Equivalencias IA
    var busquedaIA by mutableStateOf("")
    var buscandoIA by mutableStateOf(false)
    var resultadoIA by mutableStateOf<RespuestaEquivalenciaIA?>(null)
    var errorIA by mutableStateOf<String?>(null)

    fun buscarConIA(consultaOpcional: String? = null) {
        val consulta = (consultaOpcional ?: busquedaIA).trim()
        // A query shorter than two characters after trimming only sets an error, and the earlier
        // result and loading state stay as they were.
        if (consulta.length < 2) {
            errorIA = "Por favor ingresa al menos 2 caracteres para buscar."
            return
        }
        busquedaIA = consulta
        
        viewModelScope.launch {
            buscandoIA = true
            errorIA = null
            resultadoIA = null
            
            val resultado = equivalenciasRepositorio.buscarEquivalentesIA(consulta)
            if (resultado.isSuccess) {
                resultadoIA = resultado.getOrNull()
            } else {
                // A failure whose exception has no message falls back to this fixed text.
                errorIA = resultado.exceptionOrNull()?.message ?: "No se pudo conectar con el analizador Edamam IA."
            }
            buscandoIA = false
        }
    }

    /**
     * Resets the query, result and error but not buscandoIA, so a search still running will fill
     * in its result afterwards.
     */
    fun limpiarBusqueda() {
        busquedaIA = ""
        resultadoIA = null
        errorIA = null
    }
}
