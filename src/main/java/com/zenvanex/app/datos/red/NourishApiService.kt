/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose suspend functions each
 * map to one request. Endpoints cover patients, nutritionists, sign-in and profile, diets and
 * equivalences, chat, nutritionist linking, meal logs, activities and wearables. Each function
 * returns the raw Response, so callers such as the activity repository check the status and body
 * themselves. Path arguments are substituted into the relative URL, and query arguments are
 * appended as q. Several POST bodies are plain string maps whose keys are chosen by the caller,
 * not by this interface.
 */
package com.zenvanex.app.datos.red

import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.datos.modelos.Consulta
import com.zenvanex.app.datos.modelos.Conversacion
import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.modelos.EquivalenciaGrupo
import com.zenvanex.app.datos.modelos.MensajeChat
import com.zenvanex.app.datos.modelos.Nutriologo
import com.zenvanex.app.datos.modelos.Paciente
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.datos.modelos.RegistroComidaDia
import com.zenvanex.app.datos.modelos.RespuestaAuth
import com.zenvanex.app.datos.modelos.RespuestaCedula
import com.zenvanex.app.datos.modelos.RespuestaComidaApi
import com.zenvanex.app.datos.modelos.RespuestaEquivalenciaIA
import com.zenvanex.app.datos.modelos.RespuestaVinculacion
import com.zenvanex.app.datos.modelos.Usuario
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A non-2xx status comes back as an unsuccessful Response with a null body, not as an exception.
 * Transport failures are still thrown from the suspend call, which is why callers wrap these calls
 * in try.
 */
interface NourishApiService {

    // PACIENTES
    @GET("pacientes")
    suspend fun obtenerPacientes(): Response<List<Paciente>>

    /**
     * The patient id goes into the path as one segment, not into the query.
     */
    @GET("pacientes/{id}")
    suspend fun obtenerDetallePaciente(@Path("id") id: String): Response<Paciente>

    // NUTRIÓLOGOS
    @GET("nutriologos")
    suspend fun obtenerNutriologos(): Response<List<Nutriologo>>

    /**
     * The licence number is sent as a path segment, and the result is decoded as RespuestaCedula.
     */
    @GET("validar-cedula/{cedula}")
    suspend fun validarCedula(@Path("cedula") cedula: String): Response<RespuestaCedula>

    // AUTENTICACIÓN
    @POST("login")
    suspend fun iniciarSesion(@Body credenciales: Map<String, String>): Response<RespuestaAuth>

    /**
     * Registration shares the RespuestaAuth reply type with login, and the caller's map is sent as
     * the whole request body.
     */
    @POST("registro")
    suspend fun registrarUsuario(@Body datos: Map<String, String>): Response<RespuestaAuth>

    /**
     * Two separate requests, usuario-actual and perfil, both decode into Usuario.
     */
    @GET("usuario-actual")
    suspend fun obtenerUsuarioActual(): Response<Usuario>

    @GET("perfil")
    suspend fun obtenerPerfil(): Response<Usuario>

    /**
     * Profile update is a POST rather than a PUT, and the reply is the resulting Usuario.
     */
    @POST("perfil/actualizar")
    suspend fun actualizarPerfil(@Body datos: Map<String, String>): Response<Usuario>

    // DIETAS Y EQUIVALENCIAS
    @GET("dietas")
    suspend fun obtenerDietas(): Response<List<Dieta>>

    @GET("equivalencias")
    suspend fun obtenerEquivalencias(): Response<List<EquivalenciaGrupo>>

    /**
     * The search text is sent as query parameter q, which Retrofit URL-encodes, so spaces and
     * accents are passed encoded.
     */
    @GET("extra/equivalencias/edamam")
    suspend fun buscarEquivalenciasIA(@Query("q") consulta: String): Response<RespuestaEquivalenciaIA>

    /**
     * Uses the same q parameter as the call above but decodes a list of PorcionComida instead.
     */
    @GET("extra/alimentos/buscar")
    suspend fun buscarAlimentos(@Query("q") consulta: String): Response<List<PorcionComida>>

    // CONVERSACIONES Y CHAT
    @GET("chat/conversaciones")
    suspend fun obtenerConversaciones(): Response<List<Conversacion>>

    /**
     * Messages are fetched per counterpart, and only the other user's id is passed.
     */
    @GET("chat/mensajes/{otroUsuarioId}")
    suspend fun obtenerMensajes(@Path("otroUsuarioId") otroUsuarioId: String): Response<List<MensajeChat>>

    @POST("chat/enviar")
    suspend fun enviarMensaje(@Body datos: Map<String, String>): Response<MensajeChat>

    // VINCULACIÓN NUTRIÓLOGO-PACIENTE
    @POST("pacientes/desvincular")
    suspend fun desvincularNutriologo(): Response<RespuestaVinculacion>

    /**
     * Linking sends a string map body, while unlinking above sends no body and no id at all.
     */
    @POST("pacientes/vincular")
    suspend fun vincularNutriologo(@Body datos: Map<String, String>): Response<RespuestaVinculacion>

    // COMIDAS
    @GET("comidas")
    suspend fun obtenerComidasDiarias(): Response<List<RegistroComidaDia>>

    /**
     * Creation posts a whole RegistroComidaDia and gets back a RespuestaComidaApi, not the record
     * itself.
     */
    @POST("comidas")
    suspend fun crearRegistroComida(@Body datos: RegistroComidaDia): Response<RespuestaComidaApi>

    /**
     * The record id goes in the path while the full record travels in the body, and both are sent
     * as given.
     */
    @PUT("comidas/{id}")
    suspend fun actualizarRegistroComida(
        @Path("id") id: String,
        @Body datos: RegistroComidaDia
    ): Response<RespuestaComidaApi>

    // EXTRAS: DIETAS ACTIVAS Y COMIDAS
    @GET("extra/dietas/activas/{usuarioId}")
    suspend fun obtenerDietasActivas(@Path("usuarioId") usuarioId: String): Response<List<Dieta>>

    /**
     * Both ids become path segments, and dia is a free string whose format is whatever the caller
     * passes.
     */
    @GET("extra/comidas/dieta/{dietaId}/dia/{dia}")
    suspend fun obtenerComidasPorDietaYDia(
        @Path("dietaId") dietaId: String,
        @Path("dia") dia: String
    ): Response<List<RegistroComidaDia>>

    // --- WEARABLES, CONSULTAS Y ACTIVIDADES ---

    @GET("consultas")
    suspend fun obtenerConsultas(): Response<List<Consulta>>

    /**
     * ActividadRepositorio merges this list into its local cache by id.
     */
    @GET("actividades")
    suspend fun obtenerActividades(): Response<List<ActividadFisica>>

    /**
     * ActividadRepositorio replaces its local copy with the ActividadFisica returned here.
     */
    @POST("actividades")
    suspend fun registrarActividad(@Body datos: ActividadFisica): Response<ActividadFisica>

    /**
     * Both the body and the reply are untyped string maps.
     */
    @POST("wearables")
    suspend fun registrarWearable(@Body datos: Map<String, String>): Response<Map<String, String>>

}
