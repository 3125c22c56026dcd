/*
 * Models a user's name in three parts and provides two serializers for JSON whose shape varies.
 * NombreUsuarioSerializer reads the name either as an object or as plain text.
 * FlexibleStringSerializer turns a string or number primitive into a String. Both serializers
 * write using the normal encoding.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializable
data class NombreUsuario(
    val nombres: String? = null,
    val apellido_p: String? = null,
    val apellido_m: String? = null
)

/**
 * Acepta "nombre" como objeto {nombres, apellido_p, apellido_m} o como texto plano (va a nombres).
 */
object NombreUsuarioSerializer : KSerializer<NombreUsuario> {
    /**
     * The generated serializer is reused for the object case and for writing, so only the reading
     * of a plain value is custom.
     */
    private val base = NombreUsuario.serializer()
    override val descriptor: SerialDescriptor = base.descriptor

    override fun serialize(encoder: Encoder, value: NombreUsuario) = base.serialize(encoder, value)

    /**
     * The decoder is cast to JsonDecoder, so this serializer works only under the JSON format.
     */
    override fun deserialize(decoder: Decoder): NombreUsuario {
        val elemento = (decoder as JsonDecoder).decodeJsonElement()
        return if (elemento is JsonObject) {
            decoder.json.decodeFromJsonElement(base, elemento)
        } else {
            // A primitive such as "Ana Pérez" becomes nombres "Ana Pérez" with both surnames null.
            // A JSON null or an array leaves every field null.
            NombreUsuario(nombres = (elemento as? JsonPrimitive)?.contentOrNull)
        }
    }
}

/**
 * Acepta un id como texto o como número, y lo deja siempre en texto.
 */
object FlexibleStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)

    /**
     * Both a number and a string give their text content, so 42 and "42" each become "42".
     */
    override fun deserialize(decoder: Decoder): String =
        ((decoder as JsonDecoder).decodeJsonElement() as JsonPrimitive).content
}
