package com.zenvanex.app.ui.viewmodels

/** Preset de un ejercicio con calorías estimadas por minuto */
data class PresetEjercicio(
    val nombre: String,
    val calPorMin: Float,
    val iconoNombre: String,
    val intensidad: String = "Media"
)
