/*
 * Holds the logged-in user as an observable in-memory value. One instance is injected everywhere,
 * and it starts empty until actualizarUsuario is called.
 */
package com.zenvanex.app.datos

import com.zenvanex.app.datos.modelos.Usuario
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Usuario de la sesión en memoria, compartido por repositorios y ViewModels.
 */
@Singleton
class SessionManager @Inject constructor() {
    /**
     * Only this class writes the mutable flow, and readers get a read-only view. The initial null
     * means no session, and limpiarSesion returns to that state.
     */
    private val _usuarioActual = MutableStateFlow<Usuario?>(null)
    val usuarioActual: StateFlow<Usuario?> = _usuarioActual.asStateFlow()

    fun actualizarUsuario(usuario: Usuario) {
        _usuarioActual.value = usuario
    }

    fun limpiarSesion() {
        _usuarioActual.value = null
    }
}
