/*
 * Loads all diets once on creation and exposes the list, a loading flag and an error text as
 * Compose state; cargarDietas can be called again to reload.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.repositorios.DietasRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DietasViewModel @Inject constructor(
    private val dietasRepositorio: DietasRepositorio
) : ViewModel() {

    var dietas by mutableStateOf<List<Dieta>>(emptyList())
    var cargando by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    init {
        cargarDietas()
    }

    fun cargarDietas() {
        viewModelScope.launch {
            cargando = true
            // Clearing error first lets a successful retry drop the old message; on failure the
            // previous dietas list stays in place.
            error = null
            dietasRepositorio.obtenerTodasLasDietas().onSuccess {
                dietas = it
            }.onFailure { error = "No se pudieron cargar las dietas" }
            cargando = false
        }
    }
}
