package com.ralbenex.sheets.basic.common

public sealed interface Result<T>{

    /**
     * Successful outcome carrying the produced value.
     */
    public class Ok<T>(public val data: T) : Result<T>

    public class Err(msg: String) : Result<Nothing>
}
