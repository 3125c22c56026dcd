/*
 * Renders a scrollable sign-up form for a nutrition specialist. The field values, loading flags,
 * error text and success flag all live in the injected RegistroViewModel, and each field writes
 * its value straight back into it. The only local state is the privacy-notice checkbox, which
 * gates the submit button. Submitting calls registrar with the "nutriologo" string, and a
 * LaunchedEffect watching registroExitoso moves to "inicio". The cédula lookup has its own button
 * and busy flag, and the submit button's enabled check does not depend on that lookup.
 */
package com.zenvanex.app.pantallas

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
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
import com.zenvanex.app.componentes.CampoNourishPremium
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.componentes.clickableSimple
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.GrisClaro
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.RegistroViewModel

/**
 * By default the view model comes from hiltViewModel, so the form values are held by a ViewModel
 * rather than by this composable. Recomposition therefore re-reads them from the view model each
 * time instead of resetting them.
 */
@Composable
fun PantallaRegistroEspecialista(navController: NavHostController, viewModel: RegistroViewModel = hiltViewModel()) {
    // This is held with remember, not in the view model, so it lives only as long as this
    // composition does. It is one of the two conditions that enable the submit button.
    var avisoAceptado by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Keyed on registroExitoso, the effect restarts whenever the flag changes. The inner check is
    // still needed because the effect also runs on first composition, when the flag is false.
    // Popping up to "login" inclusive drops login and every entry above it, so pressing back from
    // "inicio" cannot return to this form.
    LaunchedEffect(viewModel.registroExitoso) {
        if (viewModel.registroExitoso) {
            navController.navigate("inicio") { popUpTo("login") { inclusive = true } }
        }
    }

    // The Scaffold's content padding is applied before verticalScroll, so the scrolling area
    // starts below the top bar. The 24/20 dp padding is applied after the scroll, so it sits
    // inside the scrolled content.
    Scaffold(
        topBar = { 
            EncabezadoApp("Registro de Nutriólogo", true) { 
                // Sin pantalla previa en la pila, se vuelve al login
                if (!navController.popBackStack()) {
                    // Popping up to "registro_especialista" inclusive removes this screen's own
                    // entry. As a result, back from the login screen does not reopen the form.
                    navController.navigate("login") { popUpTo("registro_especialista") { inclusive = true } }
                }
            } 
        },
        containerColor = Color.White
    ) { relleno ->
        Column(modifier = Modifier.fillMaxSize().padding(relleno).verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The outer column centres these headings horizontally, while the inner field column
            // below overrides this with start alignment.
            Text("Registro de Especialista", color = AzulOscuro, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
            Text("Ofrece tu asesoría profesional en Nourish", modifier = Modifier.padding(top = 4.dp, bottom = 28.dp), color = Color.Gray, fontSize = 14.sp, textAlign = TextAlign.Center)

            // The 16 dp spacedBy places a uniform gap between consecutive fields, so none of them
            // needs its own spacer.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
                // Every personal field is disabled while cargando is true, which freezes its input
                // during a registration request. Each field's ImeAction.Next moves focus to the
                // next field below, chaining through the form from top to bottom.
                CampoNourishPremium(
                    valor = viewModel.nombres, 
                    alCambiar = { viewModel.nombres = it }, 
                    etiqueta = "Nombres", 
                    marcador = "Tu nombre", 
                    icono = Icons.Default.Person, 
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )
                
                CampoNourishPremium(
                    valor = viewModel.apellidoPaterno, 
                    alCambiar = { viewModel.apellidoPaterno = it }, 
                    etiqueta = "Apellido Paterno", 
                    marcador = "Paterno", 
                    icono = Icons.Default.PersonOutline, 
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                CampoNourishPremium(
                    valor = viewModel.apellidoMaterno, 
                    alCambiar = { viewModel.apellidoMaterno = it }, 
                    etiqueta = "Apellido Materno", 
                    marcador = "Materno", 
                    icono = Icons.Default.PersonOutline, 
                    habilitado = !viewModel.cargando,
                    mayusculas = KeyboardCapitalization.Words,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // KeyboardType.Email only changes the soft keyboard layout. No format check
                // happens in this composable.
                CampoNourishPremium(
                    valor = viewModel.email, 
                    alCambiar = { viewModel.email = it }, 
                    etiqueta = "Correo Electrónico", 
                    marcador = "ejemplo@correo.com", 
                    icono = Icons.Default.Email, 
                    habilitado = !viewModel.cargando, 
                    tipoTeclado = KeyboardType.Email,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )
                
                // Both password fields pass esClave = true. Their values go to the view model
                // separately, and no comparison between them is made here.
                CampoNourishPremium(
                    valor = viewModel.clave, 
                    alCambiar = { viewModel.clave = it }, 
                    etiqueta = "Contraseña", 
                    marcador = "••••••••", 
                    icono = Icons.Default.Lock, 
                    esClave = true, 
                    habilitado = !viewModel.cargando,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )

                CampoNourishPremium(
                    valor = viewModel.confirmarClave, 
                    alCambiar = { viewModel.confirmarClave = it }, 
                    etiqueta = "Confirmar Contraseña", 
                    marcador = "••••••••", 
                    icono = Icons.Default.LockReset, 
                    esClave = true, 
                    habilitado = !viewModel.cargando,
                    accionIme = ImeAction.Next,
                    alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                )
            }

            // The divider separates the personal section above from the professional section
            // below.
            HorizontalDivider(modifier = Modifier.padding(vertical = 28.dp), color = GrisClaro)

            Text("Información Profesional", modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp), color = AzulOscuro, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)

            // Bottom alignment lines up the 54 dp button with the lower edge of the field box
            // rather than with its top.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // weight(1f) gives the field all the row width left over after the button and the
                // 12 dp gap.
                Box(modifier = Modifier.weight(1f)) {
                    // Unlike the other fields, this one is enabled according to buscandoCedula
                    // rather than cargando. A lookup in progress therefore locks the value being
                    // checked.
                    CampoNourishPremium(
                        valor = viewModel.cedula, 
                        alCambiar = { viewModel.cedula = it }, 
                        etiqueta = "Cédula Profesional", 
                        marcador = "Ej. 12345678", 
                        icono = Icons.Default.Badge, 
                        habilitado = !viewModel.buscandoCedula, 
                        tipoTeclado = KeyboardType.Number,
                        accionIme = ImeAction.Next,
                        alObtenerImpulso = { focusManager.moveFocus(FocusDirection.Down) }
                    )
                }
                // Focus is cleared first so the keyboard closes before the lookup starts. The
                // button stays disabled for a blank value, so an empty or whitespace-only entry
                // such as "   " cannot trigger buscarCedula.
                Button(
                    onClick = { 
                        focusManager.clearFocus()
                        viewModel.buscarCedula() 
                    }, 
                    modifier = Modifier.height(54.dp), 
                    enabled = !viewModel.buscandoCedula && viewModel.cedula.isNotBlank(), 
                    shape = RoundedCornerShape(16.dp), 
                    colors = ButtonDefaults.buttonColors(containerColor = AzulOscuro)
                ) {
                    // While the lookup runs, a 20 dp spinner replaces the icon and label. The
                    // fixed 54 dp height keeps the row from changing size.
                    if (viewModel.buscandoCedula) {
                        CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Search, "Validar", Modifier.size(18.dp))
                            Spacer(Modifier.width(4.dp))
                            Text("Validar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // This is the last field in the focus chain. Its Done action clears focus instead of
            // moving it, which ends keyboard navigation there.
            CampoNourishPremium(
                valor = viewModel.profesion, 
                alCambiar = { viewModel.profesion = it }, 
                etiqueta = "Tipo de Cédula (Especialidad / Profesión)", 
                marcador = "Licenciatura en Nutrición...", 
                icono = Icons.AutoMirrored.Filled.Article, 
                habilitado = !viewModel.cargando, 
                accionIme = ImeAction.Done,
                alObtenerImpulso = { focusManager.clearFocus() }
            )

            Spacer(Modifier.height(24.dp))

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Toggling the checkbox only changes local state and does not call into the view
                // model.
                Checkbox(checked = avisoAceptado, onCheckedChange = { avisoAceptado = it }, colors = CheckboxDefaults.colors(checkedColor = RosaPrincipal))
                Text("He leído y acepto el ", color = Color.Gray, fontSize = 13.sp)
                // The notice route is pushed on top of this screen, so returning from it pops back
                // here.
                Text("Aviso de Privacidad", modifier = Modifier.clickableSimple { navController.navigate("aviso_privacidad") }, color = RosaPrincipal, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }

            Spacer(Modifier.height(20.dp))

            // The error text is read from the view model on every recomposition, so the alert
            // changes whenever viewModel.error changes.
            AlertaNourish(mensaje = viewModel.error)

            // Enabled requires both avisoAceptado and !cargando. For example, checked with
            // cargando true gives disabled, which blocks a second submission while one is in
            // flight. Unchecked gives disabled regardless of the other state.
            Button(
                onClick = { 
                    focusManager.clearFocus()
                    viewModel.registrar("nutriologo") 
                },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = avisoAceptado && !viewModel.cargando,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = RosaPrincipal),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
            ) {
                // A spinner replaces the label while the request runs, inside the same 54 dp
                // full-width button.
                if (viewModel.cargando) {
                    CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("FINALIZAR REGISTRO", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
                }
            }

            // This trailing space leaves room below the submit button when the form is scrolled to
            // its end.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
