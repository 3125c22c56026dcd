package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.RespuestaEquivalenciaIA
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EquivalenciasRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    suspend fun buscarEquivalentesIA(consulta: String): Result<RespuestaEquivalenciaIA> = try {
        val response = apiService.buscarEquivalenciasIA(consulta)
        if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
