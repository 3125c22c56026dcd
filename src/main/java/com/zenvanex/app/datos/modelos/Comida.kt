/*
 * Holds a named item's calorie count, optional protein, carbohydrate and fat amounts, optional id
 * and image reference.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * When decoding, nombre and calorias must be present or decoding fails, while the defaulted fields
 * may be absent.
 */
@Serializable
data class Comida(
    val id: String? = null,
    val nombre: String,
    val calorias: Int,
    val proteinas: Float? = null,
    val carbohidratos: Float? = null,
    val grasas: Float? = null,
    val imagen: String? = null
)
