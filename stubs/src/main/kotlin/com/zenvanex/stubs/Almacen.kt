// Stand-in for the app's backend: the in-memory store and the endpoints of NourishApiService.
package com.zenvanex.stubs

import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private val DIAS = listOf("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo")

/** Claves de Usuario que el servidor devuelve (la contraseña y los datos de paciente no salen). */
private val CLAVES_USUARIO = setOf(
    "_id", "id", "nombre", "correo", "email", "rol", "cedula", "estado_validacion", "tipo_paciente", "nutriologo_id"
)

fun normalizar(texto: String): String =
    Normalizer.normalize(texto.lowercase().trim(), Normalizer.Form.NFD).replace("\\p{M}".toRegex(), "")

private fun mensaje(codigo: Int, texto: String) = Respuesta(codigo, buildJsonObject { put("mensaje", texto) })

private fun JsonObject.texto(clave: String): String? = (this[clave] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.con(vararg pares: Pair<String, JsonElement>): JsonObject = JsonObject(this + pares)

private fun recurso(nombre: String): JsonElement =
    Json.parseToJsonElement(Almacen::class.java.getResource("/$nombre")!!.readText())

class Almacen {
    private val usuarios = mutableListOf<JsonObject>()
    private val tokens = mutableMapOf<String, String>()
    private val dietas = mutableListOf<JsonObject>()
    private val registros = mutableListOf<JsonObject>()
    private val actividades = mutableListOf<JsonObject>()
    private val consultas = mutableListOf<JsonObject>()
    private val mensajes = mutableListOf<JsonObject>()
    val wearables = mutableListOf<JsonObject>()
    private val alimentos = recurso("alimentos.json").jsonObject["alimentos"]!!.jsonArray.map { it.jsonObject }
    private val cedulas = recurso("cedulas.json").jsonObject["cedulas"]!!.jsonArray.map { it.jsonObject }
    private var secuencia = 0

    init {
        sembrar()
    }

    /** Vacía el almacén y lo vuelve a llenar con la semilla; el registro "HOY" toma el día de hoy. */
    @Synchronized
    fun sembrar() {
        listOf(usuarios, dietas, registros, actividades, consultas, mensajes, wearables).forEach { it.clear() }
        tokens.clear()
        val semilla = recurso("semilla.json").jsonObject
        usuarios += semilla["usuarios"]!!.jsonArray.map { it.jsonObject }
        dietas += semilla["dietas"]!!.jsonArray.map { it.jsonObject }
        val hoy = DIAS[LocalDate.now().dayOfWeek.value - 1]
        registros += semilla["registros"]!!.jsonArray.map {
            val r = it.jsonObject
            if (r.texto("dia") == "HOY") r.con("dia" to JsonPrimitive(hoy)) else r
        }
        actividades += semilla["actividades"]!!.jsonArray.map { it.jsonObject }
        consultas += semilla["consultas"]!!.jsonArray.map { it.jsonObject }
        mensajes += semilla["mensajes"]!!.jsonArray.map { it.jsonObject }
    }

    private fun nuevoId(prefijo: String) = "$prefijo${System.currentTimeMillis()}${++secuencia}"

    private fun usuario(id: String?) = usuarios.find { it.texto("_id") == id }

    private fun publico(u: JsonObject) = JsonObject(u.filterKeys { it in CLAVES_USUARIO })

    private fun porCorreo(correo: String) = usuarios.find { normalizar(it.texto("correo") ?: "") == normalizar(correo) }

    private fun sesion(token: String?): JsonObject? = tokens[token]?.let { usuario(it) }

    private fun conSesion(u: JsonObject): Respuesta {
        val token = UUID.randomUUID().toString()
        tokens[token] = u.texto("_id")!!
        return Respuesta(200, buildJsonObject { put("token", token); put("usuario", publico(u)) })
    }

    @Synchronized
    fun atender(metodo: String, ruta: List<String>, q: Map<String, String>, cuerpo: JsonObject, token: String?): Respuesta {
        val r = ruta.joinToString("/")
        when {
            metodo == "POST" && r == "registro" -> return registrar(cuerpo)
            metodo == "POST" && r == "login" -> {
                val u = porCorreo(cuerpo.texto("correo") ?: cuerpo.texto("email") ?: "")
                val clave = cuerpo.texto("password") ?: cuerpo.texto("clave")
                return if (u == null || u.texto("clave") != clave) mensaje(401, "Correo o contraseña incorrectos") else conSesion(u)
            }
            metodo == "GET" && ruta.size == 2 && ruta[0] == "validar-cedula" -> {
                val c = cedulas.find { it.texto("cedula") == ruta[1].trim() }
                    ?: return mensaje(404, "Cédula ${ruta[1]} no encontrada en el registro")
                return Respuesta(200, JsonObject(c.filterKeys { it != "cedula" } + ("fuente" to JsonPrimitive("Registro de cédulas (stand-in)"))))
            }
            metodo == "GET" && r == "extra/alimentos/buscar" -> {
                val texto = normalizar(q["q"] ?: "")
                return Respuesta(200, JsonArray(alimentos.filter { texto.isNotEmpty() && texto in normalizar(it.texto("nombre")!!) }.map(::porcion)))
            }
            metodo == "GET" && r == "extra/equivalencias/edamam" -> return equivalencias(q["q"] ?: "")
            metodo == "GET" && r == "equivalencias" -> return Respuesta(200, JsonArray(alimentos.groupBy { it.texto("grupo")!! }.map { (grupo, lista) ->
                buildJsonObject {
                    put("grupo_alimenticio", grupo)
                    put("alimentos", JsonArray(lista.map { a ->
                        buildJsonObject { put("nombre", a.texto("nombre")); put("cantidad_equivalente", "100"); put("unidad", "g"); put("calorias", a["calorias"]!!) }
                    }))
                }
            }))
        }
        val yo = sesion(token) ?: return mensaje(401, "Sesión no válida: inicia sesión de nuevo")
        val miId = yo.texto("_id")!!
        return when {
            metodo == "GET" && (r == "usuario-actual" || r == "perfil") -> Respuesta(200, publico(yo))
            metodo == "POST" && r == "perfil/actualizar" -> {
                val nombres = cuerpo.texto("nombres")?.trim().orEmpty()
                if (nombres.isEmpty()) return mensaje(400, "El nombre es obligatorio")
                val nombre = buildJsonObject {
                    put("nombres", nombres); put("apellido_p", cuerpo.texto("apellido_p").orEmpty()); put("apellido_m", cuerpo.texto("apellido_m").orEmpty())
                }
                val correo = cuerpo.texto("correo")?.takeIf { it.isNotBlank() } ?: yo.texto("correo")
                Respuesta(200, publico(reemplazar(yo, yo.con("nombre" to nombre, "correo" to JsonPrimitive(correo), "email" to JsonPrimitive(correo)))))
            }
            metodo == "GET" && r == "dietas" -> Respuesta(200, JsonArray(dietas.filter { it.texto("usuarioId") == miId }))
            metodo == "GET" && ruta.size == 4 && r.startsWith("extra/dietas/activas/") ->
                Respuesta(200, JsonArray(dietas.filter { it.texto("usuarioId") == ruta[3] && it["activa"]?.jsonPrimitive?.content == "true" }))
            metodo == "GET" && r == "comidas" -> Respuesta(200, JsonArray(registros.filter { it.texto("usuario_id") == miId }.map(::sinDueno)))
            metodo == "GET" && ruta.size == 6 && r.startsWith("extra/comidas/dieta/") && ruta[4] == "dia" ->
                Respuesta(200, JsonArray(registros.filter {
                    it.texto("usuario_id") == miId && it.texto("id_dieta") == ruta[3] && normalizar(it.texto("dia")!!) == normalizar(ruta[5])
                }.map(::sinDueno)))
            metodo == "POST" && r == "comidas" -> guardarRegistro(null, cuerpo, miId)
            metodo == "PUT" && ruta.size == 2 && ruta[0] == "comidas" -> guardarRegistro(ruta[1], cuerpo, miId)
            metodo == "GET" && r == "actividades" -> Respuesta(200, JsonArray(actividades.filter { it.texto("usuario_id") == miId }))
            metodo == "POST" && r == "actividades" -> {
                val actividad = cuerpo.con("_id" to JsonPrimitive(nuevoId("a")), "usuario_id" to JsonPrimitive(miId))
                actividades.add(0, actividad)
                Respuesta(201, actividad)
            }
            metodo == "POST" && r == "wearables" -> {
                wearables += cuerpo.con("usuario_id" to JsonPrimitive(miId))
                Respuesta(201, buildJsonObject { put("mensaje", "Métricas guardadas") })
            }
            metodo == "GET" && r == "nutriologos" -> Respuesta(200, JsonArray(usuarios.filter { it.texto("rol") == "nutriologo" }.map(::nutriologo)))
            metodo == "POST" && r == "pacientes/vincular" -> {
                val nutri = usuario(cuerpo.texto("nutriologo_id"))?.takeIf { it.texto("rol") == "nutriologo" }
                    ?: return mensaje(404, "Nutriólogo no encontrado")
                val actualizado = reemplazar(yo, yo.con("nutriologo_id" to JsonPrimitive(nutri.texto("_id"))))
                Respuesta(200, buildJsonObject { put("mensaje", "Vinculado con ${nombreCompleto(nutri)}"); put("usuario", publico(actualizado)) })
            }
            metodo == "POST" && r == "pacientes/desvincular" -> {
                if (yo.texto("nutriologo_id") == null) return mensaje(400, "No tienes un nutriólogo vinculado")
                val actualizado = reemplazar(yo, JsonObject(yo - "nutriologo_id"))
                Respuesta(200, buildJsonObject { put("mensaje", "Asesoría cancelada"); put("usuario", publico(actualizado)) })
            }
            metodo == "GET" && r == "pacientes" -> Respuesta(200, JsonArray(usuarios.filter { it.texto("nutriologo_id") == miId }.map(::paciente)))
            metodo == "GET" && ruta.size == 2 && ruta[0] == "pacientes" ->
                usuarios.find { it.texto("_id") == ruta[1] && it.texto("nutriologo_id") == miId }?.let { Respuesta(200, paciente(it)) }
                    ?: mensaje(404, "Paciente no encontrado")
            metodo == "GET" && r == "consultas" -> Respuesta(200, JsonArray(consultas.filter { miId == it.texto("paciente_id") || miId == it.texto("nutriologo_id") }.map { c ->
                JsonObject(c.filterKeys { it != "paciente_id" && it != "nutriologo_id" } + mapOf(
                    "paciente" to (usuario(c.texto("paciente_id"))?.let(::publico) ?: JsonNull),
                    "nutriologo" to (usuario(c.texto("nutriologo_id"))?.let(::publico) ?: JsonNull)
                ))
            }))
            metodo == "GET" && r == "chat/conversaciones" -> {
                val mios = mensajes.filter { it.texto("emisor_id") == miId || it.texto("receptor_id") == miId }
                Respuesta(200, JsonArray(mios.groupBy { if (it.texto("emisor_id") == miId) it.texto("receptor_id") else it.texto("emisor_id") }
                    .mapNotNull { (otro, lista) ->
                        val u = usuario(otro) ?: return@mapNotNull null
                        buildJsonObject { put("usuario", publico(u)); put("ultimo_mensaje", lista.last()); put("no_leidos", 0) }
                    }))
            }
            metodo == "GET" && ruta.size == 3 && ruta[0] == "chat" && ruta[1] == "mensajes" -> Respuesta(200, JsonArray(mensajes.filter {
                (it.texto("emisor_id") == miId && it.texto("receptor_id") == ruta[2]) || (it.texto("emisor_id") == ruta[2] && it.texto("receptor_id") == miId)
            }))
            metodo == "POST" && r == "chat/enviar" -> {
                val receptor = usuario(cuerpo.texto("receptor_id")) ?: return mensaje(404, "Destinatario no encontrado")
                val contenido = cuerpo.texto("contenido")?.trim().orEmpty()
                if (contenido.isEmpty()) return mensaje(400, "El mensaje está vacío")
                val nuevo = buildJsonObject {
                    put("id", nuevoId("m")); put("emisor_id", miId); put("receptor_id", receptor.texto("_id"))
                    put("contenido", contenido); put("fecha", LocalDateTime.now().toString())
                }
                mensajes += nuevo
                Respuesta(201, nuevo)
            }
            else -> mensaje(404, "Ruta no encontrada: $metodo /$r")
        }
    }

    private fun registrar(cuerpo: JsonObject): Respuesta {
        val correo = (cuerpo.texto("correo") ?: cuerpo.texto("email"))?.trim().orEmpty()
        val clave = cuerpo.texto("password").orEmpty()
        val nombres = cuerpo.texto("nombres")?.trim().orEmpty()
        if (correo.isEmpty() || clave.isEmpty() || nombres.isEmpty()) return mensaje(400, "Faltan datos obligatorios")
        if (clave != (cuerpo.texto("password_confirmation") ?: clave)) return mensaje(400, "Las contraseñas no coinciden")
        if (porCorreo(correo) != null) return mensaje(409, "El correo $correo ya está registrado")
        val rol = if (cuerpo.texto("rol") == "nutriologo") "nutriologo" else "paciente"
        val id = nuevoId("u")
        val nuevo = buildJsonObject {
            put("_id", id); put("id", id)
            put("nombre", buildJsonObject {
                put("nombres", nombres); put("apellido_p", cuerpo.texto("apellido_p").orEmpty()); put("apellido_m", cuerpo.texto("apellido_m").orEmpty())
            })
            put("correo", correo); put("email", correo); put("clave", clave); put("rol", rol)
            if (rol == "nutriologo") {
                put("cedula", cuerpo.texto("cedula").orEmpty())
                put("especialidad", cuerpo.texto("tipo_cedula").orEmpty())
                put("estado_validacion", if (cedulas.any { it.texto("cedula") == cuerpo.texto("cedula") }) "validado" else "pendiente")
            }
        }
        usuarios += nuevo
        return conSesion(nuevo)
    }

    private fun reemplazar(viejo: JsonObject, nuevo: JsonObject): JsonObject {
        usuarios[usuarios.indexOf(viejo)] = nuevo
        return nuevo
    }

    private fun nombreCompleto(u: JsonObject): String {
        val n = u["nombre"]?.jsonObject ?: return u.texto("correo").orEmpty()
        return listOfNotNull(n.texto("nombres"), n.texto("apellido_p"), n.texto("apellido_m")).filter { it.isNotBlank() }.joinToString(" ")
    }

    private fun nutriologo(u: JsonObject) = buildJsonObject {
        put("id", u.texto("_id")); put("nombre", nombreCompleto(u))
        u.texto("especialidad")?.takeIf { it.isNotBlank() }?.let { put("especialidad", it) }
        put("cedula", u.texto("cedula") ?: "Sin cédula")
        u["calificacion"]?.let { put("calificacion", it) }
        u["resenas"]?.let { put("resenas", it) }
        u.texto("descripcion")?.let { put("descripcion", it) }
    }

    private fun paciente(u: JsonObject) = buildJsonObject {
        put("id", u.texto("_id")); put("nombre", nombreCompleto(u))
        u["edad"]?.let { put("edad", it) }
        u.texto("meta")?.let { put("meta", it) }
        put("progreso", (u["progreso"] as? JsonPrimitive)?.intOrNull ?: 0)
    }

    private fun sinDueno(r: JsonObject) = JsonObject(r - "usuario_id")

    private fun porcion(a: JsonObject) = buildJsonObject {
        put("alimento", a.texto("nombre")); put("calorias", a["calorias"]!!); put("grupo_alimenticio", a.texto("grupo")); put("unidad", "100 g")
    }

    /** Un registro nuevo recibe _id; uno existente se reemplaza si es de este usuario. */
    private fun guardarRegistro(id: String?, cuerpo: JsonObject, miId: String): Respuesta {
        if (cuerpo.texto("dia").isNullOrBlank()) return mensaje(400, "El día es obligatorio")
        val registro: JsonObject
        if (id == null) {
            registro = cuerpo.con("_id" to JsonPrimitive(nuevoId("r")), "usuario_id" to JsonPrimitive(miId))
            registros += registro
        } else {
            val indice = registros.indexOfFirst { it.texto("_id") == id && it.texto("usuario_id") == miId }
            if (indice < 0) return mensaje(404, "Registro $id no encontrado")
            registro = cuerpo.con("_id" to JsonPrimitive(id), "usuario_id" to JsonPrimitive(miId))
            registros[indice] = registro
        }
        return Respuesta(if (id == null) 201 else 200, buildJsonObject { put("mensaje", "Registro guardado"); put("datos", sinDueno(registro)) })
    }

    /**
     * Análisis nutricional de un texto libre: el alimento del catálogo cuyo nombre aparece en el
     * texto (o lo contiene), con los demás de su grupo como equivalentes y su diferencia de kcal.
     */
    private fun equivalencias(consulta: String): Respuesta {
        val texto = normalizar(consulta)
        val original = alimentos.filter { texto.isNotEmpty() && (normalizar(it.texto("nombre")!!) in texto || texto in normalizar(it.texto("nombre")!!)) }
            .maxByOrNull { it.texto("nombre")!!.length }
            ?: return mensaje(404, "No se encontraron datos de nutrición para \"$consulta\"")
        val kcal = original["calorias"]!!.jsonPrimitive.intOrNull ?: 0
        return Respuesta(200, buildJsonObject {
            put("original", original)
            put("equivalentes", JsonArray(alimentos.filter { it.texto("grupo") == original.texto("grupo") && it != original }.map {
                it.con("diferencia" to JsonPrimitive((it["calorias"]!!.jsonPrimitive.intOrNull ?: 0) - kcal))
            }))
        })
    }
}
