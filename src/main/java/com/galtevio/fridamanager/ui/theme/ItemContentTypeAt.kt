package com.galtevio.fridamanager.ui.theme

/** Content-type function for the logs LazyColumn: returns the content type of the item at the given index. */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * toInt truncates non-integer Numbers, and a non-Number throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    operator fun invoke(i: Int): Any? = contentType.invoke(items[i])
}

/**
 * index must be within items; the list is read at call time.
 */
@Suppress("FunctionName")
internal fun <T> ReleaseItemContentTypeAt(
    contentType: ((item: T) -> Any?),
    items: List<T>,
): (Int) -> Any? = { index ->
    contentType(items[index])
}
