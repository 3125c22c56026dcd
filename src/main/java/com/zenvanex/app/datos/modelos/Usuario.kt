package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class Usuario(
    val _id: String? = null,
    val id: String? = null,
    @Serializable(with = NombreUsuarioSerializer::class)
    val nombre: NombreUsuario? = null,
    val correo: String? = null,
    val email: String? = null,
    val rol: String? = null,
    val cedula: String? = null,
    val estado_validacion: String? = null,
    val tipo_paciente: String? = null,
    val nutriologo_id: String? = null
) {
    // Identificador: '_id' o, si falta, 'id'
    val uid: String? get() = _id ?: id

    // Correo: 'correo', si falta 'email', o cadena vacía
    val correoUsuario: String get() = correo ?: email ?: ""

    // Arma el nombre completo; si queda vacío, devuelve el correo
    val nombreCompleto: String 
        get() {
            // Null parts become "" so the template never prints "null".
            val n = nombre?.nombres ?: ""
            val ap = nombre?.apellido_p ?: ""
            val am = nombre?.apellido_m ?: ""
            // Collapsing whitespace runs keeps missing parts from leaving double spaces, e.g.
            // "Ana", "", "Ruiz" gives "Ana Ruiz", not "Ana  Ruiz".
            val completo = "$n $ap $am".trim().replace("\\s+".toRegex(), " ")
            // The email fallback can itself be empty.
            return if (completo.isEmpty()) correoUsuario else completo
        }
}
