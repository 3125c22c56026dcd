/*
 * Builds the advisory screen with three tabs: professionals, appointments and chats. On entry it
 * starts loading professionals and appointments through PacientesViewModel and conversations
 * through ChatViewModel. The signed-in user from InicioViewModel decides which professional card
 * offers unlinking. Unlinking passes through a confirmation dialog, whose open state is the chosen
 * Nutriologo. Success messages from PacientesViewModel appear as a snackbar, after which the
 * user's data is reloaded and the message cleared. The three list composables below hold no state;
 * they only render the data and callbacks they are given.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.datos.modelos.Consulta
import com.zenvanex.app.datos.modelos.Conversacion
import com.zenvanex.app.datos.modelos.Nutriologo
import com.zenvanex.app.navegacion.Rutas
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.ChatViewModel
import com.zenvanex.app.ui.viewmodels.InicioViewModel
import com.zenvanex.app.ui.viewmodels.PacientesViewModel

@Composable
fun PantallaAsesoria(
    navController: NavHostController,
    viewModel: PacientesViewModel = hiltViewModel(),
    chatViewModel: ChatViewModel = hiltViewModel(),
    inicioViewModel: InicioViewModel = hiltViewModel()
) {
    // Tab index 0, 1 or 2, matched by the when further down. It is kept with remember, not
    // rememberSaveable, so it returns to the first tab when this composable leaves composition or
    // the activity is recreated.
    var tabSeleccionada by remember { mutableIntStateOf(0) }
    val snackbarHostState = remember { SnackbarHostState() }
    // The user's nutriologo_id is passed to ListaProfesionales and decides which card shows
    // Desvincular instead of Vincular.
    val usuario = inicioViewModel.usuario
    // When this is non-null the confirmation dialog is shown. onDesvincular sets it, and
    // confirming, cancelling or dismissing sets it back to null.
    var nutriologoParaDesvincular by remember { mutableStateOf<Nutriologo?>(null) }

    // Keyed on the uid, so it runs again whenever the uid changes, including a change to null. In
    // that case the patient data held by the view model is cleared.
    LaunchedEffect(usuario?.uid) {
        if (usuario == null) {
            viewModel.limpiarDatos()
        }
    }

    // The Unit key makes these loads run once each time the screen enters composition, not on
    // every recomposition. Only the professionals list has a retry button to load again.
    LaunchedEffect(Unit) {
        viewModel.cargarNutriologos()
        viewModel.cargarConsultas()
        chatViewModel.cargarConversaciones()
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, so the reload and the
    // reset wait until then. Setting the message to null changes the key, which relaunches this
    // effect, and with null it does nothing.
    LaunchedEffect(viewModel.mensajeExito) {
        viewModel.mensajeExito?.let { mensaje ->
            snackbarHostState.showSnackbar(mensaje)
            // Reloads the user so that nutriologo_id, and with it the Vincular/Desvincular
            // buttons, matches the state after the operation.
            inicioViewModel.cargarDatos()
            viewModel.mensajeExito = null
        }
    }

    if (nutriologoParaDesvincular != null) {
        // The chosen Nutriologo only supplies the name in the text. desvincularDeNutriologo takes
        // no argument, and the dialog closes right away without waiting for its result.
        AlertDialog(
            onDismissRequest = { nutriologoParaDesvincular = null },
            title = { Text("Cancelar asesoría") },
            text = {
                Text("¿Estás seguro de que deseas cancelar la asesoría con ${nutriologoParaDesvincular?.nombre}? Ya no aparecerás en su lista de pacientes.")
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.desvincularDeNutriologo()
                        nutriologoParaDesvincular = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Red)
                ) { Text("Confirmar") }
            },
            dismissButton = {
                TextButton(onClick = { nutriologoParaDesvincular = null }) { Text("Cancelar") }
            }
        )
    }

    // The content Column applies the Scaffold's padding so the list is not drawn under the title
    // or the bottom bar.
    Scaffold(
        topBar = { Text("Asesoría", modifier = Modifier.padding(20.dp), fontWeight = FontWeight.Bold) },
        bottomBar = { BarraInferior(navController, "asesoria") },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = grisFondo
    ) { relleno ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(relleno)
                .padding(horizontal = 20.dp)
        ) {
            TabRow(
                selectedTabIndex = tabSeleccionada,
                containerColor = Color.Transparent,
                contentColor = rosaPrincipal,
                indicator = { tabPositions ->
                    if (tabSeleccionada < tabPositions.size) {
                        // The index is checked against tabPositions.size first, because indexing
                        // past the end of the list would throw.
                        TabRowDefaults.SecondaryIndicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[tabSeleccionada]),
                            color = rosaPrincipal,
                            height = 4.dp
                        )
                    }
                },
                divider = {}
            ) {
                Tab(
                    selected = tabSeleccionada == 0,
                    onClick = { tabSeleccionada = 0 },
                    text = { Text("Asesores", fontWeight = if(tabSeleccionada == 0) FontWeight.Bold else FontWeight.Normal) }
                )
                Tab(
                    selected = tabSeleccionada == 1,
                    onClick = { tabSeleccionada = 1 },
                    text = { Text("Mis Citas", fontWeight = if(tabSeleccionada == 1) FontWeight.Bold else FontWeight.Normal) }
                )
                Tab(
                    selected = tabSeleccionada == 2,
                    onClick = { tabSeleccionada = 2 },
                    text = { Text("Mis Chats", fontWeight = if(tabSeleccionada == 2) FontWeight.Bold else FontWeight.Normal) }
                )
            }

            when (tabSeleccionada) {
                0 -> {
                    // Checks run in order: loading, then error, then empty, then the list. A
                    // non-null error therefore hides the list even when nutriologos still holds
                    // entries.
                    if (viewModel.cargando) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = rosaPrincipal)
                        }
                    } else if (viewModel.error != null) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                AlertaNourish(mensaje = viewModel.error)
                                Spacer(Modifier.height(16.dp))
                                // Retry reloads only the professionals, not the appointments or
                                // the conversations.
                                Button(onClick = { viewModel.cargarNutriologos() }, shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal)) { Text("Reintentar") }
                            }
                        }
                    } else if (viewModel.nutriologos.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(
                                    imageVector = Icons.Default.Groups,
                                    contentDescription = null,
                                    modifier = Modifier.size(64.dp),
                                    tint = Color.LightGray
                                )
                                Spacer(Modifier.height(16.dp))
                                Text(text = "No hay profesionales disponibles aún", color = Color.Gray, fontWeight = FontWeight.Bold)
                            }
                        }
                    } else {
                        // A null professional id becomes an empty string, both for the chat route
                        // and for vincularConNutriologo.
                        ListaProfesionales(
                            nutriologos = viewModel.nutriologos,
                            idMiNutriologo = usuario?.nutriologo_id,
                            onChat = { nutri -> navController.navigate(Rutas.chat(nutri.id ?: "", nutri.nombre)) },
                            onVincular = { nutri -> viewModel.vincularConNutriologo(nutri.id ?: "") },
                            onDesvincular = { nutri -> nutriologoParaDesvincular = nutri }
                        )
                    }
                }
                // This tab has no loading, error or empty state. An empty list shows a blank area
                // under the tabs.
                1 -> {
                    // Pestaña de Mis Citas
                    ListaCitas(consultas = viewModel.consultas)
                }
                2 -> {
                    // The chat route is built from the conversation's user uid, with an empty
                    // string when it is null, and from that user's full name.
                    ListaConversaciones(conversaciones = chatViewModel.conversaciones, onClick = { conv -> navController.navigate(Rutas.chat(conv.usuario.uid ?: "", conv.usuario.nombreCompleto)) })
                }
            }
        }
    }
}

/**
 * Renders one card per professional with a Chat button and either a link or an unlink action.
 * Every action is passed back to the caller through the callbacks.
 */
