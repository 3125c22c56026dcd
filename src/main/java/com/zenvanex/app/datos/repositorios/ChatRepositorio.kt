/*
 * Wraps the chat endpoints of NourishApiService and turns each response into a Result through
 * resultadoDe.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Conversacion
import com.zenvanex.app.datos.modelos.MensajeChat
import com.zenvanex.app.datos.red.NourishApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    /**
     * With an empty-list default, a successful response without a body counts as success with no
     * conversations.
     */
    suspend fun obtenerConversaciones(): Result<List<Conversacion>> =
        resultadoDe(emptyList()) { apiService.obtenerConversaciones() }

    suspend fun obtenerMensajes(otroUsuarioId: String): Result<List<MensajeChat>> =
        resultadoDe(emptyList()) { apiService.obtenerMensajes(otroUsuarioId) }

    /**
     * No default is given here, so a successful response with an empty body counts as a failure.
     */
    suspend fun enviarMensaje(receptorId: String, contenido: String): Result<MensajeChat> =
        resultadoDe { apiService.enviarMensaje(mapOf("receptor_id" to receptorId, "contenido" to contenido)) }
}
