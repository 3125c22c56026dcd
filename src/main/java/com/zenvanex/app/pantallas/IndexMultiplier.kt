/*
 * Multiplies its argument by index plus one: index 2 maps 5 to 15.
 */
package com.zenvanex.app.pantallas

class IndexMultiplier (private val index: Int) : (Int) -> Int {
    override fun invoke(it:Int): Int = (index + 1) * it
}
