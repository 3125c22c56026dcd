/*
 * Serializable record that pairs grupo_alimenticio with AlimentoEquivalente entries, which default
 * to an empty list.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class EquivalenciaGrupo(
    val _id: String? = null,
    val grupo_alimenticio: String,
    val alimentos: List<AlimentoEquivalente> = emptyList(),
)
