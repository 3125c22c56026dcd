/*
 * Builds the Recetas tab: a title, a three-tab row, animated tab content and the bottom bar.
 * PantallaPlatillos owns the selected tab index and a pending recipe as remembered state and hands
 * both, with the three view models, to ContenidoPestanas, which draws each tab's body. The search,
 * diary and equivalences views each read their state from one view model and send user actions
 * back through its methods.
 */
package com.zenvanex.app.pantallas

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.datos.modelos.Comida
import com.zenvanex.app.datos.modelos.MomentoComida
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.colorCalorias
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.AlimentosViewModel
import com.zenvanex.app.ui.viewmodels.ComidasViewModel
import com.zenvanex.app.ui.viewmodels.EquivalenciasViewModel

/**
 * Pestaña "Recetas": Explorar, Diario y Equivalencias, cuyo contenido pone ContenidoPestanas.
 */
@Composable
fun PantallaPlatillos(
    navController: NavHostController,
    alimentosViewModel: AlimentosViewModel = hiltViewModel(),
    comidasViewModel: ComidasViewModel = hiltViewModel(),
    equivalenciasViewModel: EquivalenciasViewModel = hiltViewModel()
) {
    // Index of the selected tab, in the order of the titles below: 0 Explorar, 1 Diario, 2
    // Equivalencias. It starts on Explorar each time the screen enters composition.
    val tabSeleccionada = remember { mutableIntStateOf(0) }
    val recetaParaAgregar = remember { mutableStateOf<Comida?>(null) }
    // remember has no keys, so this object is built once when the screen enters composition. It
    // keeps the view models and controller it received then, even if later calls pass different
    // ones.
    val contenido = remember {
        ContenidoPestanas(alimentosViewModel, navController, comidasViewModel, equivalenciasViewModel, recetaParaAgregar, tabSeleccionada)
    }

    Scaffold(
        topBar = { Text("Recetas", modifier = Modifier.padding(20.dp), color = azulOscuro, fontWeight = FontWeight.Bold, fontSize = 24.sp) },
        bottomBar = { BarraInferior(navController, "platillos") },
        containerColor = grisFondo
    ) { relleno ->
        Column(Modifier.fillMaxSize().padding(relleno)) {
            TabRow(selectedTabIndex = tabSeleccionada.intValue, containerColor = Color.Transparent, contentColor = rosaPrincipal) {
                listOf("Explorar", "Diario", "Equivalencias").forEachIndexed { indice, titulo ->
                    Tab(
                        selected = tabSeleccionada.intValue == indice,
                        onClick = { tabSeleccionada.intValue = indice },
                        text = { Text(titulo) }
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // AnimatedContent passes its target state to the lambda, so during a transition the
            // outgoing and incoming tabs are each drawn with their own index.
            AnimatedContent(targetState = tabSeleccionada.intValue, label = "pestanas") { pestana ->
                contenido(this, pestana)
            }
        }
    }
}

/**
 * Food search list. The query lives only in this composable's remembered state and reaches
 * buscarAlimento only when the search icon is tapped, not on each keystroke. Results, the loading
 * flag and the error come from AlimentosViewModel.
 */
@Composable
fun VistaExplorarRecetas(
    alimentosViewModel: AlimentosViewModel,
    navController: NavHostController,
    onSeleccionar: (Comida) -> Unit
) {
    var busqueda by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = busqueda,
            onValueChange = { busqueda = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Buscar alimento...") },
            trailingIcon = {
                IconButton(onClick = { alimentosViewModel.buscarAlimento(busqueda) }) {
                    Icon(Icons.Default.Search, contentDescription = "Buscar", tint = rosaPrincipal)
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(24.dp)
        )
        AlertaNourish(mensaje = alimentosViewModel.error)
        // The spinner is shown above the list rather than in its place, so earlier results stay
        // visible while cargando is true.
        if (alimentosViewModel.cargando) CircularProgressIndicator(color = rosaPrincipal, modifier = Modifier.padding(16.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
            // Each card builds its own navigation action for that comida. A tap first reports the
            // selection through onSeleccionar and only then navigates.
            items(alimentosViewModel.comidas) { comida ->
                val abrir = NavegarInformacionNutricional(navController, comida)
                TarjetaNourish(
                    modifier = Modifier.clickable { onSeleccionar(comida); abrir() },
                    elevation = 2.dp,
                    padding = 16.dp
                ) {
                    Text(comida.nombre, color = azulOscuro, fontWeight = FontWeight.Bold)
                    Text("${comida.calorias} kcal", color = colorCalorias, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * Days in Sunday-first order, indexed 0 to 6. Each triple holds a short label, the full name and a
 * one-letter initial; Miércoles uses X so its initial differs from Martes's M.
 */
private val diasDiario = listOf(
    Triple("Dom", "Domingo", "D"), Triple("Lun", "Lunes", "L"), Triple("Mar", "Martes", "M"),
    Triple("Mie", "Miércoles", "X"), Triple("Jue", "Jueves", "J"), Triple("Vie", "Viernes", "V"),
    Triple("Sab", "Sábado", "S")
)

/**
 * Daily meal diary: a row of day chips and one card per meal time from registrosDelDia. The four
 * remembered values below are handed to MomentoComidaItem and read back here to decide whether and
 * how DialogoAgregarPorcion is shown.
 */
@Composable
fun VistaDiarioComidas(
    viewModel: ComidasViewModel,
    onVerEquivalente: (String) -> Unit
) {
    val momentoParaAgregar = remember { mutableStateOf<String?>(null) }
    val nombrePrellenado = remember { mutableStateOf("") }
    val kcalPrellenado = remember { mutableIntStateOf(0) }
    val mostrarDialogo = remember { mutableStateOf(false) }
    val diaItem = DiaComidaItem(diasDiario, viewModel)
    // Read once per composition and shared by the item content, the key and the content type, so
    // all three index into the same list.
    val momentos = viewModel.registrosDelDia
    val momentoItem = MomentoComidaItem(
        momentos, VerEquivalenteAction(onVerEquivalente), momentoParaAgregar, nombrePrellenado,
        kcalPrellenado, mostrarDialogo, viewModel
    )

    Column(Modifier.fillMaxSize()) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(diasDiario.size) { indice -> with(diaItem) { invoke(indice) } }
        }
        Spacer(Modifier.height(8.dp))
        Text(viewModel.diaSeleccionado, color = azulOscuro, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        AlertaNourish(mensaje = viewModel.mensajeError)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
            // Keys come from each entry's tiempo through ItemKeyLambda. Lazy list keys must be
            // unique, so a day's registrosDelDia must not repeat a tiempo.
            items(
                count = momentos.size,
                key = ItemKeyLambda({ (it as MomentoComida).tiempo }, momentos),
                contentType = ItemContentTypeLambda(NullContentType, momentos)
            ) { indice -> with(momentoItem) { invoke(indice) } }
        }
    }

    // A null momentoParaAgregar becomes an empty tiempo. Closing clears only mostrarDialogo; the
    // chosen moment and the prefilled name stay until set again.
    if (mostrarDialogo.value) {
        // kcalPrellenado is passed as a plain Int, but the dialog uses it only on its first
        // composition, so a change while it is open does not reach the kcal field.
        DialogoAgregarPorcion(viewModel, momentoParaAgregar.value ?: "", nombrePrellenado, kcalPrellenado.intValue) {
            mostrarDialogo.value = false
        }
    }
}

/**
 * Alta de una porción: sugiere alimentos al escribir (2 letras o más) y calcula las kcal con la
 * consulta de nutrición.
 */
@Composable
private fun DialogoAgregarPorcion(
    viewModel: ComidasViewModel,
    tiempo: String,
    nombrePrellenado: MutableState<String>,
    kcalInicial: Int,
    alCerrar: () -> Unit
) {
    // Delegating to the caller's MutableState means every edit here also changes the diary's
    // nombrePrellenado, and the text is still there when the dialog next opens.
    var nombre by nombrePrellenado
    // No remember key, so kcalInicial is read only when the dialog enters composition. 250 gives
    // "250", while 0 or a negative value leaves the field empty.
    var kcal by remember { mutableStateOf(if (kcalInicial > 0) kcalInicial.toString() else "") }
    // Guardar is enabled only for a non-blank name. It saves the trimmed name with
    // kcal.toIntOrNull() ?: 0, so an empty field, or one too long for Int such as 99999999999,
    // saves 0. Outside taps and Cancelar close without saving.
    AlertDialog(
        onDismissRequest = alCerrar,
        title = { Text("Agregar a $tiempo") },
        text = {
            Column {
                // Every keystroke sends the whole text to buscarAlimento. The list below shows
                // whatever sugerencias the view model then exposes, at most five.
                OutlinedTextField(
                    value = nombre,
                    onValueChange = { nombre = it; viewModel.buscarAlimento(it) },
                    label = { Text("Alimento") },
                    singleLine = true
                )
                viewModel.sugerencias.take(5).forEach { sugerencia ->
                    Text(
                        "${sugerencia.alimento} · ${sugerencia.calorias} kcal",
                        color = azulOscuro,
                        modifier = Modifier.fillMaxWidth().clickable {
                            nombre = sugerencia.alimento
                            kcal = sugerencia.calorias.toString()
                            viewModel.buscarAlimento("")
                        }.padding(vertical = 8.dp)
                    )
                }
                // Only digits are kept, so "12a5" becomes "125" and signs or decimal points can
                // never be entered.
                OutlinedTextField(
                    value = kcal,
                    onValueChange = { kcal = it.filter(Char::isDigit) },
                    label = { Text("kcal") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                // Sends the untrimmed name. The callback overwrites the kcal text with the
                // returned number.
                TextButton(onClick = { viewModel.consultarEdamam(nombre) { kcal = it.toString() } }) { Text("Calcular kcal") }
            }
        },
        confirmButton = {
            Button(
                onClick = { viewModel.agregarComida(tiempo, nombre.trim(), kcal.toIntOrNull() ?: 0); alCerrar() },
                enabled = nombre.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal)
            ) { Text("Guardar") }
        },
        dismissButton = { TextButton(onClick = alCerrar) { Text("Cancelar") } }
    )
}

/**
 * Card for one meal time. The header shows the momento's own calorias, which the card does not
 * recompute from its portions. In each portion row the swap icon calls onVerEquivalente and the
 * delete icon calls onVerPorcion.
 */
@Composable
fun TarjetaMomentoImpacto(
    momento: MomentoComida,
    onAgregar: () -> Unit,
    onVerPorcion: (PorcionComida) -> Unit,
    onVerEquivalente: (PorcionComida) -> Unit
) {
    TarjetaNourish(elevation = 2.dp, padding = 16.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(momento.tiempo, color = azulOscuro, fontWeight = FontWeight.Black)
                Text("${momento.horaSugerida} · ${momento.calorias} kcal", color = Color.Gray, fontSize = 13.sp)
            }
            IconButton(onClick = onAgregar) {
                Icon(Icons.Default.Add, contentDescription = "Agregar a ${momento.tiempo}", tint = rosaPrincipal)
            }
        }
        momento.porciones.forEach { porcion ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).background(grisFondo, RoundedCornerShape(12.dp)).padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(porcion.alimento, color = azulOscuro, modifier = Modifier.weight(1f))
                Text("${porcion.calorias} kcal", color = colorCalorias, fontSize = 13.sp)
                IconButton(onClick = { onVerEquivalente(porcion) }) {
                    Icon(Icons.Default.SwapHoriz, contentDescription = "Equivalente de ${porcion.alimento}", tint = azulOscuro)
                }
                IconButton(onClick = { onVerPorcion(porcion) }) {
                    Icon(Icons.Default.Delete, contentDescription = "Quitar ${porcion.alimento}", tint = Color.Gray)
                }
            }
        }
    }
}

/**
 * Equivalence search whose query, loading flag, error and result all live in
 * EquivalenciasViewModel. With no result no list is drawn; otherwise a dark card for the original
 * food comes first, then one card per equivalent, with the difference line only when diferencia is
 * not null.
 */
@Composable
fun VistaEquivalencias(equivalenciasViewModel: EquivalenciasViewModel) {
    val vm = equivalenciasViewModel
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = vm.busquedaIA,
            onValueChange = { vm.busquedaIA = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Alimento a sustituir...") },
            trailingIcon = {
                Row {
                    IconButton(onClick = { vm.limpiarBusqueda() }) { Icon(Icons.Default.Clear, contentDescription = "Limpiar") }
                    IconButton(onClick = { vm.buscarConIA() }) { Icon(Icons.Default.Search, contentDescription = "Buscar equivalentes", tint = rosaPrincipal) }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(24.dp)
        )
        AlertaNourish(mensaje = vm.errorIA)
        if (vm.buscandoIA) CircularProgressIndicator(color = rosaPrincipal, modifier = Modifier.padding(16.dp))
        vm.resultadoIA?.let { resultado ->
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
                item {
                    TarjetaNourish(color = azulOscuro, elevation = 4.dp, padding = 16.dp) {
                        Text(resultado.original.nombre, color = Color.White, fontWeight = FontWeight.Bold)
                        Text("${resultado.original.grupo} · ${resultado.original.calorias} kcal / ${resultado.original.unidad}", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                    }
                }
                items(resultado.equivalentes) { equivalente ->
                    TarjetaNourish(elevation = 2.dp, padding = 16.dp) {
                        Row {
                            Text(equivalente.nombre, color = azulOscuro, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                            Spacer(Modifier.width(8.dp))
                            Text("${equivalente.calorias} kcal", color = colorCalorias)
                        }
                        equivalente.diferencia?.let { Text("Diferencia: $it kcal", color = Color.Gray, fontSize = 12.sp) }
                    }
                }
            }
        }
    }
}
