/*
 * A patient as the API returns it; only nombre is required, and progreso defaults to 0.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class Paciente(
    val id: String? = null,
    val nombre: String,
    val edad: Int? = null,
    val meta: String? = null,
    val progreso: Int = 0
)