@Composable
fun ListaProfesionales(
    nutriologos: List<Nutriologo>,
    idMiNutriologo: String?,
    onChat: (Nutriologo) -> Unit,
    onVincular: (Nutriologo) -> Unit,
    onDesvincular: (Nutriologo) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(nutriologos) { nutri ->
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = nutri.nombre, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { onChat(nutri) }) { Text("Chat") }
                        // Solo se puede desvincular del nutriólogo actualmente asignado
                        if (idMiNutriologo != null && idMiNutriologo == nutri.id) {
                            TextButton(onClick = { onDesvincular(nutri) }) { Text("Desvincular") }
                        } else {
                            Button(
                                onClick = { onVincular(nutri) },
                                colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal)
                            ) { Text("Vincular") }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each appointment card shows Consulta.toString(), so what appears depends entirely on that type's
 * toString.
 */
@Composable
fun ListaCitas(consultas: List<Consulta>) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(consultas) { consulta ->
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Text(text = consulta.toString(), modifier = Modifier.padding(16.dp))
            }
        }
    }
}

/**
 * The whole card is clickable and passes its Conversacion to onClick. Only the other participant's
 * full name is shown.
 */
@Composable
fun ListaConversaciones(
    conversaciones: List<Conversacion>,
    onClick: (Conversacion) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(conversaciones) { conv ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(conv) },
                shape = RoundedCornerShape(16.dp)
            ) {
                Text(
                    text = conv.usuario.nombreCompleto,
                    modifier = Modifier.padding(16.dp),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
