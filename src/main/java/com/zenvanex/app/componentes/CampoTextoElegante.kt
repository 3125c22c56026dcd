/*
 * Renders a full-width outlined text field whose text is owned by the caller. Each keystroke goes
 * to onValueChange and appears only once the caller passes it back as valor. When esContrasena is
 * set, a trailing button flips a local flag that switches the text between masked and plain. While
 * cargando is true, the field is disabled.
 */
package com.zenvanex.app.componentes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvanex.app.ui.theme.blancoPuro
import com.zenvanex.app.ui.theme.grisClaro
import com.zenvanex.app.ui.theme.rosaPrincipal

/**
 * The function keeps no text state of its own: valor is drawn as given, so typing has no visible
 * effect unless onValueChange updates the state behind valor. esContrasena and cargando both
 * default to false, giving a plain enabled field.
 */
@Composable
fun CampoTextoElegante(
    valor: String,
    onValueChange: (String) -> Unit,
    etiqueta: String,
    icono: ImageVector,
    esContrasena: Boolean = false,
    cargando: Boolean = false
) {
    // The flag is remembered per call site and starts false, so a password field opens masked. It
    // resets if the composable leaves composition and is ignored when esContrasena is false.
    var contrasenaVisible by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = valor,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !cargando,
            label = { Text(etiqueta, fontSize = 14.sp) },
            leadingIcon = {
                Icon(
                    icono,
                    contentDescription = null,
                    tint = rosaPrincipal.copy(alpha = 0.7f),
                    modifier = Modifier.size(20.dp)
                )
            },
            trailingIcon = {
                if (esContrasena) {
                    // Toggling the flag recomposes the field. With esContrasena true, false
                    // selects PasswordVisualTransformation and true selects
                    // VisualTransformation.None. Only the drawing changes; valor is never altered.
                    IconButton(onClick = { contrasenaVisible = !contrasenaVisible }) {
                        // The icon shows the current state while the description names the action
                        // a tap performs, so the crossed-out eye pairs with "Mostrar contraseña".
                        Icon(
                            imageVector = if (contrasenaVisible)
                                Icons.Default.Visibility
                            else
                                Icons.Default.VisibilityOff,
                            contentDescription = if (contrasenaVisible)
                                "Ocultar contraseña"
                            else
                                "Mostrar contraseña",
                            tint = Color.Gray
                        )
                    }
                }
            },
            visualTransformation = if (esContrasena && !contrasenaVisible)
                PasswordVisualTransformation()
            else
                VisualTransformation.None,
            singleLine = true,
            shape = RoundedCornerShape(20.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = blancoPuro.copy(alpha = 0.5f),
                unfocusedContainerColor = blancoPuro.copy(alpha = 0.3f),
                cursorColor = rosaPrincipal,
                focusedBorderColor = rosaPrincipal,
                unfocusedBorderColor = grisClaro,
                focusedLabelColor = rosaPrincipal,
                unfocusedLabelColor = Color.Gray
            )
        )
    }
}
