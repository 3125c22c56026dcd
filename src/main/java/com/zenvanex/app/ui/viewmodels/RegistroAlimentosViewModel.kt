/*
 * Holds the state of a food-entry form as Compose observable properties that the screen reads and
 * writes directly. calcularNutricionEdamam looks up the nutrition values for the typed name
 * through the repository and fills the four nutrition fields. guardarAlimento sends the current
 * field values to the repository to create the entry. Both methods stop on a blank name, clear
 * error, set their own busy flag around the repository call, and report the outcome through error
 * or operacionExitosa.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.repositorios.ComidasRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class RegistroAlimentosViewModel @Inject constructor(
    private val comidasRepositorio: ComidasRepositorio
) : ViewModel() {

    var nombre by mutableStateOf("")
    /**
     * Calories are kept as a whole number, while the three macros are floats.
     */
    var calorias by mutableStateOf(0)
    var proteinas by mutableStateOf(0f)
    var carbohidratos by mutableStateOf(0f)
    var grasas by mutableStateOf(0f)

    var cargando by mutableStateOf(false)
    var calculandoEdamam by mutableStateOf(false)
    /**
     * Only a successful save sets this to true, and nothing in this class sets it back to false.
     */
    var operacionExitosa by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    fun calcularNutricionEdamam() {
        if (nombre.isBlank()) {
            error = "Escribe el nombre del alimento primero"
            return
        }
        viewModelScope.launch {
            calculandoEdamam = true
            error = null
            // On success, all four values are overwritten with the lookup result, replacing
            // anything already typed. On failure, they keep their previous values.
            comidasRepositorio.consultarNutricionEdamam(nombre).onSuccess { respuesta ->
                calorias = respuesta.calorias
                proteinas = respuesta.proteinas
                carbohidratos = respuesta.carbohidratos
                grasas = respuesta.grasas
            }.onFailure {
                error = "No se pudieron calcular valores nutricionales con Edamam"
            }
            // Cleared once the result has been handled, whether it succeeded or failed.
            calculandoEdamam = false
        }
    }

    fun guardarAlimento() {
        if (nombre.isBlank()) {
            error = "El nombre es obligatorio"
            return
        }
        viewModelScope.launch {
            cargando = true
            error = null
            comidasRepositorio.crearComida(nombre, calorias, proteinas, carbohidratos, grasas)
                .onSuccess { operacionExitosa = true }
                .onFailure { error = "No se pudo guardar el alimento" }
            cargando = false
        }
    }
}
