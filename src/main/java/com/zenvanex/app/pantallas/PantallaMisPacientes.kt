/*
 * Shows a nutritionist's patient list and opens a chat with one patient. PantallaMisPacientes asks
 * PacientesViewModel to load data when the screen first appears. While the view model's cargando
 * flag is set it shows a spinner; otherwise it lists viewModel.pacientes. Each entry is drawn by
 * TarjetaPaciente, which gets an onChat lambda that navigates to the chat route for that patient.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.datos.modelos.Paciente
import com.zenvanex.app.navegacion.Rutas
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.PacientesViewModel

/**
 * Hosts the screen inside a Scaffold with a title top bar and BarraInferior as bottom bar. By
 * default the view model comes from Hilt, so it is scoped to the current navigation destination. A
 * caller can pass its own view model, for example in a test.
 */
@Composable
fun PantallaMisPacientes(
    navController: NavHostController,
    viewModel: PacientesViewModel = hiltViewModel()
) {
    // With the key Unit, this effect runs once each time the screen enters composition, not on
    // every recomposition. Leaving the screen and coming back triggers a new load.
    LaunchedEffect(Unit) { viewModel.cargarPacientes() }

    // The padding p holds the space taken by the top and bottom bars, and the column applies it
    // before its own horizontal padding so the content is not hidden under either bar. The string
    // "mis_pacientes" is passed to BarraInferior exactly as written.
    Scaffold(topBar = { Text("Mis Pacientes", Modifier.padding(20.dp), color = azulOscuro, fontWeight = FontWeight.Bold, fontSize = 24.sp) }, bottomBar = { BarraInferior(navController, "mis_pacientes") }, containerColor = grisFondo) { p ->
        Column(Modifier.fillMaxSize().padding(p).padding(horizontal = 20.dp)) {
            Spacer(Modifier.height(20.dp))
            OutlinedTextField(value = "", onValueChange = {}, modifier = Modifier.fillMaxWidth(), placeholder = { Text("Buscar paciente...", color = Color.Gray) }, leadingIcon = { Icon(Icons.Default.Person, null, tint = rosaPrincipal) }, shape = CircleShape, colors = TextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White))
            Spacer(Modifier.height(24.dp))

            // The spinner replaces the list instead of drawing on top of it. Its Box fills the
            // space left below the search field, so the spinner is centred in that area rather
            // than on the whole screen.
            if(viewModel.cargando) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = rosaPrincipal) } }
            else {
                // The items are not given a key, so list entries are tracked by position. If
                // pacientes is empty, the list draws nothing and no empty-state message is shown.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The chat route carries the patient's id and name.
                    items(viewModel.pacientes) { paciente ->
                        TarjetaPaciente(
                            paciente = paciente,
                            onChat = {
                                navController.navigate(Rutas.chat(paciente.id ?: "", paciente.nombre))
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one patient card with initials, name, age and goal, a progress bar, and two buttons. Only
 * the Chat button triggers a callback supplied by the caller.
 */
@Composable
fun TarjetaPaciente(
    paciente: Paciente,
    onChat: () -> Unit
) {
    TarjetaNourish {
        Column {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The badge shows the first two characters of the name in upper case, so "maria"
                // becomes "MA". A one-letter name shows one letter, and an empty name leaves the
                // circle blank.
                Surface(Modifier.size(50.dp), shape = CircleShape, color = rosaPrincipal.copy(0.1f)) { Box(contentAlignment = Alignment.Center) { Text(paciente.nombre.take(2).uppercase(), color = rosaPrincipal, fontWeight = FontWeight.Bold) } }
                Spacer(Modifier.width(16.dp))
                // Missing values get fallback text, so edad null and meta null give "-- años • Sin
                // meta". With edad 34 and meta "Bajar peso" the line reads "34 años • Bajar peso".
                Column(Modifier.weight(1f)) { Text(paciente.nombre, color = azulOscuro, fontWeight = FontWeight.Bold, fontSize = 16.sp); Text("${paciente.edad ?: "--"} años • ${paciente.meta ?: "Sin meta"}", color = Color.Gray, fontSize = 12.sp) }
                IconButton(onClick = {}) { Icon(Icons.Default.MoreVert, null, tint = Color.Gray) }
            }
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) { Text("PROGRESO", color = Color.Gray, fontSize = 10.sp, fontWeight = FontWeight.Bold); Spacer(Modifier.weight(1f)); Text("${paciente.progreso}%", color = rosaPrincipal, fontWeight = FontWeight.Black, fontSize = 12.sp) }
            Spacer(Modifier.height(8.dp))
            // The progress value is treated as a percentage and divided by 100f to get the
            // fraction the bar expects, so 75 becomes 0.75. The label above the bar shows the
            // undivided number.
            LinearProgressIndicator(progress = paciente.progreso / 100f, modifier = Modifier.fillMaxWidth().height(6.dp), color = rosaPrincipal, trackColor = Color.LightGray.copy(0.3f), strokeCap = StrokeCap.Round)
            Spacer(Modifier.height(16.dp))
            // Both buttons use weight(1f), so they split the row width equally. Their content
            // padding is zero so the icon, spacer and label fit inside each half.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {

                // Botón de Chat
                Button(
                    onClick = onChat,
                    Modifier.weight(1f),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal.copy(0.1f), contentColor = rosaPrincipal),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, null, Modifier.size(16.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("Chat", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }

                Button(onClick={}, Modifier.weight(1f), shape=CircleShape, colors=ButtonDefaults.buttonColors(containerColor=azulOscuro, contentColor=Color.White), contentPadding=PaddingValues(0.dp)) {
                    Icon(Icons.Default.Edit, null, Modifier.size(16.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("Plan", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
