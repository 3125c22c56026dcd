/*
 * Callback bound to one meal moment that deletes a given portion by passing the moment's tiempo
 * string and the portion to the view model.
 */
package com.zenvanex.app.pantallas

import com.zenvanex.app.datos.modelos.MomentoComida
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.ui.viewmodels.ComidasViewModel

class EliminarPorcionAction(
    private val viewModel: ComidasViewModel,
    private val momento: MomentoComida
) : (PorcionComida) -> Unit {
    override fun invoke(porcion: PorcionComida) {
        viewModel.eliminarPorcion(momento.tiempo, porcion)
    }
}
