package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.utils.ManejadorErrores
import retrofit2.Response

/**
 * Wraps one API call as the repositories do: a 2xx answer with a body (or, where [vacio] is given,
 * without one) is a success; any other answer fails with the server's message, and an exception is
 * returned as the failure, never rethrown.
 */
internal suspend fun <T> resultadoDe(vacio: T? = null, llamada: suspend () -> Response<T>): Result<T> = try {
    val response = llamada()
    val cuerpo = response.body() ?: vacio
    if (response.isSuccessful && cuerpo != null) Result.success(cuerpo)
    else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
} catch (e: Exception) {
    Result.failure(e)
}
