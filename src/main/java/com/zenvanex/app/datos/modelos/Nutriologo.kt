/*
 * Holds one nutrition specialist's profile as a serializable value with fallback values.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * When decoding, each key missing from the input takes the default given below.
 */
@Serializable
data class Nutriologo(
    val id: String? = null,
    val nombre: String = "Especialista",
    val especialidad: String = "Nutriólogo General",
    val cedula: String = "Sin cédula",
    val calificacion: Float = 5.0f,
    val resenas: Int = 0,
    val descripcion: String? = null,
    val imagen: String? = null
)
