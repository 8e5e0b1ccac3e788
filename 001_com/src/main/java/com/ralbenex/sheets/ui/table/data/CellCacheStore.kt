/*
 * Declares CellCacheStore as a class with no members, fields or behavior.
 */
package com.ralbenex.sheets.ui.table.data

class CellCacheStore
