/*
 * Holds Compose-observable chat state and fills it from two repositories inside viewModelScope. On
 * creation it fetches the current user's uid. The screen then calls cargarConversaciones or
 * cargarMensajes to load lists, enviarMensaje to post the draft in textoMensaje, and
 * iniciarEscuchaMensajes to refresh mensajes every three seconds. Each call launches its own
 * coroutine, so results reach the shared state in whatever order they finish. Only the polling job
 * is kept, so it can be cancelled.
 */
package com.zenvanex.app.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvanex.app.datos.modelos.Conversacion
import com.zenvanex.app.datos.modelos.MensajeChat
import com.zenvanex.app.datos.repositorios.ChatRepositorio
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val chatRepositorio: ChatRepositorio,
    private val usuarioRepositorio: UsuarioRepositorio
) : ViewModel() {

    var conversaciones by mutableStateOf<List<Conversacion>>(emptyList())
    var mensajes by mutableStateOf<List<MensajeChat>>(emptyList())
    var cargando by mutableStateOf(false)
    var enviando by mutableStateOf(false)
    var textoMensaje by mutableStateOf("")
    var error by mutableStateOf<String?>(null)
    var miUsuarioId by mutableStateOf<String?>(null)
    var inicializado by mutableStateOf(false)

    private var pollingJob: Job? = null

    init {
        obtenerMiId()
    }

    private fun obtenerMiId() {
        viewModelScope.launch {
            // On failure nothing is set, so miUsuarioId stays null and inicializado stays false.
            usuarioRepositorio.obtenerUsuarioActual().onSuccess {
                miUsuarioId = it.uid
                inicializado = true
            }
        }
    }

    fun cargarConversaciones() {
        viewModelScope.launch {
            cargando = true
            // On failure the previous conversaciones list is kept, and cargando is still reset
            // afterwards.
            chatRepositorio.obtenerConversaciones().onSuccess {
                conversaciones = it
            }
            cargando = false
        }
    }

    fun cargarMensajes(otroUsuarioId: String) {
        viewModelScope.launch {
            cargando = true
            chatRepositorio.obtenerMensajes(otroUsuarioId).onSuccess {
                mensajes = it
            }
            cargando = false
        }
    }

    fun enviarMensaje(receptorId: String) {
        // A blank draft, such as only spaces, returns before any coroutine starts.
        if (textoMensaje.isBlank()) return
        viewModelScope.launch {
            enviando = true
            // The draft is copied and the field cleared at once, so the input empties before the
            // network call; contenido puts it back on failure.
            val contenido = textoMensaje
            textoMensaje = ""
            chatRepositorio.enviarMensaje(receptorId, contenido).onSuccess { nuevoMensaje ->
                if (mensajes.none { it.id == nuevoMensaje.id }) {
                    mensajes = mensajes + nuevoMensaje
                }
            }.onFailure {
                error = it.message ?: "Error al enviar mensaje"
                textoMensaje = contenido
            }
            enviando = false
        }
    }

    // Polling de mensajes cada 3 segundos hasta que se cancele el trabajo
    fun iniciarEscuchaMensajes(otroUsuarioId: String) {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (true) {
                delay(3000)
                chatRepositorio.obtenerMensajes(otroUsuarioId).onSuccess { nuevos ->
                    if (nuevos.size != mensajes.size) {
                        mensajes = nuevos
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
    }
}
