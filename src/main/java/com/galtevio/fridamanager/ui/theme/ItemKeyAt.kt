package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.model.FridaRelease

/** Key function for the logs LazyColumn: returns the key of the item at the given index. */
private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The index arrives untyped. A non-Number throws ClassCastException, and an out-of-range index
     * throws.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    operator fun invoke(i: Int): Any? = key.invoke(items[i])
}

internal class ReleaseItemKeyAt(
    private val key: (FridaRelease) -> Any,
    private val items: List<FridaRelease>,
) : (Int) -> Any {
    /**
     * index must be within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
