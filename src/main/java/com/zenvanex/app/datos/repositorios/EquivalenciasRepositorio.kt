/*
 * Sends a query to the AI equivalence search endpoint and wraps the reply in a Result.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.RespuestaEquivalenciaIA
import com.zenvanex.app.datos.red.NourishApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EquivalenciasRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    /**
     * No empty default is given, so a missing body is reported as a failure.
     */
    suspend fun buscarEquivalentesIA(consulta: String): Result<RespuestaEquivalenciaIA> =
        resultadoDe { apiService.buscarEquivalenciasIA(consulta) }
}
