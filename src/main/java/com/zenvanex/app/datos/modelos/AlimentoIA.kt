package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

// Este es el molde para lo que la IA te devuelve
@Serializable
data class AlimentoIA(
    val nombre: String,
    val grupo: String,
    val calorias: Int,
    val proteinas: Float = 0f,
    val carbohidratos: Float = 0f,
    val grasas: Float = 0f,
    val fibra: Float = 0f,
    val unidad: String = "100g",
    val diferencia: Int? = null
)
