/*
 * String helpers for naming files: picking unique names and stripping characters that cannot
 * appear in one. For example, removeIllegalFileNameChars("a/b:c?") gives "abc".
 */
package com.ralbenex.sheets.util

class MyStringUtils {

    /** [text] itself if the list lacks it, else the first free "text(n)". */
    fun uniqueName(text: String, list: ArrayList<String>): String =
        if (text !in list) text else NameGenerator.generateNewName(list, text)

    /**
     * Same as uniqueName, with the arguments in the other order.
     */
    fun uniqueFileName(list: ArrayList<String>, name: String): String = uniqueName(name, list)

    /** Leading blanks removed. */
    fun removeFirstEmptyStr(text: String): String = text.trimStart()

    /** [text] without the characters a file name can't hold. */
    fun removeIllegalFileNameChars(text: String): String = text.replace(Regex("[*|'：!！”“’:\\\\\"\\[\\]<>/?？\n\r\t]"), "")
}
