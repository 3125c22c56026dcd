package com.zenvanex.app.pantallas

/**
 * Un día de la semana actual para los selectores de inicio.
 */
data class DiaSemanaInfo(
    val nombreCorto: String,
    val numeroDia: Int,
    val esHoy: Boolean
)
