/*
 * Holds the login form as Compose-observable state and checks that both fields are filled. It then
 * calls the repository login inside viewModelScope and exposes progress, an error message and a
 * success flag for the screen to react to.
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
class LoginViewModel @Inject constructor(
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {
    
    var email by mutableStateOf("")
    
    var clave by mutableStateOf("")
    
    var cargando by mutableStateOf(false)
    
    var error by mutableStateOf<String?>(null)
    
    var loginExitoso by mutableStateOf(false)
    
    fun iniciarSesion() {
        // The blank check runs before any coroutine starts, so empty input only sets the error,
        // without touching cargando or calling the repository.
        if (email.isBlank() || clave.isBlank()) {
            error = "Por favor completa todos los campos"
            return
        }
        
        viewModelScope.launch {
            cargando = true
            // Clears any previous error before the request, so an old message is not shown while a
            // retry is in progress.
            error = null
            
            val resultado = usuarioRepositorio.login(email, clave)
            
            resultado.onSuccess {
                loginExitoso = true
            }.onFailure { excepcion ->
                error = excepcion.message ?: "Error desconocido"
            }
            
            cargando = false
        }
    }
}
