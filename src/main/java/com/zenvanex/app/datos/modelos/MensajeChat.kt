/*
 * One serialized chat message whose snake_case property names match the JSON keys; every field
 * except contenido may be absent.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class MensajeChat(
    val id: String? = null,
    val emisor_id: String? = null,
    val receptor_id: String? = null,
    val contenido: String = "",
    val fecha: String? = null
)
