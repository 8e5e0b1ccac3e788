/*
 * Mutable holder for one coroutine Job, which is null until assigned.
 */
package com.ralbenex.sheets.ui.table

import kotlinx.coroutines.Job

data class SheetsScopeHolder(
    var runningJob: Job? = null
)
