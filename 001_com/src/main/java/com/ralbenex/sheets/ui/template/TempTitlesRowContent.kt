/*
 * Fills a lazy row with one clickable tab per title for a pager. Tapping a tab scrolls the pager
 * to that tab's index through onTitleClick, while the colour, font size and underline follow
 * selectedState. The code here only reads selectedState, so the highlight moves only if something
 * else updates it, for example from the pager's current page.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralbenex.sheets.basic.bean.GlobalizationBean

import kotlinx.coroutines.CoroutineScope

import unnamed.LocalSheetTheme

/**
 * Works as a LazyListScope builder. List order sets the tab indices, so title 0 must match pager
 * page 0.
 */
private class TempTitlesRowContent(private val mTitleList: List<GlobalizationBean>, private val scope: CoroutineScope, private val state: PagerState, private val selectedState: MutableState<Int>) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {

        lazyRow.itemsIndexed(mTitleList) { index, it ->

            Column(modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .width(IntrinsicSize.Max)
                .clickable {
                    // The item index is the target page: tapping the third title scrolls to page
                    // 2.
                    onTitleClick(
                        mTitleList,
                        scope,
                        state,
                        index,
                    )
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                Box(contentAlignment = Alignment.Center) {

                    // Empty text at the largest font size keeps the box height stable
                    Text(text = "", fontSize = 14.sp)

                    // The selected title is drawn at 14sp in blue and the rest at 12sp in
                    // near-black, all bold.
                    Text(text = it.mainName, color = if (index == selectedState.value) Color(0xFF0197FF) else Color(0xDE000000), fontSize = if (index == selectedState.value) 14.sp else 12.sp, fontWeight = FontWeight.Bold)

                }

                // The 20dp by 2dp underline stays in the layout under every title but is painted
                // in the theme colour only for the selected one, so changing the selection does
                // not shift positions.
                Spacer(
                    Modifier.padding(top = 2.dp).height(2.dp).width(20.dp).clip(shape = RoundedCornerShape(1.dp)).background(
                        if (index == selectedState.value) LocalSheetTheme.current.colors.themeColor else Color.Transparent
                    )
                )

            }

        }

    }

}
