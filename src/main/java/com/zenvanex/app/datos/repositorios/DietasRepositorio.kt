/*
 * Fetches diets, either the active ones for one user or all of them, as Result values.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.red.NourishApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DietasRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    /**
     * A successful response with no body yields an empty list rather than a failure.
     */
    suspend fun obtenerDietasActivas(usuarioId: String): Result<List<Dieta>> =
        resultadoDe(emptyList()) { apiService.obtenerDietasActivas(usuarioId) }

    suspend fun obtenerTodasLasDietas(): Result<List<Dieta>> = resultadoDe(emptyList()) { apiService.obtenerDietas() }
}
