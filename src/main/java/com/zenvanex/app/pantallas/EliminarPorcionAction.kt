package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
class EliminarPorcionAction(
    private val viewModel: com.zenvanex.app.ui.viewmodels.ComidasViewModel,
    private val momento: com.zenvanex.app.datos.modelos.MomentoComida
) : (com.zenvanex.app.datos.modelos.PorcionComida) -> Unit {
    /**
     * Deletes the portion from the meal moment this action was built for, identified by its
     * tiempo.
     */
    override fun invoke(porcion: com.zenvanex.app.datos.modelos.PorcionComida) {
        viewModel.eliminarPorcion(momento.tiempo, porcion)
    }
}
