/*
 * Holds sign-up form state as Compose observable properties bound to the screen. registrar checks
 * the required fields and the password confirmation locally before asking the repository to
 * register the user with the role passed in. buscarCedula looks up the ID number and prefills the
 * name, surnames and profession. Each method sets error and returns early when validation fails.
 * Otherwise it clears error, raises its own busy flag during the call, and reports the result
 * through registroExitoso or error.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class RegistroViewModel @Inject constructor(
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {

    var nombres by mutableStateOf("")
    var apellidoPaterno by mutableStateOf("")
    var apellidoMaterno by mutableStateOf("")
    var email by mutableStateOf("")
    var clave by mutableStateOf("")
    var confirmarClave by mutableStateOf("")
    var cedula by mutableStateOf("")
    var profesion by mutableStateOf("")

    var cargando by mutableStateOf(false)
    var buscandoCedula by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    var mensajeExito by mutableStateOf<String?>(null)
    var registroExitoso by mutableStateOf(false)

    fun registrar(rol: String) {
        // The maternal surname, the ID number and the profession are optional. isBlank rejects
        // input made only of spaces.
        if (nombres.isBlank() || apellidoPaterno.isBlank() || email.isBlank() || clave.isBlank()) {
            error = "Por favor completa todos los campos obligatorios"
            return
        }
        // The comparison is exact, so case and surrounding spaces matter. Because this runs after
        // the required-field check, an empty field is reported first.
        if (clave != confirmarClave) {
            error = "Las contraseñas no coinciden"
            return
        }

        viewModelScope.launch {
            cargando = true
            error = null
            usuarioRepositorio.registrar(
                nombres, apellidoPaterno, apellidoMaterno, email, clave, rol, cedula, profesion
            ).onSuccess {
                registroExitoso = true
            }.onFailure { e ->
                error = e.message ?: "Error desconocido"
            }
            cargando = false
        }
    }

    fun buscarCedula() {
        // Only the length is checked, not whether the characters are digits. For example, "123456"
        // is rejected, but "abcdefg" passes.
        if (cedula.length < 7) {
            error = "La cédula debe tener al menos 7 dígitos"
            return
        }
        viewModelScope.launch {
            buscandoCedula = true
            error = null
            usuarioRepositorio.consultarCedula(cedula).onSuccess { respuesta ->
                // Autocompleta el formulario con los datos de la cédula
                nombres = respuesta.nombres ?: ""
                // A null field becomes an empty string, so a lookup also clears any value the user
                // typed earlier.
                apellidoPaterno = respuesta.paterno ?: ""
                apellidoMaterno = respuesta.materno ?: ""
                profesion = respuesta.profesion ?: ""
            }.onFailure {
                // The message is the same for every failure cause, unlike registrar, which shows
                // the exception's message.
                error = "No se encontró la cédula o el servicio no está disponible"
            }
            buscandoCedula = false
        }
    }
}
