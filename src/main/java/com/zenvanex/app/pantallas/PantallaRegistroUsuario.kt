/*
 * Renders the patient sign-up form and connects it to the injected RegistroViewModel. Each text
 * field reads a property of the view model and writes the typed text straight back into it, so the
 * view model holds the form data and the screen itself keeps only the privacy-notice checkbox.
 * Pressing the button clears focus and calls registrar with the role "paciente". While the view
 * model's cargando flag is true, every field and the button are disabled and a spinner replaces
 * the label. The view model's error text feeds the alert, and once registroExitoso becomes true a
 * keyed effect navigates to "inicio". The back action and the login link leave the screen by
 * popping or replacing its back-stack entry.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.clickableSimple
import com.zenvanex.app.componentes.CampoNourishPremium
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.RegistroViewModel

/**
 * Entry point for the registration destination. By default the view model is the Hilt instance
 * tied to the current ViewModelStoreOwner, which under Navigation Compose is the back-stack entry,
 * so the argument only needs passing to substitute another instance.
 */
@Composable
fun PantallaRegistroUsuario(
    navController: NavHostController,
    viewModel: RegistroViewModel = hiltViewModel()
) {
    // ==========================================
    // VARIABLES DE INTERFAZ LOCALES DE JETPACK COMPOSE
    // ==========================================
    var avisoAceptado by remember { mutableStateOf(false) }
    // One focus manager serves all the IME callbacks below: Next on each field moves focus one
    // step down, and Done on the last field clears focus.
    val focusManager = LocalFocusManager.current

    // Keyed on the success flag, so the block runs on first composition and again each time the
    // flag's value changes. It navigates only when it reads true; reading false does nothing.
    LaunchedEffect(viewModel.registroExitoso) {
        if (viewModel.registroExitoso) {
            // Goes to "inicio" and pops entries up to and including "login" when that route is on
            // the stack, which also removes this form if it sits above login, so Back from home
            // returns to neither.
            navController.navigate("inicio") {
                popUpTo("login") { inclusive = true }
            }
        }
    }

    Scaffold(
        topBar = {
            EncabezadoApp(titulo = "Registro de Usuario", mostrarVolver = true) {
                // popBackStack returns false when there is nothing to pop, for example when this
                // screen is the only entry. In that case it navigates to "login" and drops this
                // screen's entry, so Back from login cannot reopen the form.
                if (!navController.popBackStack()) { navController.navigate("login") { popUpTo("registro_usuario") { inclusive = true } } }
            }
        },
        containerColor = Color.White
    ) { relleno ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(relleno)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Crea tu Cuenta en Nourish",
                color = AzulOscuro,
                fontSize = 26.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )

            Text(
                text = "Empecemos tu transformación de salud hoy",
                modifier = Modifier.padding(top = 4.dp, bottom = 28.dp),
                color = Color.Gray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // This inner column stacks the six inputs left-aligned with a fixed 16 dp gap, while
            // the outer column centres the titles. Every field has habilitado tied to !cargando,
            // so the values cannot be edited while that flag is true.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Nombres
                CampoNourishPremium(
                    valor = viewModel.nombres,
                    alCambiar = { viewModel.nombres = it },
                    etiqueta = "Nombres",
                    marcador = "Ej. Daniela",
                    icono = Icons.Default.Person,
                    esClave = false,
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // Apellido P
                CampoNourishPremium(
                    valor = viewModel.apellidoPaterno,
                    alCambiar = { viewModel.apellidoPaterno = it },
                    etiqueta = "Apellido Paterno",
                    marcador = "Ej. Pérez",
                    icono = Icons.Default.PersonOutline,
                    esClave = false,
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // Apellido M
                CampoNourishPremium(
                    valor = viewModel.apellidoMaterno,
                    alCambiar = { viewModel.apellidoMaterno = it },
                    etiqueta = "Apellido Materno",
                    marcador = "Ej. García",
                    icono = Icons.Default.PersonOutline,
                    esClave = false,
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // Email
                CampoNourishPremium(
                    valor = viewModel.email,
                    alCambiar = { viewModel.email = it },
                    etiqueta = "Correo Electrónico",
                    marcador = "ejemplo@correo.com",
                    icono = Icons.Default.Email,
                    esClave = false,
                    habilitado = !viewModel.cargando,
                    tipoTeclado = KeyboardType.Email,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // Contraseña
                CampoNourishPremium(
                    valor = viewModel.clave,
                    alCambiar = { viewModel.clave = it },
                    etiqueta = "Contraseña",
                    marcador = "Mínimo 6 caracteres",
                    icono = Icons.Default.Lock,
                    esClave = true,
                    habilitado = !viewModel.cargando,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // Confirmar Contraseña
                CampoNourishPremium(
                    valor = viewModel.confirmarClave,
                    alCambiar = { viewModel.confirmarClave = it },
                    etiqueta = "Confirmar Contraseña",
                    marcador = "Repite tu contraseña",
                    icono = Icons.Default.LockReset,
                    esClave = true,
                    habilitado = !viewModel.cargando,
                    accionIme = ImeAction.Done,
                    alObtenerImpulso = { focusManager.clearFocus() }
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // CHECKBOX DE AVISO DE PRIVACIDAD
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox state lives only in this composable, not in the view model.
                // Together with cargando, it is the only gate on the submit button: while it is
                // unchecked the button stays disabled, whatever the fields contain.
                Checkbox(
                    checked = avisoAceptado,
                    onCheckedChange = { avisoAceptado = it },
                    colors = CheckboxDefaults.colors(checkedColor = RosaPrincipal)
                )
                // The sentence is split into two Text nodes so that only the second part is
                // tappable. The trailing space in this string keeps the two parts apart on screen.
                Text("He leído y acepto el ", color = Color.Gray, fontSize = 13.sp)
                Text(
                    text = "Aviso de Privacidad",
                    color = RosaPrincipal,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickableSimple {
                        // Pushes the privacy-notice destination on top of this screen without
                        // popping anything, so Back from the notice returns to this route.
                        navController.navigate("aviso_privacidad")
                    }
                )
            }

            // Below this spacer the alert shows viewModel.error, and the button's onClick clears
            // focus before calling registrar with the fixed role "paciente". The screen itself
            // checks none of the fields and hands over the values only through the view model's
            // properties.
            Spacer(modifier = Modifier.height(20.dp))

            // Alerta Error Dinámica
            AlertaNourish(mensaje = viewModel.error)

            // Botón Registrar
            Button(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.registrar("paciente")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                enabled = avisoAceptado && !viewModel.cargando,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = RosaPrincipal),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
            ) {
                // While cargando is true, the button is disabled and shows a 24 dp white spinner
                // instead of its label. A second tap therefore cannot start another registrar call
                // until the flag returns to false.
                if (viewModel.cargando) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp) }
                else { Text("CREAR CUENTA", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp) }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Footer link for users who already have an account. The 32 dp bottom padding keeps it
            // clear of the end of the scroll area.
            Row(modifier = Modifier.padding(bottom = 32.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "¿Ya tienes una cuenta?", color = Color.Gray, fontSize = 14.sp)
                // Unlike the header's back action, this link always navigates to "login" without
                // first trying popBackStack. It also removes this screen's entry, so the form is
                // never left on the back stack behind login.
                TextButton(onClick = { navController.navigate("login") { popUpTo("registro_usuario") { inclusive = true } } }) {
                    Text(text = "Inicia sesión", color = RosaPrincipal, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
