package com.lorvonex.common.database

// Reports the table touched by deleteByFilePath so its listeners are notified.
internal object DeleteByFilePathTableNotifier : Function1<Function1<String, Unit>, Unit> {
  public override fun invoke(emit: Function1<String, Unit>) {
    // This string must match the SQL table name exactly to reach listeners.
    emit("template_table")
  }
}
