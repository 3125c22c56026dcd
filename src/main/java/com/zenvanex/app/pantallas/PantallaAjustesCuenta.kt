/*
 * Builds the account settings screen. It shows a back-navigating scaffold, a spinner while the
 * profile loads, and then a scrollable form. The form's three name fields write straight into
 * PerfilViewModel, a dark card shows the email and role read-only, and a save button calls
 * guardarCambios. The screen keeps no state of its own: it reads cargando, guardando, error and
 * exito from the view model. A LaunchedEffect keyed on exito shows a snackbar once and then clears
 * the flag. InfoRow draws one icon, label and value line for the read-only card.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.CampoNourishPremium
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.componentes.TipoAlerta
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.PerfilViewModel

@Composable
fun PantallaAjustesCuenta(
    navController: NavHostController,
    viewModel: PerfilViewModel = hiltViewModel()
) {
    // remember keeps one host across recompositions, so a snackbar already showing is not dropped
    // when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    // The effect restarts each time exito changes. When it becomes true, showSnackbar suspends
    // until the snackbar is dismissed or times out, and only then is the flag cleared.
    LaunchedEffect(viewModel.exito) {
        if (viewModel.exito) {
            snackbarHostState.showSnackbar("Perfil actualizado con éxito")
            // Clearing the flag also hides the inline success alert below, so that alert stays
            // visible only as long as the snackbar does.
            viewModel.exito = false // Resetear para evitar que se dispare de nuevo
        }
    }

    Scaffold(
        topBar = {
            EncabezadoApp(
                titulo = "Información Personal",
                mostrarVolver = true,
                alVolver = { navController.popBackStack() }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = grisFondo
    ) { relleno ->
        if (viewModel.cargando) {
            // The scaffold padding keeps the spinner centred in the area below the top bar.
            Box(Modifier.fillMaxSize().padding(relleno), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = rosaPrincipal)
            }
        } else {
            // Modifier order matters here. Scaffold padding comes before verticalScroll, so the
            // scroll viewport starts below the top bar. The 24.dp padding comes after it, so that
            // margin is part of the scrolled content and moves with it.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(relleno)
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // --- PERFIL AVATAR GRANDE ---
                Box(
                    Modifier
                        .size(100.dp)
                        .background(rosaPrincipal.copy(alpha = 0.1f), CircleShape),
                    Alignment.Center
                ) {
                    // Takes the first character of nombres as typed, without changing its case.
                    // "Ana" shows "A" and "ana" shows "a", while an empty name falls back to "D".
                    val inicial = viewModel.nombres.firstOrNull()?.toString() ?: "D"
                    Text(
                        text = inicial,
                        color = rosaPrincipal,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }

                Spacer(Modifier.height(32.dp))

                // --- SECCIÓN: ACTUALIZAR NOMBRES ---
                TarjetaNourish {
                    Text(
                        "DATOS EDITABLES",
                        color = Color.Gray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.sp
                    )
                    Spacer(Modifier.height(20.dp))
                    
                    // Each field gets the current value plus a setter lambda, so edits land in the
                    // view model at once. Nothing is persisted until the save button calls
                    // guardarCambios.
                    CampoNourishPremium(
                        viewModel.nombres, { viewModel.nombres = it }, "Nombres", "Tu nombre", Icons.Default.Person
                    )
                    Spacer(Modifier.height(16.dp))
                    // These two fields pass no icon argument, unlike the Nombres field.
                    CampoNourishPremium(
                        viewModel.apellidoPaterno, { viewModel.apellidoPaterno = it }, "Apellido Paterno", "Paterno"
                    )
                    Spacer(Modifier.height(16.dp))
                    CampoNourishPremium(
                        viewModel.apellidoMaterno, { viewModel.apellidoMaterno = it }, "Apellido Materno", "Materno"
                    )
                }

                Spacer(Modifier.height(24.dp))

                // --- SECCIÓN: INFO DE CUENTA (READ-ONLY) ---
                TarjetaNourish(color = azulOscuro) {
                    Text(
                        "INFORMACIÓN DE CUENTA",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.sp
                    )
                    Spacer(Modifier.height(16.dp))
                    InfoRow(Icons.Default.Email, "Correo", viewModel.email)
                    Spacer(Modifier.height(12.dp))
                    // Only the first character is capitalised, so "admin" becomes "Admin" and an
                    // empty role stays empty.
                    InfoRow(Icons.Default.VerifiedUser, "Rol de usuario", viewModel.rol.replaceFirstChar { it.uppercase() })
                }

                Spacer(Modifier.height(24.dp))

                // The error text is passed on every recomposition, and AlertaNourish decides what
                // to render for it.
                AlertaNourish(mensaje = viewModel.error)
                // The inline success alert mirrors exito, so it disappears when the LaunchedEffect
                // resets the flag.
                if (viewModel.exito) AlertaNourish("Perfil actualizado con éxito", TipoAlerta.EXITO)

                // The button is disabled while guardando is true, so a second tap cannot start
                // another save while one is in progress.
                Button(
                    onClick = { viewModel.guardarCambios() },
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    enabled = !viewModel.guardando,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal)
                ) {
                    // A 24.dp white spinner replaces the label during saving and fits inside the
                    // 56.dp button height.
                    if (viewModel.guardando) CircularProgressIndicator(Modifier.size(24.dp), color = Color.White)
                    else Text("GUARDAR CAMBIOS", fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
                }
                
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Its white text and icon tints only read well on a dark background like the azulOscuro card.
 */
@Composable
private fun InfoRow(icono: ImageVector, etiqueta: String, valor: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon gets a null content description because the label text beside it already
        // carries the meaning.
        Icon(icono, null, modifier = Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.7f))
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.Start) {
            Text(etiqueta, fontSize = 10.sp, color = Color.White.copy(alpha = 0.5f), fontWeight = FontWeight.Bold)
            Text(valor, fontSize = 15.sp, color = Color.White, fontWeight = FontWeight.Medium)
        }
    }
}
