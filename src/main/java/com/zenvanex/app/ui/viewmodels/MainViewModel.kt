/*
 * Chooses the first navigation route at startup: "inicio" when the repository reports an
 * authenticated user, otherwise "login". The check is a direct synchronous call with no observable
 * state.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {
    
    fun obtenerDestinoInicial(): String {
        return if (usuarioRepositorio.estaAutenticado()) {
            "inicio"
        } else {
            "login"
        }
    }
}
