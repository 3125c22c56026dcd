/*
 * Builds the profile screen as a scrollable column of three cards inside a scaffold whose bottom
 * bar marks the "perfil" tab. The device card and the settings card are driven by InicioViewModel.
 * The wearable card is driven by WearableViewModel's connection and health flows, which are
 * collected as Compose state so the screen recomposes when they emit. Tapping the wearable card
 * navigates to the "conexion_dispositivo" route. A sync dialog, gated by a local flag, shows
 * either a progress spinner or the last received readings, and OpcionPerfil supplies a reusable
 * icon-and-label row.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.GrisFondo
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.InicioViewModel
import com.zenvanex.app.ui.viewmodels.WearableViewModel

/**
 * Both view models default to Hilt-provided instances from the current ViewModelStoreOwner, so
 * callers normally pass only the navigation controller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaPerfil(
    navController: NavHostController,
    viewModel: InicioViewModel = hiltViewModel(),
    wearViewModel: WearableViewModel = hiltViewModel()
) {
    // collectAsState subscribes to each flow while this composable is in composition, and every
    // new value recomposes its readers, such as the wearable card and the dialog text.
    val conectado by wearViewModel.conectado.collectAsState()
    val datosSalud by wearViewModel.datosSalud.collectAsState()
    // remember keeps this flag across recompositions, but it resets to false when the screen
    // leaves composition. The dialog is shown only while the flag is true.
    var mostrarDialogoSincronizacion by remember { mutableStateOf(false) }

    // Modifier order matters in the column below. The grey background is applied before the
    // scaffold padding so it fills behind the bars, and the scaffold padding keeps content clear
    // of them. The 24 dp padding comes after verticalScroll, so it scrolls with the content.
    Scaffold(
        topBar = { TopAppBar(title = {}) },
        bottomBar = { BarraInferior(navController, "perfil") }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(GrisFondo)
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
        ) {
            TarjetaNourish {
                DispositivoContenido(viewModel)
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                "Dispositivo Wearable",
                color = AzulOscuro,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The whole card is clickable, so a tap anywhere on its content opens the device
            // connection route.
            TarjetaNourish(
                modifier = Modifier.clickable { navController.navigate("conexion_dispositivo") }
            ) {
                // rememberUpdatedState gives the child State holders that are refreshed with the
                // latest collected values on every recomposition.
                PantallaPerfilRelojContent(
                    conectado = rememberUpdatedState(conectado),
                    datosSalud = rememberUpdatedState(datosSalud)
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text("Configuración", color = AzulOscuro, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(12.dp))
            TarjetaNourish {
                PantallaPerfilAjustesContent(navController, viewModel)
            }
        }
    }

    // Dismissing outside the dialog and pressing OK both clear the flag, which removes the dialog
    // on the next recomposition.
    if (mostrarDialogoSincronizacion) {
        AlertDialog(
            onDismissRequest = { mostrarDialogoSincronizacion = false },
            confirmButton = {
                TextButton(onClick = { mostrarDialogoSincronizacion = false }) {
                    Text("OK")
                }
            },
            title = {
                Text(if (wearViewModel.sincronizando) "Sincronizando..." else "Completado")
            },
            text = {
                if (wearViewModel.sincronizando) {
                    // While sincronizando is true, the body shows only a centred spinner.
                    // Otherwise it lists the current datosSalud values.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = RosaPrincipal)
                    }
                } else {
                    Column {
                        Text("Datos recibidos correctamente:")
                        Text("• Ritmo cardíaco: ${datosSalud.ritmoCardiaco} BPM")
                        // String.format uses the default locale, so on a Spanish-locale device a
                        // pressure of 101.3 would show as "101,3".
                        Text("• Presión: ${String.format("%.1f", datosSalud.presion)} kPa")
                        Text("• Oxígeno: ${datosSalud.oxigenoSangre}%")
                    }
                }
            }
        )
    }
}

/**
 * Draws a row with an icon and a bold label, both tinted with the same colour, and the whole row
 * handles the tap.
 */
@Composable
fun OpcionPerfil(icono: ImageVector, titulo: String, color: Color = AzulOscuro, onClick: () -> Unit) {
    // The interaction source is remembered so it survives recompositions. Together with indication
    // = null, the row reacts to clicks without drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services rely on the title text beside the
        // icon.
        Icon(icono, null, modifier = Modifier.size(24.dp), tint = color)
        Spacer(modifier = Modifier.width(16.dp))
        Text(titulo, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
