package com.zenvanex.app.componentes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Alerta flotante simplificada: sin sombras, colores planos.
 * Se oculta cuando el mensaje deja de enviarse (mensaje = null).
 *
 * Uso:
 *   var error by remember { mutableStateOf<String?>(null) }
 *   AlertaNourish(mensaje = error)
 *
 * @param mensaje  Texto a mostrar. null → la alerta está oculta.
 * @param tipo     Define el color de fondo y de texto.
 * @param visible  Si es false, la alerta se oculta. Por defecto sigue a [mensaje].
 */
@Composable
fun AlertaNourish(
    mensaje: String?,
    tipo: TipoAlerta = TipoAlerta.ERROR,
    visible: Boolean = mensaje != null
) {

    // Each type sets the background, the shared tint for icon and text, and the icon. The when
    // covers every TipoAlerta, so a new value needs its own branch.
    val (fondo, texto, icono) = when (tipo) {
        TipoAlerta.ERROR -> Triple(Color(0xFFFFEBEE), Color(0xFFD32F2F), Icons.Default.Error)
        TipoAlerta.EXITO -> Triple(Color(0xFFE8F5E9), Color(0xFF2E7D32), Icons.Default.CheckCircle)
        TipoAlerta.INFO -> Triple(Color(0xFFE3F2FD), Color(0xFF1976D2), Icons.Default.Info)
    }

    // visible defaults to mensaje != null. Passing it explicitly can hide a message that is still
    // set.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        // Content still composes during the exit animation, after mensaje has already become null,
        // and also when visible is passed true with no message. Returning early keeps Text from
        // receiving null, so the row disappears at once instead of fading.
        if (mensaje == null) return@AnimatedVisibility

        // The first vertical padding sits outside the background and acts as a margin. The second
        // pads inside the rounded fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .background(fondo, RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Icono
            Icon(
                imageVector = icono,
                contentDescription = null,
                tint = texto,
                modifier = Modifier.size(20.dp)
            )

            Spacer(Modifier.width(12.dp))

            // Mensaje
            Text(
                text = mensaje,
                color = texto,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp
            )
        }
    }
}
