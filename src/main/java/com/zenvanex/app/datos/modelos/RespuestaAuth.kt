/*
 * Auth response that accepts either of two token field names and two user field names.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

@Serializable
data class RespuestaAuth(
    val token: String? = null,
    val access_token: String? = null,
    val usuario: Usuario? = null,
    val user: Usuario? = null,
) {
    /**
     * When both fields are set, token wins over access_token.
     */
    val tokenFinal: String get() = token ?: access_token ?: ""
    val usuarioFinal: Usuario get() = usuario ?: user ?: Usuario()
}
