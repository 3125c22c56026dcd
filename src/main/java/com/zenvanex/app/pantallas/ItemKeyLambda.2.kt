package com.zenvanex.app.pantallas

/**
 * Maps a list index to the key of the item there. The index must be in range.
 */
class ItemKeyLambda (private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
