/*
 * Wraps the patient and nutritionist endpoints, covering lists of patients, nutritionists and
 * consultations plus linking to and unlinking from a nutritionist. Each call returns a Result
 * through resultadoDe.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Consulta
import com.zenvanex.app.datos.modelos.Nutriologo
import com.zenvanex.app.datos.modelos.Paciente
import com.zenvanex.app.datos.modelos.RespuestaVinculacion
import com.zenvanex.app.datos.red.NourishApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PacienteRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    /**
     * The three list calls use an empty-list default, so a successful response without a body
     * counts as an empty success.
     */
    suspend fun obtenerPacientes(): Result<List<Paciente>> = resultadoDe(emptyList()) { apiService.obtenerPacientes() }

    suspend fun obtenerNutriologos(): Result<List<Nutriologo>> = resultadoDe(emptyList()) { apiService.obtenerNutriologos() }

    suspend fun obtenerConsultas(): Result<List<Consulta>> = resultadoDe(emptyList()) { apiService.obtenerConsultas() }

    /**
     * The id is sent as the JSON body {"nutriologo_id": id}, and the reply must have a body to
     * count as success.
     */
    suspend fun vincularNutriologo(idNutriologo: String): Result<RespuestaVinculacion> =
        resultadoDe { apiService.vincularNutriologo(mapOf("nutriologo_id" to idNutriologo)) }

    /**
     * This call takes no id, so the server has to identify the link from the request's
     * authorization alone.
     */
    suspend fun desvincularNutriologo(): Result<RespuestaVinculacion> = resultadoDe { apiService.desvincularNutriologo() }
}
