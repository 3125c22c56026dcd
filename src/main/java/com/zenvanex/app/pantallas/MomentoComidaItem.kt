/*
 * Builds each meal-moment card in a lazy list by taking the MomentoComida at the given index and
 * passing it to TarjetaMomentoImpacto. The add action is an AbrirDialogoAgregar built from this
 * meal and the dialog and prefill state holders. Those holders are shared with the screen that
 * owns them, so that screen sees anything the action writes to them. The portion action is an
 * EliminarPorcionAction bound to the view model and this meal.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenvanex.app.datos.modelos.MomentoComida
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.ui.viewmodels.ComidasViewModel

/**
 * Meal-moment card for a lazy list. The shared dialog and prefill states are handed on to
 * AbrirDialogoAgregar for the add action.
 */
class MomentoComidaItem(
    private val items: List<MomentoComida>,
    private val onVerEquivalente: (PorcionComida) -> Unit,
    private val momentoParaAgregar: MutableState<String?>,
    private val nombrePrellenado: MutableState<String>,
    private val kcalPrellenado: MutableIntState,
    private val mostrarDialogo: MutableState<Boolean>,
    private val viewModel: ComidasViewModel,
) {

    @Composable
    operator fun LazyItemScope.invoke(indice: Int) {
        val comida = items[indice]
        TarjetaMomentoImpacto(
            momento = comida,
            onAgregar = AbrirDialogoAgregar(
                comida,
                momentoParaAgregar,
                nombrePrellenado,
                kcalPrellenado,
                mostrarDialogo,
            ),
            onVerPorcion =
                EliminarPorcionAction(
                    viewModel,
                    comida,
                ),
            onVerEquivalente = remember(onVerEquivalente) {
                { porcion: PorcionComida -> onVerEquivalente(porcion) }
            },
        )
    }
}
