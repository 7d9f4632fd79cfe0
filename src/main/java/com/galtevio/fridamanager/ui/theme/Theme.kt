/*
 * Chooses one of two fixed Material 3 colour schemes from a boolean and wraps the given content in
 * a MaterialTheme with the shared typography.
 */
package com.galtevio.fridamanager.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val DarkColorScheme =
        darkColorScheme(primary = Purple80, secondary = PurpleGrey80, tertiary = Pink80)

private val LightColorScheme =
        lightColorScheme(primary = Purple40, secondary = PurpleGrey40, tertiary = Pink40)

@Composable
fun FridaManagerTheme(
        darkTheme: Boolean,
        content: @Composable () -> Unit,
) {
    // The caller decides darkness and nothing here reads the system setting, so true always
    // selects the dark scheme.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    MaterialTheme(colorScheme = colorScheme, typography = Typography, content = content)
}
