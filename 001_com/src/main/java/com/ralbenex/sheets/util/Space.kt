/*
 * Composable spacers that add a fixed horizontal or vertical gap. Each Int overload converts its
 * value to dp and delegates to its Dp version, which emits a Spacer sized on one axis only.
 */
package com.ralbenex.sheets.util

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpace(dp:Int){
	HorizontalSpace(dp = dp.dp)
}

@Composable
fun HorizontalSpace(dp: Dp){
	Spacer(modifier = Modifier.width(dp))
}

@Composable
fun VerticalSpace(dp:Int){
	VerticalSpace(dp = dp.dp)
}

@Composable
fun VerticalSpace(dp: Dp){
	Spacer(modifier = Modifier.height(dp))
}
