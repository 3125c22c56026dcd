package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Respuesta de la búsqueda de equivalencias por IA. Incluye el alimento
 * original y sus equivalentes.
 */
@Serializable
data class RespuestaEquivalenciaIA(
    val original: AlimentoIA,
    val equivalentes: List<AlimentoIA> = emptyList(),
)
