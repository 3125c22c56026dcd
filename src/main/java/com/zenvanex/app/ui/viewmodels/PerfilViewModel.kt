/*
 * Holds the profile form as Compose-observable fields, filled from the user repository when the
 * view model is created and sent back on save. cargarDatos loads the current user and toggles
 * cargando around the call. guardarCambios checks the given name, then sets guardando, exito or
 * error from the update result. The UI reads and writes the public fields directly.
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
class PerfilViewModel @Inject constructor(
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {

    var nombres by mutableStateOf("")
    var apellidoPaterno by mutableStateOf("")
    var apellidoMaterno by mutableStateOf("")
    var email by mutableStateOf("")
    
    /**
     * Falls back to "Usuario" when the stored user has no role.
     */
    var rol by mutableStateOf("")
    var cargando by mutableStateOf(false)
    var guardando by mutableStateOf(false)
    var exito by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    init {
        cargarDatos()
    }

    fun cargarDatos() {
        viewModelScope.launch {
            cargando = true
            val result = usuarioRepositorio.obtenerUsuarioActual()
            result.onSuccess { u ->
                nombres = u.nombre?.nombres ?: ""
                apellidoPaterno = u.nombre?.apellido_p ?: ""
                apellidoMaterno = u.nombre?.apellido_m ?: ""
                email = u.correoUsuario
                rol = u.rol ?: "Usuario"
            }
            // On failure the fields keep their previous values, and cargando is still reset below.
            result.onFailure { error = "No se pudo cargar la información" }
            cargando = false
        }
    }

    fun guardarCambios() {
        // Only the given name is required; blank surnames and email still reach the repository.
        if (nombres.isBlank()) {
            error = "El nombre no puede estar vacío"
            return
        }
        
        viewModelScope.launch {
            guardando = true
            // Clears any earlier error so an old message isn't shown during this save.
            error = null
            
            val result = usuarioRepositorio.actualizarPerfil(
                nombres,
                apellidoPaterno,
                apellidoMaterno,
                email
            )

            if (result.isSuccess) {
                exito = true
            }
            // Uses the exception's message, or a generic text when it has none.
            result.exceptionOrNull()?.let { error = it.message ?: "Error al actualizar" }
            guardando = false
        }
    }
}
