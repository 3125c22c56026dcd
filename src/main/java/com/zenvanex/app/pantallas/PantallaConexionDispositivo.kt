/*
 * Draws the wearable connection screen: a round status badge, the device name and state, a card
 * with two sensor action rows, and a sync result area at the bottom. conectado and
 * nombreDispositivo are collected from the view model as Compose state, so each new value
 * recomposes the screen. sincronizando, ultimaSincronizacionExitosa and errorSincronizacion are
 * read straight from the view model. The one conectado flag sets the badge colors and icons, the
 * status text and whether the action rows take taps. Both rows call the same sincronizarAhora, and
 * the back arrow pops the navigation stack.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.BluetoothConnected
import androidx.compose.material.icons.filled.BluetoothDisabled
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.GrisClaro
import com.zenvanex.app.ui.theme.GrisFondo
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.WearableViewModel

/**
 * The opt-in is needed because the Material3 TopAppBar is experimental. The view model defaults to
 * a Hilt instance, so callers usually pass only the nav controller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaConexionDispositivo(
    navController: NavHostController,
    viewModel: WearableViewModel = hiltViewModel()
) {
    // collectAsState with no initial value takes the flow's current value, so the first frame
    // already shows the real connection flag and name.
    val conectado   by viewModel.conectado.collectAsState()
    val nombre      by viewModel.nombreDispositivo.collectAsState()

    // The top bar has an empty title and only a back arrow, which leaves this screen by popping
    // the back stack.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, null, tint = AzulOscuro)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
            )
        },
        containerColor = GrisFondo
    ) { relleno ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(relleno)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Status badge: a 200 dp circle filled with the theme pink at 10% alpha when
            // connected, or gray at 10% alpha when not.
            Box(
                modifier = Modifier
                    .size(200.dp)
                    .background(
                        color = if (conectado) RosaPrincipal.copy(alpha = 0.1f) else Color.Gray.copy(alpha = 0.1f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The watch icon uses the same connection check as the circle behind it, so
                    // its color always matches the circle.
                    Icon(
                        imageVector = Icons.Default.Watch,
                        contentDescription = null,
                        modifier = Modifier.size(80.dp),
                        tint = if (conectado) RosaPrincipal else Color.Gray
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The Bluetooth glyph switches between connected and disabled and is tinted
                    // green (0xFF4CAF50) or red, following the same flag.
                    Icon(
                        imageVector = if (conectado) Icons.Default.BluetoothConnected else Icons.Default.BluetoothDisabled,
                        contentDescription = null,
                        tint = if (conectado) Color(0xFF4CAF50) else Color.Red
                    )
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The name is shown as the view model gives it in both states, so whatever
            // nombreDispositivo holds while disconnected appears here too.
            Text(
                text = nombre,
                color = AzulOscuro,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )

            // The disconnected state is shown as an ongoing search. The synced label uses the same
            // green as the connected Bluetooth icon.
            Text(
                text = if (conectado) "Sincronizado" else "Buscando dispositivo...",
                color = if (conectado) Color(0xFF4CAF50) else Color.Gray,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = "Panel de Sensores",
                modifier = Modifier.fillMaxWidth(),
                color = AzulOscuro,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Both rows get conectado and pass it to their Surface as enabled, so taps do nothing
            // until a device is connected.
            TarjetaNourish {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heart rate row and the update all row both call sincronizarAhora. They
                    // differ only in label, icon and tint.
                    BotonAccionSensor(
                        titulo = "Sincronizar Ritmo Cardíaco",
                        icono  = Icons.Default.Favorite,
                        color  = Color(0xFFFF1744),
                        conectado = conectado,
                        onClick = { viewModel.sincronizarAhora() }
                    )
                    HorizontalDivider(color = GrisClaro)
                    BotonAccionSensor(
                        titulo = "Actualizar Todo",
                        icono  = Icons.Default.Refresh,
                        color  = RosaPrincipal,
                        conectado = conectado,
                        onClick = { viewModel.sincronizarAhora() }
                    )
                }
            }

            // Estados visuales después de la acción
            if (viewModel.sincronizando) {
                // The result branches are checked in order. A sync in progress hides any earlier
                // success or error, and a success hides an error if both are set.
                Spacer(modifier = Modifier.height(24.dp))
                CircularProgressIndicator(color = RosaPrincipal)
                Text("Solicitando datos...", modifier = Modifier.padding(top = 8.dp), color = Color.Gray)
            } else if (viewModel.ultimaSincronizacionExitosa) {
                // A success message shows only when no sync is running.
                Spacer(modifier = Modifier.height(24.dp))
                Text("✓ Sincronización exitosa", color = Color(0xFF4CAF50), fontWeight = FontWeight.Bold)
            } else if (viewModel.errorSincronizacion != null) {
                Spacer(modifier = Modifier.height(24.dp))
                // The non-null assertion depends on the else-if just above, which checks the same
                // property for null.
                Text(
                    text = viewModel.errorSincronizacion!!,
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * One tappable sensor row: an icon inside a tinted circle, then a title that fills the rest of the
 * width.
 */
@Composable
private fun BotonAccionSensor(
    titulo: String,
    icono: ImageVector,
    color: Color,
    conectado: Boolean,
    onClick: () -> Unit
) {
    // Surface with onClick handles the click. enabled = conectado turns the click off when no
    // device is connected, and the transparent color lets the card's own background show through.
    Surface(
        onClick = onClick,
        enabled = conectado,
        color = Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 40 dp circle uses the row color at 10% alpha behind a 20 dp icon in the full
            // color. This mirrors the larger status badge above.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(color.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = icono,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = color
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the title the width left after the 40 dp circle and the 16 dp gap.
            // The title turns gray when disconnected, matching the disabled click.
            Text(
                text = titulo,
                modifier = Modifier.weight(1f),
                color = if (conectado) AzulOscuro else Color.Gray,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
