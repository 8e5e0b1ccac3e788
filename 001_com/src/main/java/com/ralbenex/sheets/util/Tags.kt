/*
 * Integer flag constants for text style, alignment and borders, plus helpers that test, set and
 * clear bits in a combined style value. Styles are merged with bitwise or, so Bold plus Italic
 * gives 3, and the helpers work on any of these flag groups.
 */
package com.ralbenex.sheets.util

object Tags {

	/**
	 * 文字样式
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class TextStyle {
		companion object {
			const val None = 0x0
			const val Bold = 0x1
			const val Italic = 0x2 shl 0
			const val Underline = 0x4 shl 0
		}
	}

	/**
	 * 水平对齐方式
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class TextHorizontalAlign {
		companion object {
			const val Center = 0x0
			const val Left = 0x1 shl 0
			const val Right = 0x2 shl 0
		}
	}

	/**
	 * 垂直对齐方式
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class TextVerticalAlign {
		companion object {
			const val Top = 0x0
			const val Center = 0x1
			const val Bottom = 0x1 shl 1
		}
	}

	/**
	 * 边框样式
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class BorderSpecific {
		companion object {
			const val NoneTag = 0x0
			const val AllTag = 0x1 shl 0 //值为1
			const val InTag = 0x3 //值为3
			const val OutTag = 0x5  //值为5
			const val LeftTag = AllTag shl 1 //值为2
			const val TopTag = AllTag shl 2 //值为4
			const val RightTag = AllTag shl 3 //值为8
			const val BottomTag = AllTag shl 4 //值为16
		}
	}

	// 位判定
	fun isMatched(textStyle: Int, style: Int): Boolean = (textStyle and style) == style

	//字体样式 合并
	fun addFontStyle(textStyle: Int, style: Int): Int {
		// Setting a bit that is already set leaves the value unchanged, e.g. addFontStyle(1, Bold)
		// stays 1.
		return textStyle or style
	}

	/**
	 * For example cancelFontStyle(3, Bold) gives 2, and cancelFontStyle(2, Bold) also gives 2.
	 */
	fun cancelFontStyle(textStyle: Int, style: Int): Int {
		// Clears the style bits, whether or not they were set.
		return textStyle and style.inv()
	}


}
