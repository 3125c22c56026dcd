/*
 * Builds the login screen as one scrollable column over a gradient, with all form state read from
 * and written to LoginViewModel. Typing writes straight back into viewModel.email and
 * viewModel.clave, the main button calls iniciarSesion, and the view model's cargando flag is
 * passed to both text fields and to the button, whose label gives way to a spinner while it is
 * true. When loginExitoso becomes true, an effect moves to "inicio" and drops "login" from the
 * back stack. The bottom row opens "registrarse_como", and a private helper draws the round letter
 * badges.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.R
import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.CampoTextoElegante
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.BlancoPuro
import com.zenvanex.app.ui.theme.GrisClaro
import com.zenvanex.app.ui.theme.RosaClaro
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.LoginViewModel

/**
 * When no view model is passed, hiltViewModel supplies one, so a caller can hand in its own
 * instance instead.
 */
@Composable
fun PantallaLogin(
    navController: NavHostController,
    viewModel: LoginViewModel = hiltViewModel()
) {

    // The effect is keyed on loginExitoso, so it restarts only when that value changes. It
    // navigates once per change from false to true, and also on first composition if the flag is
    // already true.
    LaunchedEffect(viewModel.loginExitoso) {
        if (viewModel.loginExitoso) {
            // popUpTo("login") with inclusive = true removes the login entry itself, so pressing
            // back on "inicio" does not return to this screen.
            navController.navigate("inicio") { popUpTo("login") { inclusive = true } }
        }
    }

    // The background fades from RosaClaro at 30% opacity at the top to BlancoPuro at the bottom.
    // TopStart alignment does not affect layout here because the column fills the whole box.
    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(RosaClaro.copy(alpha = 0.3f), BlancoPuro))), contentAlignment = Alignment.TopStart) {
        // verticalScroll comes before padding, so the 32dp side padding sits inside the scrolled
        // content. This keeps the form reachable on short screens.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(80.dp))

            Surface(
                modifier = Modifier.size(84.dp),
                shape = CircleShape, color = BlancoPuro, shadowElevation = 2.dp
            ) {
                Icon(painter = painterResource(id = R.drawable.logonourish), contentDescription = "Logo", tint = RosaPrincipal, modifier = Modifier.padding(16.dp))
            }

            Spacer(modifier = Modifier.height(32.dp))
            Text("Nourish", color = AzulOscuro, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp)
            Text("Tu salud, con elegancia.", color = Color.Gray, fontSize = 16.sp, fontWeight = FontWeight.Light)

            Spacer(modifier = Modifier.height(48.dp))

            // The arguments are positional. The fifth is false here and true for the password
            // field below. The last is the same cargando flag that disables the button.
            CampoTextoElegante(viewModel.email, { viewModel.email = it }, "Correo Electrónico", Icons.Default.Email, false, viewModel.cargando)
            Spacer(modifier = Modifier.height(20.dp))
            CampoTextoElegante(viewModel.clave, { viewModel.clave = it }, "Contraseña", Icons.Default.Lock, true, viewModel.cargando)

            Spacer(modifier = Modifier.height(12.dp))

            
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = { }) { Text("¿Olvidaste tu contraseña?", color = Color.Gray, fontSize = 12.sp, textDecoration = TextDecoration.Underline) }
            }

            Spacer(modifier = Modifier.height(24.dp))
            // The error from the view model is shown directly above the submit button, between the
            // forgot-password row and the button.
            AlertaNourish(viewModel.error)

            // enabled = !cargando blocks repeat taps while a login attempt is in progress, so
            // iniciarSesion cannot be started twice from this button.
            Button(
                onClick = { viewModel.iniciarSesion() },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = !viewModel.cargando,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = RosaPrincipal),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
            ) {
                // The 24dp spinner fits inside the 56dp button, so the button keeps its height
                // when the label is swapped out.
                if (viewModel.cargando) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                else Text("INGRESAR", fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)
            }

            Spacer(modifier = Modifier.height(40.dp))

            Text("O entra con", color = Color.LightGray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(20.dp))

            // ===============================================
            // BOTONES SOCIALES
            // ===============================================
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each badge gets its own letter and its own colour, which is passed through to
                // the text.
                IconoRedSocialMinimal("G", Color(0xFFDB4437))
                IconoRedSocialMinimal("f", Color(0xFF1877F2))
                IconoRedSocialMinimal("\uf8ff", Color.Black)
            }

            Spacer(modifier = Modifier.height(40.dp))

            Row(modifier = Modifier.padding(bottom = 32.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text("¿Nuevo por aquí?", color = Color.Gray, fontSize = 14.sp)
                // This navigates without popUpTo, so login stays on the back stack and pressing
                // back returns here.
                TextButton(onClick = { navController.navigate("registrarse_como") }) { Text("REGISTRARSE", color = RosaPrincipal, fontWeight = FontWeight.Bold, fontSize = 14.sp, letterSpacing = 0.5.sp) }
            }
        }
    }
}

/**
 * Draws a 44dp white circle with a 1dp GrisClaro border. The given text is centred inside it at
 * 18sp in the given colour.
 */
@Composable
private fun IconoRedSocialMinimal(letra: String, color: Color) {
    Surface(
        modifier = Modifier.size(44.dp),
        shape = CircleShape,
        color = BlancoPuro,
        border = BorderStroke(1.dp, GrisClaro)
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(text = letra, color = color, fontSize = 18.sp, fontWeight = FontWeight.Black)
        }
    }
}
