package com.zenvanex.app.utils

import com.zenvanex.app.datos.modelos.RespuestaError
import kotlinx.serialization.json.Json
import retrofit2.Response
import java.io.IOException

/**
 * Utilidad para manejar errores HTTP del backend
 * Extrae mensajes de error en formato {"mensaje": "..."}
 */
object ManejadorErrores {
    
    /**
     * Unknown keys are ignored so extra fields in an error body still decode; otherwise any extra
     * field would drop to the raw-text fallback.
     */
    private val json = Json { ignoreUnknownKeys = true }
    
    /**
     * Extrae el mensaje de error de una respuesta HTTP fallida
     * @param errorBody Body de la respuesta como String
     * @return Mensaje de error amigable para el usuario
     */
    fun extraerMensaje(errorBody: String?): String {
        if (errorBody.isNullOrBlank()) {
            return "Ocurrió un error inesperado"
        }
        
        // Unparseable bodies under 100 characters are shown as-is; longer ones get a generic
        // message.
        return try {
            // Intentar parsear JSON del backend: {"mensaje": "..."}
            val error = json.decodeFromString<RespuestaError>(errorBody)
            error.mensaje
        } catch (e: Exception) {
            // Si no se puede parsear, usar el body como string
            if (errorBody.length < 100) errorBody else "Error en el servidor"
        }
    }
    
    /**
     * Extrae el mensaje de error directamente del objeto Response
     * @param response Response de Retrofit
     * @return Mensaje de error amigable
     */
    @Throws(IOException::class)
    fun <T> extraerMensaje(response: Response<T>): String {
        // string() consumes the body, so it can be read only once; a missing body gives the
        // generic message.
        return extraerMensaje(response.errorBody()?.string())
    }
}
