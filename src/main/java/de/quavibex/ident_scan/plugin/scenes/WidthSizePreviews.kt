package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multi-preview: renders a scene at a small, a medium and a large phone width.
 */
@Preview(name = "small", widthDp = 320, showBackground = true)
@Preview(name = "medium", widthDp = 411, showBackground = true)
@Preview(name = "large", widthDp = 600, showBackground = true)
annotation class WidthSizePreviews
