/*
 * Draws the home screen's bottom bar of three tabs (templates, documents, mine) and a drop-shadow
 * modifier that sits behind it. The tabs and the navigator drive each other: a tab click replaces
 * or pushes a screen, and a LaunchedEffect watches the top screen and reports the matching
 * HomeState through changeHomeState. The caller passes that state back as currentHomeState, which
 * picks each tab's icon file, tint, highlight and label. The shadow modifier turns a colour into a
 * brush and draws the element's shape with a Skia drop-shadow filter behind its content.
 */
package com.ralbenex.sheets.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.document.Documents
import com.ralbenex.sheets.ui.generator.SheetGenerator
import com.ralbenex.sheets.ui.mine.Mine
import com.ralbenex.sheets.ui.template.Templates

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.skia.ImageFilter

import unnamed.HomeState
import unnamed.HomeState.DocumentState
import unnamed.HomeState.MineState
import unnamed.HomeState.NewState
import unnamed.HomeState.TemplateState
import unnamed.LocalSheetTheme

@Composable
fun FunctionNavigatorBottomStyle(
    navigator: Navigator,
    currentHomeState:HomeState,
    changeHomeState:((HomeState)->Unit)
) {

    val sheetTheme = LocalSheetTheme.current


    // Keep the selected tab in sync with the screen on top of the navigator.
    LaunchedEffect(navigator.lastItemOrNull) {

        // An empty back stack gives null, which leaves the state unchanged.
        navigator.lastItemOrNull?.let {
            // Screens are matched as objects; any other screen keeps the previous state, and
            // SheetGenerator maps to NewState, which no tab below matches, so no tab is shown as
            // selected.
            when (it) {
                SheetGenerator -> {
                    changeHomeState(NewState)
                }
                Templates -> {
                    changeHomeState( TemplateState)
                }
                Documents -> {
                    changeHomeState( DocumentState)
                }
                Mine -> {
                    changeHomeState( MineState)
                }
                else -> Unit
            }
        }
    }




    // The 18dp radius becomes a blur of 9dp each way, the shadow falls 4dp down with no sideways
    // shift, and the bar itself is filled white.
    Row(
        modifier = Modifier
            .shadow(18.dp,0.dp,4.dp, Color(0x1F487BB2),Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

    TabItem(
        iconName = if (currentHomeState == TemplateState) "icon_template_yes.xml" else "icon_template.xml",
        title = Res.string.template,
        tint = if (currentHomeState == TemplateState) sheetTheme.colors.iconCurrent else sheetTheme.colors.icon,
        modifier = Modifier
            .weight(1f)
            .clickable {
                // replace swaps the top screen instead of stacking it, so switching tabs does not
                // build up a back stack.
                navigator.replace(Templates)


            },
        isSelect = currentHomeState == TemplateState,
        currentHomeState = currentHomeState
    )
    TabItem(
        iconName = if (currentHomeState == DocumentState) "icon_document_yes.xml" else "icon_document.xml",
        title = Res.string.document,
        tint = if (currentHomeState == DocumentState) sheetTheme.colors.iconCurrent else sheetTheme.colors.icon,
        modifier = Modifier
            .weight(1f)
            .clickable {
                // Tapping the already selected documents tab opens the generator.
                if (currentHomeState == DocumentState) {
                    // The generator goes above Documents, so popping it brings Documents back to
                    // the top and the effect above resets the state to DocumentState.
                    navigator.push(SheetGenerator)
                }else{
                    navigator.replace(Documents)
                }
            },
        isSelect = currentHomeState == DocumentState,
        currentHomeState = currentHomeState
    )
    TabItem(
        iconName = if (currentHomeState == MineState) "icon_me_yes.xml" else "icon_me.xml",
        title = Res.string.my,
        tint = if (currentHomeState == MineState) sheetTheme.colors.iconCurrent else sheetTheme.colors.icon,
        modifier = Modifier
            .weight(1f)
            .clickable {
                navigator.replace(Mine)
            },
        isSelect = currentHomeState == MineState,
        currentHomeState = currentHomeState
    )

    }
}

/**
 * Stacks a gradient highlight, when selected, under an icon and optional label, all centred in a
 * box padded 8dp vertically.
 */
@Composable
private fun TabItem(
    iconName:String,
    title:String,
    tint:Color,
    modifier: Modifier = Modifier,
    isSelect:Boolean,
    currentHomeState: HomeState
) {
    val sheetTheme = LocalSheetTheme.current

    Box(modifier = modifier.padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
        ){

        if (isSelect){

            // Drawn before the Column, so the icon and label are painted on top of the highlight.
            Image(painter = painterResource("icon_gradient.xml"), contentDescription = null,modifier = modifier.width(74.dp).height(41.dp))
        }


   Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Icon(painter = painterResource(iconName), contentDescription = title,modifier = Modifier.size(24.dp),tint=tint)

       // The selected documents tab shows only its icon.
       if (currentHomeState != DocumentState || isSelect.not()){
           Text(text = title, color = tint, fontSize = sheetTheme.typography.labelMedium.fontSize)
       }


   }
    }

}


/**
 * Wraps the colour in a SolidColor for the brush overload; with the default background, the shape
 * is filled in the shadow colour itself.
 */
fun Modifier.shadow(
    radius: Dp,
    dx: Dp = 0.dp,
    dy: Dp = 0.dp,
    shadowColor: Color,
    backGroundColor: Color = shadowColor,
    shape: Shape = RectangleShape
) = shadow(radius, dx, dy, shadowColor, SolidColor(backGroundColor), shape)

/**
 * Lets a modifier chain add steps only when condition holds, returning the receiver untouched
 * otherwise.
 */
inline fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier ): Modifier {
    return if (condition) block() else this
}
/**
 * Built with composed so remember and LocalDensity work per element that uses the modifier.
 */
fun Modifier.shadow(
    radius: Dp,
    dx: Dp = 0.dp,
    dy: Dp = 0.dp,
    shadowColor: Color,
    backGroundColor: Brush,
    shape: Shape = RectangleShape
) = composed {

    val density = LocalDensity.current


    // Kept across recompositions so the shadow filter is applied to one Paint instead of a new one
    // each time.
    val defaultPaint = remember { Paint().apply { this.style = PaintingStyle.Fill } }


    // The block always hands back the one Paint held by defaultPaint, so a key change yields the
    // same object rather than a new one, with the shadow (blur radius, offsets, colour) set on it.
    val paint = remember(density, radius, dx, dy, shadowColor) {
        defaultPaint.apply {
            asFrameworkPaint().imageFilter = with(density) {
                // Half the radius is passed as both blur sigmas; radius 18dp at density 2 is 36px,
                // giving sigma 18px, while dx and dy become the shadow's pixel offset.
                ImageFilter.makeDropShadow(dx.toPx(), dy.toPx(), radius.toPx() / 2, radius.toPx() / 2, shadowColor.toArgb())
            }
        }
    }

    this.drawBehind {

        // Runs at draw time because the brush needs the element's size; alpha 1 keeps the brush
        // fully opaque.
        backGroundColor.applyTo(size, paint, 1f)

        drawIntoCanvas {
            // The outline comes from the shape at the element's size, so the filtered paint fills
            // the shape and casts the shadow around its own edges.
            it.drawOutline(shape.createOutline(size, layoutDirection, this), paint)
        }
    }
}
