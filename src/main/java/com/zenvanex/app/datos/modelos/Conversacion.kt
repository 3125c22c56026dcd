package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Modelo para representar una conversación.
 */
@Serializable
data class Conversacion(
    val usuario: Usuario,
    val ultimo_mensaje: MensajeChat? = null,
    val no_leidos: Int = 0
)
