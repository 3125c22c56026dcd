/*
 * Serializable diet record whose identifier may arrive as either _id or id.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class Dieta(
    val _id: String? = null,
    val id: String? = null,
    val nombre: String,
    val descripcion: String,
    val activa: Boolean = false,
    val usuarioId: String? = null
) {
    /**
     * Prefers _id, falls back to id, and is null when both are missing.
     */
    val dietaId: String?
        get() = _id ?: id
}
