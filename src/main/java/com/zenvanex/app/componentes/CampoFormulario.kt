/*
 * Provides two shared form helpers: a click modifier that shows no ripple or other press
 * indication, and a labelled single-line text field whose text the caller owns. The field keeps no
 * state of its own, so each keystroke goes to alCambiar, and the screen changes only when a new
 * valor is passed back in.
 */
package com.zenvanex.app.componentes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

// ─── Componentes reutilizables ─────────────────────────────────────────────────
// ─── Modifier extensión clickable SIN ripple ──────────────────────────────────

fun Modifier.clickableSimple(accion: () -> Unit) = composed {
    // composed gives each element that uses this modifier its own interaction source, remembered
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = accion
    )
}

@Composable
fun CampoFormulario(
    etiqueta: String,
    valor: String,
    marcador: String,
    esContrasena: Boolean = false,
    alCambiar: (String) -> Unit
) {
    Text(etiqueta, fontWeight = FontWeight.Bold)
    // When esContrasena is true the characters are masked on screen only, and valor and alCambiar
    // still carry the plain text.
    OutlinedTextField(
        value = valor,
        onValueChange = alCambiar,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(marcador) },
        visualTransformation = if (esContrasena) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true
    )
}
