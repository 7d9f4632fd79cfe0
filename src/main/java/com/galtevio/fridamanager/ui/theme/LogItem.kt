package com.galtevio.fridamanager.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item content for the logs LazyColumn: the log row followed by a faint divider
 * inset to line up with the row's text.
 */
internal val LogItemContent: @Composable LazyItemScope.(List<*>, Int) -> Unit =
    { items, i ->
        val entry = items[i] as LogEntry
        LogRow(entry)
        HorizontalDivider(
            modifier = Modifier.padding(start = 78.dp),
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.07F),
        )
    }
