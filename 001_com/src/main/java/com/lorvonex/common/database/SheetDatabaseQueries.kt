/*
 * Reads and writes rows of template_table through a SQLDelight driver, converting Int columns to
 * and from stored Longs with the column adapters the class holds. Each read builds a Query whose
 * cursor mapper decodes columns 0 to 14 in table order and passes them to a caller mapper or to
 * the Template_table constructor. Reads that take arguments are inner query classes that rebuild
 * their SQL each time they run. Each write runs one statement and then calls notifyQueries for
 * "template_table", which reaches the listeners that the query classes registered under that same
 * table name, so observed queries run again after any insert, update or delete. The reads with
 * arguments keep only rows whose deleteTime is exactly the empty string, while getAllHistory and
 * queryLastBean return rows whatever their deleteTime.
 */
package com.lorvonex.common.database

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Takes the driver, which TransacterImpl keeps and exposes as driver for every statement here, and
 * the Template_table adapter set. Each Int column (id, type, category, isRecommended, isVip,
 * pathGrade) is bound through its adapter's encode and read back through the same adapter's
 * decode, so the two directions must agree.
 */
@StabilityInferred(parameters = 0)
public class SheetDatabaseQueries(
  driver: SqlDriver,
  internal val template_tableAdapter: Template_table.Adapter,
) : TransacterImpl(driver) {
  /**
   * "SELECT * FROM template_table WHERE fileName = ? AND type = ? AND deleteTime=''"
   */
  public fun <T : Any> queryByFileNameExcludeRecycle(
    fileName: String?,
    type: Int?,
    mapper: (
      id: Int,
      type: Int?,
      category: Int?,
      createTime: String?,
      fileName: String?,
      updateTime: String?,
      fileName_en: String?,
      isRecommended: Int?,
      imagePath: String?,
      isVip: Int?,
      tid: String?,
      filePath: String?,
      editTime: String?,
      pathGrade: Int?,
      deleteTime: String?,
    ) -> T,
  ): Query<T> = QueryByFileNameExcludeRecycleQuery(fileName, type) { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  }

  /**
   * "SELECT * FROM template_table WHERE fileName = ? AND type = ? AND deleteTime=''"
   */
  public fun queryByFileNameExcludeRecycle(fileName: String?, type: Int?): Query<Template_table> =
      queryByFileNameExcludeRecycle(fileName, type) { id, type_, category, createTime, fileName_,
      updateTime, fileName_en, isRecommended, imagePath, isVip, tid, filePath, editTime, pathGrade,
      deleteTime ->
    Template_table(
      id,
      type_,
      category,
      createTime,
      fileName_,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath,
      editTime,
      pathGrade,
      deleteTime
    )
  }

  /**
   * SELECT * FROM template_table
   */
  public fun <T : Any> getAllHistory(mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
  ) -> T): Query<T> = Query(-435857192, arrayOf("template_table"), driver, "SheetDatabase.sq",
      "getAllHistory", "SELECT * FROM template_table", { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  })

  /**
   * SELECT * FROM template_table
   */
  public fun getAllHistory(): Query<Template_table> = getAllHistory { id, type, category,
      createTime, fileName, updateTime, fileName_en, isRecommended, imagePath, isVip, tid, filePath,
      editTime, pathGrade, deleteTime ->
    Template_table(
      id,
      type,
      category,
      createTime,
      fileName,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath,
      editTime,
      pathGrade,
      deleteTime
    )
  }

  /**
   * "SELECT * FROM template_table WHERE pathGrade = ? AND deleteTime=''"
   */
  public fun <T : Any> queryRootFile(pathGrade: Int?, mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
  ) -> T): Query<T> = QueryRootFileQuery(pathGrade) { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  }

  /**
   * "SELECT * FROM template_table WHERE pathGrade = ? AND deleteTime=''"
   */
  public fun queryRootFile(pathGrade: Int?): Query<Template_table> = queryRootFile(pathGrade) { id,
      type, category, createTime, fileName, updateTime, fileName_en, isRecommended, imagePath,
      isVip, tid, filePath, editTime, pathGrade_, deleteTime ->
    Template_table(
      id,
      type,
      category,
      createTime,
      fileName,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath,
      editTime,
      pathGrade_,
      deleteTime
    )
  }

  /**
   * "SELECT * FROM template_table WHERE type = ? AND deleteTime=''"
   */
  public fun <T : Any> queryType(type: Int?, mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
  ) -> T): Query<T> = QueryTypeQuery(type) { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  }

  /**
   * "SELECT * FROM template_table WHERE type = ? AND deleteTime=''"
   */
  public fun queryType(type: Int?): Query<Template_table> = queryType(type) { id, type_, category,
      createTime, fileName, updateTime, fileName_en, isRecommended, imagePath, isVip, tid, filePath,
      editTime, pathGrade, deleteTime ->
    Template_table(
      id,
      type_,
      category,
      createTime,
      fileName,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath,
      editTime,
      pathGrade,
      deleteTime
    )
  }

  /**
   * SELECT * FROM template_table ORDER BY id DESC LIMIT 1
   */
  public fun <T : Any> queryLastBean(mapper: (
    id: Int,
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
  ) -> T): Query<T> = Query(-2118280835, arrayOf("template_table"), driver, "SheetDatabase.sq",
      "queryLastBean", "SELECT * FROM template_table ORDER BY id DESC LIMIT 1", { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  })

  /**
   * SELECT * FROM template_table ORDER BY id DESC LIMIT 1
   */
  public fun queryLastBean(): Query<Template_table> = queryLastBean { id, type, category,
      createTime, fileName, updateTime, fileName_en, isRecommended, imagePath, isVip, tid, filePath,
      editTime, pathGrade, deleteTime ->
    Template_table(
      id,
      type,
      category,
      createTime,
      fileName,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath,
      editTime,
      pathGrade,
      deleteTime
    )
  }

  /**
   * "SELECT * FROM template_table WHERE type = ? AND filePath LIKE ? AND deleteTime=''"
   */
  public fun <T : Any> queryByFilepath(
    type: Int?,
    filePath: String,
    mapper: (
      id: Int,
      type: Int?,
      category: Int?,
      createTime: String?,
      fileName: String?,
      updateTime: String?,
      fileName_en: String?,
      isRecommended: Int?,
      imagePath: String?,
      isVip: Int?,
      tid: String?,
      filePath: String?,
      editTime: String?,
      pathGrade: Int?,
      deleteTime: String?,
    ) -> T,
  ): Query<T> = QueryByFilepathQuery(type, filePath) { cursor ->
    mapper(
      template_tableAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)?.let { template_tableAdapter.typeAdapter.decode(it) },
      cursor.getLong(2)?.let { template_tableAdapter.categoryAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)?.let { template_tableAdapter.isRecommendedAdapter.decode(it) },
      cursor.getString(8),
      cursor.getLong(9)?.let { template_tableAdapter.isVipAdapter.decode(it) },
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)?.let { template_tableAdapter.pathGradeAdapter.decode(it) },
      cursor.getString(14),
    )
  }

  /**
   * "SELECT * FROM template_table WHERE type = ? AND filePath LIKE ? AND deleteTime=''"
   */
  public fun queryByFilepath(type: Int?, filePath: String): Query<Template_table> =
      queryByFilepath(type, filePath) { id, type_, category, createTime, fileName, updateTime,
      fileName_en, isRecommended, imagePath, isVip, tid, filePath_, editTime, pathGrade, deleteTime
      ->
    Template_table(
      id,
      type_,
      category,
      createTime,
      fileName,
      updateTime,
      fileName_en,
      isRecommended,
      imagePath,
      isVip,
      tid,
      filePath_,
      editTime,
      pathGrade,
      deleteTime
    )
  }

  /**
   * Inserts one row built from the given object; id is not in the column list, so the stored id is
   * set by the database and template_table.id is ignored.
   */
  public fun insertData(template_table: Template_table) {
    // The count 14 must equal the number of placeholders, and binder indexes run from 0 in the
    // same order as the column list, so moving a column in the SQL means moving its bind line too.
    driver.execute(160121652, """
        |INSERT INTO template_table(type, category, createTime, fileName, updateTime,fileName_en,isRecommended,imagePath,isVip,tid,filePath,editTime,pathGrade,deleteTime)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
    // A null property skips let and binds SQL NULL; a non-null Int is encoded to a Long by its
    // adapter before binding.
    bindLong(0, template_table.type?.let { template_tableAdapter.typeAdapter.encode(it) })
    bindLong(1, template_table.category?.let { template_tableAdapter.categoryAdapter.encode(it) })
    bindString(2, template_table.createTime)
    bindString(3, template_table.fileName)
    bindString(4, template_table.updateTime)
    bindString(5, template_table.fileName_en)
    bindLong(6, template_table.isRecommended?.let {
        template_tableAdapter.isRecommendedAdapter.encode(it) })
    bindString(7, template_table.imagePath)
    bindLong(8, template_table.isVip?.let { template_tableAdapter.isVipAdapter.encode(it) })
    bindString(9, template_table.tid)
    bindString(10, template_table.filePath)
    bindString(11, template_table.editTime)
    bindLong(12, template_table.pathGrade?.let {
        template_tableAdapter.pathGradeAdapter.encode(it) })
    // The filtered reads keep a row only when deleteTime is exactly the empty string, so inserting
    // null here hides the row from them, because NULL = '' is never true in SQL.
    bindString(13, template_table.deleteTime)
  }
    // Runs after the statement, so listeners re-query data that already holds the new row; without
    // it, queries observed through the query classes below would not refresh.
    notifyQueries(160121652) { emit ->
      emit("template_table")
    }
  }

  /**
   * Deletes the row whose id matches; an id with no row deletes nothing and raises no error, and
   * listeners are still notified.
   */
  public fun deleteById(id: Int) {
    // SQLite treats == the same as =, and the id is encoded with idAdapter just as the read
    // mappers decode it.
    driver.execute(958507342, """DELETE FROM template_table WHERE template_table.id == ?""", 1) {
          bindLong(0, template_tableAdapter.idAdapter.encode(id))
        }
    notifyQueries(958507342) { emit ->
      emit("template_table")
    }
  }

  /**
   * Deletes every row with the given path, not just one; a null argument deletes the rows whose
   * filePath is NULL.
   */
  public fun deleteByFilePath(filePath: String?) {
    // The identifier is null because the SQL text depends on the argument: == ? with a NULL bind
    // never matches, so null switches the text to IS ?, which does. Example: null gives filePath
    // IS ? bound to NULL, while "a/b" gives filePath ==? bound to "a/b".
    driver.execute(null,
        """DELETE FROM  template_table WHERE template_table.filePath ${if (filePath == null) "IS " else "=="}?""",
        1) {
          bindString(0, filePath)
        }
    // Listeners receive only the emitted table name, so the identifier passed here does not limit
    // which queries re-run.
    notifyQueries(-964617804) { emit ->
      emit("template_table")
    }
  }

  public fun deleteAll() {
    // No parameters, so the count is 0 and no binder is passed.
    driver.execute(1693486245, """DELETE FROM template_table""", 0)
    // Every query class here listens on this table name, so all observed queries re-run after the
    // table is emptied.
    notifyQueries(1693486245) { emit ->
      emit("template_table")
    }
  }

  /**
   * Overwrites all fourteen data columns of the row with the given id, so a caller changing one
   * field must pass the current values of all the others; any null argument writes NULL.
   */
  public fun updateBean(
    type: Int?,
    category: Int?,
    createTime: String?,
    fileName: String?,
    updateTime: String?,
    fileName_en: String?,
    isRecommended: Int?,
    imagePath: String?,
    isVip: Int?,
    tid: String?,
    filePath: String?,
    editTime: String?,
    pathGrade: Int?,
    deleteTime: String?,
    id: Int,
  ) {
    // Fifteen parameters: the fourteen SET values first, then the id for WHERE, which is why id is
    // bound last at index 14 although it is the table's first column.
    driver.execute(-1102031542, """
        |UPDATE template_table SET type=?,category=?,createTime=?,fileName=?,updateTime=?,fileName_en=?,isRecommended=?,imagePath=?,isVip=?,tid=?,filePath=?,editTime=?,pathGrade=?,deleteTime=? WHERE id = ?
        """.trimMargin(), 15) {
    // Same null rule as insertData: a null Int binds NULL, otherwise its adapter encodes it to a
    // Long.
    bindLong(0, type?.let { template_tableAdapter.typeAdapter.encode(it) })
    bindLong(1, category?.let { template_tableAdapter.categoryAdapter.encode(it) })
    bindString(2, createTime)
    bindString(3, fileName)
    bindString(4, updateTime)
    bindString(5, fileName_en)
    bindLong(6, isRecommended?.let { template_tableAdapter.isRecommendedAdapter.encode(it) })
    bindString(7, imagePath)
    bindLong(8, isVip?.let { template_tableAdapter.isVipAdapter.encode(it) })
    bindString(9, tid)
    bindString(10, filePath)
    bindString(11, editTime)
    bindLong(12, pathGrade?.let { template_tableAdapter.pathGradeAdapter.encode(it) })
    // Passing null instead of the empty string drops the row from every deleteTime-filtered read.
    bindString(13, deleteTime)
    // An id with no matching row updates nothing, and listeners are still notified below.
    bindLong(14, template_tableAdapter.idAdapter.encode(id))
  }
    notifyQueries(-1102031542) { emit ->
      emit("template_table")
    }
  }

  /**
   * Changes only fileName of one row and leaves every other column as stored, unlike updateBean.
   */
  public fun updateBeanName(fileName: String?, id: Int) {
    // Two placeholders bound in order: index 0 for the new name, index 1 for the id; a null name
    // writes NULL.
    driver.execute(-933916939, """UPDATE template_table SET fileName=? WHERE id = ?""", 2) {
          bindString(0, fileName)
          bindLong(1, template_tableAdapter.idAdapter.encode(id))
        }
    notifyQueries(-933916939) { emit ->
      emit("template_table")
    }
  }

  /**
   * Keeps the two arguments so that execute can rebuild the SQL on each run; the mapper it
   * receives is the column decoder built in queryByFileNameExcludeRecycle.
   */
  private inner class QueryByFileNameExcludeRecycleQuery<out T : Any>(
    public val fileName: String?,
    public val type: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under template_table, the name every write in this class emits, so this query is
     * told to run again after each write.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("template_table", listener = listener)
    }

    /**
     * Unregisters under the same table name used in addListener.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("template_table", listener = listener)
    }

    /**
     * Picks = or IS per argument, since = against a NULL bind matches nothing. Example: fileName
     * "a" and type null give fileName =? AND type IS ?, binding "a" and NULL, which matches rows
     * named a with NULL type and deleteTime ''. The identifier is null because the text changes
     * with the arguments.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM template_table  WHERE   fileName ${if (fileName == null) "IS " else "="}? AND  type${if (type == null) " IS " else "="}? AND deleteTime=''""",
        mapper, 2) {
      // Indexes follow placeholder order: 0 for fileName, 1 for type.
      bindString(0, fileName)
      // A null type binds NULL, which the IS form built above then matches.
      bindLong(1, type?.let { template_tableAdapter.typeAdapter.encode(it) })
    }

    /**
     * Label shown when the query is printed: source file name and query name.
     */
    override fun toString(): String = "SheetDatabase.sq:queryByFileNameExcludeRecycle"
  }

  /**
   * Same pattern as the class above with one argument, pathGrade.
   */
  private inner class QueryRootFileQuery<out T : Any>(
    public val pathGrade: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("template_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("template_table", listener = listener)
    }

    /**
     * A null pathGrade switches to IS ? and returns rows whose pathGrade is NULL; any other value
     * uses = against its adapter-encoded Long. Both forms also require deleteTime ''.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM template_table  WHERE   pathGrade ${if (pathGrade == null) "IS " else "="}? AND deleteTime=''""",
        mapper, 1) {
      // The single bind at index 0 must line up with the one placeholder and the count of 1.
      bindLong(0, pathGrade?.let { template_tableAdapter.pathGradeAdapter.encode(it) })
    }

    override fun toString(): String = "SheetDatabase.sq:queryRootFile"
  }

  /**
   * Filters on type alone; it is internal rather than private like the other query classes, so
   * code elsewhere in the module can name it.
   */
  internal inner class QueryTypeQuery<out T : Any>(
    public val type: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("template_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("template_table", listener = listener)
    }

    /**
     * A null type returns rows whose type is NULL, not rows of every type.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM template_table  WHERE   type ${if (type == null) "IS " else "="}? AND deleteTime=''""",
        mapper, 1) {
      // Uses typeAdapter, the same adapter the mappers use to decode column 1.
      bindLong(0, type?.let { template_tableAdapter.typeAdapter.encode(it) })
    }

    override fun toString(): String = "SheetDatabase.sq:queryType"
  }

  /**
   * filePath is non-null here, so only type needs the switch between = and IS.
   */
  private inner class QueryByFilepathQuery<out T : Any>(
    public val type: Int?,
    public val filePath: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("template_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("template_table", listener = listener)
    }

    /**
     * filePath is compared with LIKE, so the caller's string is a pattern: % matches any run of
     * characters and _ any single character. Example: "docs/%" matches every path starting with
     * docs/, and a path that itself contains _ or % can match other paths too. SQLite's LIKE
     * ignores ASCII letter case by default.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT * FROM template_table  WHERE   type ${if (type == null) "IS " else "="}? AND filePath  LIKE ? AND deleteTime=''""",
        mapper, 2) {
      // Index 0 is type, matching the first placeholder.
      bindLong(0, type?.let { template_tableAdapter.typeAdapter.encode(it) })
      // Bound as given, with no wildcards added, so a string without % or _ matches only paths
      // equal to it, ignoring ASCII case.
      bindString(1, filePath)
    }

    /**
     * Label shown when the query is printed: source file name and query name.
     */
    override fun toString(): String = "SheetDatabase.sq:queryByFilepath"
  }
}
