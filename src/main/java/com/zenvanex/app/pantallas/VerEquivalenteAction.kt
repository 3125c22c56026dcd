/*
 * Callback that forwards a portion's food name to the equivalent-view handler it wraps.
 */
package com.zenvanex.app.pantallas

import com.zenvanex.app.datos.modelos.PorcionComida

class VerEquivalenteAction(
    private val onVerEquivalente: (String) -> Unit
) : (PorcionComida) -> Unit {
    override fun invoke(porcion: PorcionComida) {
        onVerEquivalente(porcion.alimento)
    }
}
