package com.zenvanex.app.datos

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Guarda el token de sesión en SharedPreferences, así sobrevive a un nuevo arranque de la app.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs = context.getSharedPreferences("nourish_sesion", Context.MODE_PRIVATE)

    fun guardarToken(token: String) {
        prefs.edit().putString("token", token).apply()
    }

    fun obtenerToken(): String? = prefs.getString("token", null)

    fun eliminarToken() {
        prefs.edit().remove("token").apply()
    }
}
