/*
 * Serializable response carrying optional name parts, profession, institution, year, source and
 * message as strings.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding still succeeds when a key is missing.
 */
@Serializable
data class RespuestaCedula(
    val nombres: String? = null,
    val paterno: String? = null,
    val materno: String? = null,
    val profesion: String? = null,
    val institucion: String? = null,
    val anio: String? = null,
    val fuente: String? = null,
    val mensaje: String? = null,
)
