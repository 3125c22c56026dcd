/*
 * Shows one row with the smartwatch status. A watch icon is tinted green when connected and grey
 * otherwise. Beside it, a bold status title sits above an optional last-sync time, and a grey
 * arrow closes the row. Both State values are read during composition, so the row recomposes when
 * either the connection flag or the health data changes.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvanex.app.datos.modelos.DatosSaludWearable
import com.zenvanex.app.ui.theme.azulOscuro

import java.text.SimpleDateFormat
import java.util.Date

@Composable
fun ColumnScope.PantallaPerfilRelojContent(
    conectado: State<Boolean>,
    datosSalud: State<DatosSaludWearable>
) {
    // --- SECCIÓN: RELOJ INTELIGENTE ---
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The content description is null, marking the icon as decorative, since the text beside
        // it already states the connection status.
        Icon(
            Icons.Default.Watch,
            null,
            modifier = Modifier.size(32.dp),
            tint = if(conectado.value) Color(0xFF4CAF50) else Color.Gray
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1 makes the text column take all leftover width, which pushes the arrow icon to
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                if(conectado.value) "Reloj Conectado" else "No se detectó reloj",
                fontWeight = FontWeight.Bold,
                color = azulOscuro
            )
            // A fechaSincronizacion of zero or less is taken as no sync yet, so the line is
            // hidden. It is also hidden whenever the watch is disconnected, even if an older sync
            // time exists.
            if (conectado.value && datosSalud.value.fechaSincronizacion > 0) {
                // Date reads the value as epoch milliseconds, and the pattern gives 24-hour time
                // in the device's default zone, so a sync at 2:05 PM local time shows "Última
                // sinc: 14:05".
                val hora = SimpleDateFormat("HH:mm").format(Date(datosSalud.value.fechaSincronizacion))
                Text("Última sinc: $hora", fontSize = 12.sp, color = Color.Gray)
            }
        }
        // This icon has no click handler, so tapping the row does nothing here.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Configurar", tint = Color.Gray)
    }
}
