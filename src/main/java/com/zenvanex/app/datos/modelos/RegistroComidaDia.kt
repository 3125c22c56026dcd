/*
 * Serializable record of one day's meals grouped into moments; only dia is required, the other
 * fields have defaults.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class RegistroComidaDia(
    val _id: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val id_dieta: String? = null,
    val dia: String,
    val momentos: List<MomentoComida> = emptyList()
)
