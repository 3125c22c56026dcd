/*
 * Wraps the user-account API calls (login, registration, cedula validation, fetching and editing
 * the profile) and turns every response or thrown exception into a Result. Login and registration
 * share one path: a stored token from the response goes to TokenManager and the returned user goes
 * to SessionManager. obtenerUsuarioActual also refreshes the session, while actualizarPerfil only
 * returns the server's copy. cerrarSesion clears both stores, and estaAutenticado looks only at
 * the token store.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.SessionManager
import com.zenvanex.app.datos.TokenManager
import com.zenvanex.app.datos.modelos.RespuestaCedula
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Usuario repository
 * Handles user authentication, registration, and profile
 */
@Singleton
class UsuarioRepositorio @Inject constructor(
    private val apiService: NourishApiService,
    private val tokenManager: TokenManager,
    private val sessionManager: SessionManager
) {

    /**
     * Login with email and password
     */
    suspend fun login(correo: String, clave: String): Result<Usuario> {
        return try {
            // The same email and password go under both Spanish and English keys
            // ("correo"/"email", "clave"/"password"), so the body carries both field namings.
            val datos = mapOf(
                "correo" to correo,
                "email" to correo,
                "password" to clave,
                "clave" to clave
            )
            val response = apiService.iniciarSesion(datos)

            // Success needs a 2xx status and a non-null body; a 2xx with an empty body falls to
            // the error branch and is described by ManejadorErrores.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                val token = body.tokenFinal
                val usuario = body.usuarioFinal

                // Save token
                if (token.isNotEmpty()) {
                    // An empty token is skipped, leaving any earlier stored token in place, yet
                    // the session is still updated and success is returned.
                    tokenManager.guardarToken(token)
                }

                // Update session
                sessionManager.actualizarUsuario(usuario)

                Result.success(usuario)
            } else {
                val errorMsg = ManejadorErrores.extraerMensaje(response)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // Every exception, including one thrown by the token or session managers, becomes a
            // connection error; a null localized message is replaced by the fallback text.
            Result.failure(Exception("Error de conexión con la API local: ${e.localizedMessage ?: "Verifica que el servidor esté activo"}"))
        }
    }

    /**
     * Register a new user
     */
    suspend fun registrar(
        nombres: String,
        apellidoP: String,
        apellidoM: String,
        correo: String,
        clave: String,
        rol: String,
        cedula: String? = null,
        tipoCedula: String? = null
    ): Result<Usuario> {
        return try {
            // Mutable so the optional cedula fields can be added below; the password is also
            // repeated as password_confirmation.
            val datos = mutableMapOf(
                "nombres" to nombres,
                "apellido_p" to apellidoP,
                "apellido_m" to apellidoM,
                "correo" to correo,
                "email" to correo,
                "password" to clave,
                "password_confirmation" to clave,
                "rol" to rol
            )

            // A null cedula or tipoCedula is left out of the body entirely rather than sent as an
            // empty value.
            if (cedula != null) datos["cedula"] = cedula
            if (tipoCedula != null) datos["tipo_cedula"] = tipoCedula

            val response = apiService.registrarUsuario(datos)

            // Same success handling as login: a non-empty token is saved and the returned user
            // becomes the session user.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                val token = body.tokenFinal
                val usuario = body.usuarioFinal

                // Save token
                if (token.isNotEmpty()) {
                    tokenManager.guardarToken(token)
                }

                // Update session
                sessionManager.actualizarUsuario(usuario)

                Result.success(usuario)
            } else {
                val errorMsg = ManejadorErrores.extraerMensaje(response)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Error de conexión con la API local: ${e.localizedMessage ?: "Verifica que el servidor esté activo"}"))
        }
    }

    /**
     * Validate cedula through the API
     */
    suspend fun consultarCedula(cedula: String): Result<RespuestaCedula> {
        return try {
            val response = apiService.validarCedula(cedula)

            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                val errorMsg = ManejadorErrores.extraerMensaje(response)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // Unlike login and registration, the original exception is returned unwrapped.
            Result.failure(e)
        }
    }

    /**
     * Get current user from API
     */
    suspend fun obtenerUsuarioActual(): Result<Usuario> {
        return try {
            val response = apiService.obtenerUsuarioActual()

            if (response.isSuccessful && response.body() != null) {
                val usuario = response.body()!!
                // The server's copy replaces the user held by SessionManager.
                sessionManager.actualizarUsuario(usuario)
                Result.success(usuario)
            } else {
                // The error body is not parsed here; every non-2xx or empty response gets this
                // fixed message.
                Result.failure(Exception("Error al obtener usuario"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Update user profile
     */
    suspend fun actualizarPerfil(
        nombres: String,
        apellidoP: String,
        apellidoM: String,
        email: String
    ): Result<Usuario> {
        return try {
            // The email parameter is sent only under "correo", without the "email" duplicate used
            // at login.
            val datos = mapOf(
                "nombres" to nombres,
                "apellido_p" to apellidoP,
                "apellido_m" to apellidoM,
                "correo" to email
            )
            val response = apiService.actualizarPerfil(datos)

            if (response.isSuccessful && response.body() != null) {
                // The updated user is not written to SessionManager, so the session keeps its
                // earlier copy until login, registration or obtenerUsuarioActual replaces it.
                Result.success(response.body()!!)
            } else {
                val errorMsg = ManejadorErrores.extraerMensaje(response)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Logout - clear local data
     */
    fun cerrarSesion() {
        // Removing the token makes estaAutenticado false even before the session is cleared.
        tokenManager.eliminarToken()
        sessionManager.limpiarSesion()
    }

    /**
     * Check if user is logged in
     */
    fun estaAutenticado(): Boolean {
        // Only the presence of a stored token counts; neither its validity nor the session user is
        // checked.
        return tokenManager.obtenerToken() != null
    }
}
