package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
class VerEquivalenteAction(
    private val onVerEquivalente: (String) -> Unit
) : (com.zenvanex.app.datos.modelos.PorcionComida) -> Unit {
    /**
     * Only the food name reaches the callback, not the whole portion.
     */
    override fun invoke(porcion: com.zenvanex.app.datos.modelos.PorcionComida) {
        onVerEquivalente(porcion.alimento)
    }
}
