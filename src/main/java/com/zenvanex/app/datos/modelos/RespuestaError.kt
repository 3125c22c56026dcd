package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Cuerpo de error genérico con un mensaje.
 */
@Serializable
data class RespuestaError(
    val mensaje: String,
)
