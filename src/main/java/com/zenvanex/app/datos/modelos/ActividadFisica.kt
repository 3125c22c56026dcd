/*
 * Models one physical activity record for kotlinx.serialization, whose computed properties choose
 * between alternative field spellings.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class ActividadFisica(
    val _id: String? = null,
    val id: String? = null,
    val nombre: String? = null,
    val tipo: String = "Cardio",
    val duracion_min: Int = 0,
    val duracion: String? = null,
    val calorias_quemadas: Int = 0,
    val calorias: Int? = null,
    val fecha: String? = null,
    val hora: String? = null,
    val intensidad: String = "Media",
    val usuario_id: String? = null,
    val usuarioId: String? = null
) {
    // Propiedades calculadas
    val idFinal: String? get() = _id ?: id
    val nombreEjercicio: String get() = nombre ?: tipo
    /**
     * duracion_min is used only when positive; otherwise the duracion text is parsed.
     */
    val duracionMinutos: Int get() = when {
        duracion_min > 0 -> duracion_min
        // Keeps only the digits, so "45 min" gives 45, and text without digits gives 0.
        duracion != null -> duracion.replace("[^0-9]".toRegex(), "").toIntOrNull() ?: 0
        else -> 0
    }
    /**
     * A zero or negative calorias_quemadas falls back to calorias, then to 0.
     */
    val caloriasTotal: Int get() = if (calorias_quemadas > 0) calorias_quemadas else (calorias ?: 0)
}
