/*
 * Three window width classes, narrowest first, as returned by getWindowSizeClass.
 */
package unnamed

enum class WindowSize {
    COMPACT, MEDIUM, EXPANDED
}
