/*
 * Serializable food-equivalent record whose calories default to zero when absent from decoded
 * data.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class AlimentoEquivalente(
    val nombre: String,
    val cantidad_equivalente: String,
    val unidad: String,
    val calorias: Int = 0
)
