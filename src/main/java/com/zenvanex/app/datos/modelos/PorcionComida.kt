/*
 * Serializable record of one food portion; when decoded, omitted quantity, unit and calories take
 * their defaults.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class PorcionComida(
    val alimento: String,
    val cantidad: Float = 1.0f,
    val unidad: String = "porción",
    val grupo_alimenticio: String? = null,
    val calorias: Int = 0,
    val hora: String? = null
)
