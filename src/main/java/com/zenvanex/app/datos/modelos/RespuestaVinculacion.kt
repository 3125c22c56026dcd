/*
 * Serializable reply with a message and a Usuario, both required when decoding.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class RespuestaVinculacion(
    val mensaje: String,
    val usuario: Usuario
)
