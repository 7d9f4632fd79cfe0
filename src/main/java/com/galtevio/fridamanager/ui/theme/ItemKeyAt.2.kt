package com.galtevio.fridamanager.ui.theme

import com.galtevio.fridamanager.model.FridaRelease

private class ItemKeyAt(
    private val key: (FridaRelease) -> Any,
    private val items: List<FridaRelease>,
) : (Int) -> Any {
    /**
     * index must be within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
