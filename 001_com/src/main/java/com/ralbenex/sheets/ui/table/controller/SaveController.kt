/*
 * Declares SaveController, an empty class with no members.
 */
package com.ralbenex.sheets.ui.table.controller

class SaveController{

}
