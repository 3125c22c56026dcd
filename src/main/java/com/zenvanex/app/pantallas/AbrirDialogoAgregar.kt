package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
class AbrirDialogoAgregar(
    private val momento: com.zenvanex.app.datos.modelos.MomentoComida,
    private val momentoParaAgregar: androidx.compose.runtime.MutableState<String?>,
    private val nombrePrellenado: androidx.compose.runtime.MutableState<String>,
    private val kcalPrellenado: androidx.compose.runtime.MutableIntState,
    private val mostrarDialogo: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    /**
     * Clears the prefilled name and kcal before opening, so a new entry never inherits values from
     * an earlier one.
     */
    override fun invoke() {
        momentoParaAgregar.value = momento.tiempo
        nombrePrellenado.value = ""
        kcalPrellenado.intValue = 0
        mostrarDialogo.value = true
    }
}
