package com.zenvanex.app.pantallas

/**
 * Index-based adapter for contentType. An out-of-range index throws.
 */
class ItemContentTypeLambda ( private val contentType: (Any?) -> Any?, private  val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
