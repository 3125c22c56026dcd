package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Respuesta de la API con un mensaje opcional y, en `datos`, el registro de
 * comidas del día.
 */
@Serializable
data class RespuestaComidaApi(
    val mensaje: String? = null,
    val datos: RegistroComidaDia,
)
