/*
 * Draws a 56.dp pink bar with a bold white title. The bar starts with either a back button that
 * calls alVolver or a small spacer, and the choice depends on mostrarVolver.
 */
package com.zenvanex.app.componentes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvanex.app.ui.theme.rosaPrincipal

/**
 * Barra superior de color con el título y, si se pide, la flecha blanca para volver.
 */
@Composable
fun EncabezadoApp(
    titulo: String = "",
    mostrarVolver: Boolean = false,
    alVolver: () -> Unit = {}
) {
    // The background is applied before the padding, so the pink color also fills the 8.dp
    // horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(rosaPrincipal)
            .padding(horizontal = 8.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (mostrarVolver) {
            // The icon lambda gives no description of its own, so this semantics modifier supplies
            // the "Volver" label on the clickable button.
            IconButton(
                onClick = alVolver,
                modifier = Modifier.semantics { contentDescription = "Volver" },
                content = IconosEncabezado.flechaVolver
            )
        } else {
            // Without a back button, this 8.dp spacer keeps the title from touching the padded
            // edge.
            Spacer(Modifier.width(8.dp))
        }
        Text(titulo, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
