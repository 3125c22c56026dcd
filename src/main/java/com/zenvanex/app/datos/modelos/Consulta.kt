/*
 * Serializable record of a consulta in which only fecha_hora is required and every other field has
 * a default.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * When a field is missing from the decoded input, estatus becomes "Pendiente", tipo becomes
 * "General" and the rest become null.
 */
@Serializable
data class Consulta(
    val _id: String? = null,
    val fecha_hora: String,
    val notas: String? = null,
    val nutriologo: Usuario? = null,
    val paciente: Usuario? = null,
    val estatus: String = "Pendiente",
    val tipo: String = "General"
)
