package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Un tiempo de comida del día (DESAYUNO, COMIDA o CENA) con sus porciones y la suma de kcal.
 */
@Serializable
data class MomentoComida(
    val tiempo: String,
    val horaSugerida: String,
    val porciones: List<PorcionComida> = emptyList(),
    val calorias: Int = 0
)
