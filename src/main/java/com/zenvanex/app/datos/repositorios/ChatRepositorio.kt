package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Conversacion
import com.zenvanex.app.datos.modelos.MensajeChat
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    suspend fun obtenerConversaciones(): Result<List<Conversacion>> = try {
        val response = apiService.obtenerConversaciones()
        if (response.isSuccessful) Result.success(response.body() ?: emptyList())
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun obtenerMensajes(otroUsuarioId: String): Result<List<MensajeChat>> = try {
        val response = apiService.obtenerMensajes(otroUsuarioId)
        if (response.isSuccessful) Result.success(response.body() ?: emptyList())
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun enviarMensaje(receptorId: String, contenido: String): Result<MensajeChat> = try {
        val response = apiService.enviarMensaje(mapOf("receptor_id" to receptorId, "contenido" to contenido))
        if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
