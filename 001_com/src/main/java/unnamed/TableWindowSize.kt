package unnamed

import androidx.compose.ui.geometry.Size

// Size in px of the table canvas, set by TableMainContent; read from a background thread.
@Volatile
var windowSize: Size = Size.Zero
