/*
 * Renders a one-to-one conversation with the user whose id is passed in, reading all of its state
 * from ChatViewModel: the messages, the draft text, the sending flag, the error and the current
 * user's id. On entering composition the screen asks the view model to load the history and then
 * to start listening for new messages, so the list updates without user action. The bottom bar
 * edits the draft held in the view model and hands the other user's id to enviarMensaje.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.ChatViewModel

/**
 * Conversación con otro usuario: los mensajes propios van a la derecha, en rosa, y se refrescan
 * con la escucha periódica del ViewModel.
 */
@Composable
fun PantallaChat(
    navController: NavHostController,
    otroUsuarioId: String,
    nombre: String,
    viewModel: ChatViewModel = hiltViewModel()
) {
    // Keyed on otroUsuarioId: if the screen is reused for another conversation, the running effect
    // is cancelled and both calls run again for the new id. Recompositions with the same id do not
    // repeat them. The one-time load is requested before the listener is started.
    LaunchedEffect(otroUsuarioId) {
        viewModel.cargarMensajes(otroUsuarioId)
        viewModel.iniciarEscuchaMensajes(otroUsuarioId)
    }

    Scaffold(
        topBar = { EncabezadoApp(nombre, true) { navController.popBackStack() } },
        bottomBar = {
            Row(Modifier.fillMaxWidth().background(Color.White).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The draft lives in the view model rather than in remembered state, so whatever
                // enviarMensaje does with it shows here directly.
                OutlinedTextField(
                    value = viewModel.textoMensaje,
                    onValueChange = { viewModel.textoMensaje = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Escribe un mensaje...") },
                    shape = RoundedCornerShape(24.dp)
                )
                // Disabled while the view model reports enviando, so taps during a send are
                // ignored.
                IconButton(onClick = { viewModel.enviarMensaje(otroUsuarioId) }, enabled = !viewModel.enviando) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Enviar", tint = rosaPrincipal)
                }
            }
        },
        containerColor = grisFondo
    ) { relleno ->
        Column(Modifier.fillMaxSize().padding(relleno).padding(horizontal = 16.dp)) {
            AlertaNourish(mensaje = viewModel.error)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxSize()) {
                // Items are not keyed, so rows are matched by position. A message counts as the
                // user's own when its emisor_id equals miUsuarioId, and that choice sets both its
                // alignment and its colors.
                items(viewModel.mensajes) { mensaje ->
                    val propio = mensaje.emisor_id == viewModel.miUsuarioId
                    Box(Modifier.fillMaxWidth(), contentAlignment = if (propio) Alignment.CenterEnd else Alignment.CenterStart) {
                        Text(
                            mensaje.contenido,
                            color = if (propio) Color.White else azulOscuro,
                            modifier = Modifier
                                .widthIn(max = 280.dp)
                                .background(if (propio) rosaPrincipal else Color.White, RoundedCornerShape(16.dp))
                                .padding(12.dp)
                        )
                    }
                }
            }
        }
    }
}
