/*
 * Draws the app's single-line outlined text field in its pink and gray colors, leaving the text
 * itself to the caller. The caller owns the value and receives every edit through alCambiar, so
 * the field shows only what the caller passes back. The keyboard type, capitalization and IME
 * action are set from the parameters, and any keyboard action runs alObtenerImpulso.
 */
package com.zenvanex.app.componentes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zenvanex.app.ui.theme.grisClaro
import com.zenvanex.app.ui.theme.rosaPrincipal

/**
 * Campo de formulario: el texto lo guarda quien llama, cada tecla llega por alCambiar.
 * alObtenerImpulso corre con la acción del teclado (siguiente / listo).
 */
@Composable
fun CampoNourishPremium(
    valor: String,
    alCambiar: (String) -> Unit,
    etiqueta: String,
    marcador: String,
    icono: ImageVector? = null,
    esClave: Boolean = false,
    habilitado: Boolean = true,
    tipoTeclado: KeyboardType = KeyboardType.Text,
    mayusculas: KeyboardCapitalization = KeyboardCapitalization.None,
    accionIme: ImeAction = ImeAction.Default,
    alObtenerImpulso: () -> Unit = {}
) {
    // When esClave is true the text is masked and the keyboard type is forced to Password,
    // overriding tipoTeclado. With no icono the leading slot gets null and no icon space is
    // reserved. onAny sends every IME action, whether Next, Done, Search or another, to the same
    // alObtenerImpulso callback, so the callback cannot tell which action fired.
    OutlinedTextField(
        value = valor,
        onValueChange = alCambiar,
        modifier = Modifier.fillMaxWidth(),
        enabled = habilitado,
        label = { Text(etiqueta) },
        placeholder = { Text(marcador, color = Color.Gray) },
        leadingIcon = icono?.let { { Icon(it, contentDescription = null, tint = rosaPrincipal, modifier = Modifier.size(20.dp)) } },
        visualTransformation = if (esClave) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(capitalization = mayusculas, keyboardType = if (esClave) KeyboardType.Password else tipoTeclado, imeAction = accionIme),
        keyboardActions = KeyboardActions(onAny = { alObtenerImpulso() }),
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = rosaPrincipal,
            unfocusedBorderColor = grisClaro,
            focusedLabelColor = rosaPrincipal,
            cursorColor = rosaPrincipal
        )
    )
}
