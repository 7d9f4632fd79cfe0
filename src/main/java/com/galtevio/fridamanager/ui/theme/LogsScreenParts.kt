/*
 * Holds fixed icon and text composables as lambda values in a singleton, so callers can pass them
 * straight into slot parameters and get the same instances on every recomposition.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the logs screen and its clear dialog.
internal object LogsScreenParts {
    /**
     * Both icons are drawn at 20 dp; contentDescription gives accessibility services the action
     * name, because the icon has no visible label.
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "Refresh logs",
            modifier = Modifier.size(20.dp),
        )
    }

    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Clear logs",
            modifier = Modifier.size(20.dp),
        )
    }

    /**
     * The RowScope receiver matches the content type of Material3 buttons, so these lambdas can be
     * passed directly as a button's content.
     */
    internal val clearButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Clear",
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    /**
     * Title and body take no receiver, so they fit plain slot parameters.
     */
    internal val clearDialogTitle: @Composable () -> Unit = {
        Text(text = "Clear displayed logs?")
    }

    internal val clearDialogText: @Composable () -> Unit = {
        Text(
            text = "This clears the logs currently displayed in Frida Manager. It does not stop or restart the Frida server.",
        )
    }
}
