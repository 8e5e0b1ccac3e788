/*
 * Declares CellPainter as an empty class with no members.
 */
package com.ralbenex.sheets.ui.table.content

class CellPainter
