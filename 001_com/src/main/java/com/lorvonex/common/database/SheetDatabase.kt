/*
 * SQLDelight database entry point: a Transacter exposing the sheet queries, whose companion builds
 * instances and exposes the schema.
 */
package com.lorvonex.common.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvonex.common.database.composeApp.newInstance
import com.lorvonex.common.database.composeApp.schema

interface SheetDatabase : Transacter {
    val sheetDatabaseQueries: SheetDatabaseQueries

    companion object {
        /**
         * Operator invoke lets callers write SheetDatabase(driver, adapter), handing construction
         * to the imported newInstance extension.
         */
        operator fun invoke(
            driver: SqlDriver,
            template_tableAdapter: Template_table.Adapter,
        ): SheetDatabase = SheetDatabase::class.newInstance(
            driver,
            template_tableAdapter
        )

        /**
         * Getter calls the imported schema extension on each access instead of storing a value.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = SheetDatabase::class.schema
    }
}
