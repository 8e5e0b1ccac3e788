/*
 * Success-or-failure wrapper where Ok carries data and Err carries only a message.
 */
package com.ralbenex.sheets.basic.common

public sealed interface Result<out T>{

    public class Ok<T>(public val data: T) : Result<T>

    /**
     * Err is a Result<Nothing>, so the out variance lets one Err stand for any Result<T>.
     */
    public class Err(public val msg: String) : Result<Nothing>
}
