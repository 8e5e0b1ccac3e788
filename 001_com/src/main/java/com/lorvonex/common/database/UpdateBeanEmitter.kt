/*
 * Passes the table name template_table to the given emit callback, once per call.
 */
package com.lorvonex.common.database

internal object UpdateBeanEmitter : Function1<Function1<String, kotlin.Unit>, kotlin.Unit> {
  operator override fun invoke(emit: Function1<String, kotlin.Unit>) {
    emit("template_table")
  }
}
