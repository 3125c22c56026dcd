/*
 * A no-argument callback that opens the add dialog for one meal moment. It stores that moment's
 * tiempo in shared Compose state, then shows the dialog.
 */
package com.zenvanex.app.pantallas

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvanex.app.datos.modelos.MomentoComida

class AbrirDialogoAgregar(
    private val momento: MomentoComida,
    private val momentoParaAgregar: MutableState<String?>,
    private val nombrePrellenado: MutableState<String>,
    private val kcalPrellenado: MutableIntState,
    private val mostrarDialogo: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        momentoParaAgregar.value = momento.tiempo
        // A blank name and zero kcal clear any prefill left from an earlier opening.
        nombrePrellenado.value = ""
        kcalPrellenado.intValue = 0
        mostrarDialogo.value = true
    }
}
