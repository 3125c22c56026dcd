package com.zenvanex.app.navegacion

import android.net.Uri

/**
 * Rutas con argumentos; los textos van codificados para caber en un segmento de la ruta.
 */
object Rutas {
    const val CHAT = "chat/{id}/{nombre}"
    const val INFORMACION_NUTRICIONAL = "informacion_nutricional/{nombre}/{calorias}"

    fun chat(id: String, nombre: String): String = "chat/${Uri.encode(id)}/${Uri.encode(nombre)}"

    fun informacionNutricional(nombre: String, calorias: Int): String =
        "informacion_nutricional/${Uri.encode(nombre)}/$calorias"
}
