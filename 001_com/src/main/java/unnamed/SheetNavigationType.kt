package unnamed

/**
 * Type of navigation UI where the app displays its destinations.
 */
enum class SheetNavigationType {
    BOTTOM_NAVIGATION, NAVIGATION_RAIL, PERMANENT_NAVIGATION_DRAWER
}
