/*
 * Draws a popup panel that collects the settings for one table calculation, stored in an FXBean:
 * an operation, a direction, a decimal precision and a space-partition flag. The panel keeps no
 * state of its own; every tap builds a modified copy of the current fxBean and passes it to
 * updateFXBean, and the screen changes only once the caller composes the panel again with that new
 * bean. Labels and enum values are matched by comparing resource strings, in both directions,
 * through the three getFXName helpers and the when blocks inside the click handlers. The final
 * button sends the bean (or null) to onFX and then flips applyState, so the button alternates
 * between its two roles.
 */
package com.ralbenex.sheets.ui.table.pop_panel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.table.FXBean
import com.ralbenex.sheets.ui.table.controller.FXDecimal
import com.ralbenex.sheets.ui.table.controller.FXDirection
import com.ralbenex.sheets.ui.table.controller.FXMethod
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

/**
 * Returns the label shown for an operation, so the operation row can tell which label to highlight
 * by comparing strings. The when has no else branch, so adding a constant to FXMethod stops
 * compilation until it gets a label here.
 */
private fun getFXNameFromFXMethod(fxMethod: FXMethod): String {
    return when (fxMethod) {
        FXMethod.ADD -> { Res.string.fx_add }
        FXMethod.SUB -> { Res.string.fx_sub }
        FXMethod.MUL -> { Res.string.fx_mul }
        FXMethod.DIV -> { Res.string.fx_div }
        FXMethod.AVE -> { Res.string.fx_ave }
        FXMethod.MAX -> { Res.string.fx_max }
        FXMethod.MIN -> { Res.string.fx_min }
    }
}

/**
 * Covers all six directions, including ALL, which has its own button outside directionList, so the
 * highlight checks for both the row and that button use this one helper.
 */
private fun getFXNameFromFXDirection(fxDirection: FXDirection): String {

    return when (fxDirection) {
        FXDirection.LEFT -> { Res.string.fx_left }
        FXDirection.TOP -> { Res.string.fx_top }
        FXDirection.BELOW -> { Res.string.fx_below }
        FXDirection.RIGHT -> { Res.string.fx_right }
        FXDirection.TOP_LEFT -> { Res.string.fx_topLeft }
        FXDirection.ALL -> { Res.string.fx_all }
    }
}

/**
 * Covers INT as well as the six numbered precisions; INT has its own button outside decimalList,
 * and the highlight checks for both use this helper.
 */
private fun getFXNameFromFXDecimal(fxDecimal: FXDecimal): String {

    return when (fxDecimal) {
        FXDecimal.ONE -> { Res.string.fx_1 }
        FXDecimal.TWO -> { Res.string.fx_2 }
        FXDecimal.THREE -> { Res.string.fx_3 }
        FXDecimal.FOUR -> { Res.string.fx_4 }
        FXDecimal.FIVE -> { Res.string.fx_5 }
        FXDecimal.SIX -> { Res.string.fx_6 }
        FXDecimal.INT -> { Res.string.fx_int }
    }

}

/**
 * Renders the panel from the fxBean it is given. Every edit goes out through updateFXBean, only
 * the apply button calls onFX, and onClose is left for the caller to handle. After any change the
 * caller must pass the updated bean back in, or the highlights and the apply button will not
 * change.
 */
@Composable
fun TableFXPanel(
    modifier: Modifier = Modifier,
    fxBean: FXBean,
    updateFXBean: (FXBean) -> Unit,
    onFX: (FXBean?) -> Unit,
    onClose: () -> Unit
) {

    // The operation buttons, in display order, one per FXMethod value. remember keeps one list
    // across recompositions; the order must match the mapping in the click handler, where any
    // label that does not match an earlier branch becomes MIN.
    val countList = remember {
        arrayListOf(
            Res.string.fx_add,
            Res.string.fx_sub,
            Res.string.fx_mul,
            Res.string.fx_div,
            Res.string.fx_ave,
            Res.string.fx_max,
            Res.string.fx_min
        )
    }

    // Holds five of the six directions; ALL is not in the list because it is drawn as a separate
    // button to the right of this row.
    val directionList = remember {
        arrayListOf(
            Res.string.fx_left,
            Res.string.fx_top,
            Res.string.fx_below,
            Res.string.fx_right,
            Res.string.fx_topLeft
        )
    }

    // Holds the six numbered precisions; INT is drawn as its own button beside this row, so an
    // unmatched label in the click handler falls to SIX.
    val decimalList = remember {
        arrayListOf(
            Res.string.fx_1,
            Res.string.fx_2,
            Res.string.fx_3,
            Res.string.fx_4,
            Res.string.fx_5,
            Res.string.fx_6
        )
    }


    // Push the bean back to the caller shortly after the panel opens
    val currentFXBean by rememberUpdatedState(fxBean)
    LaunchedEffect(key1 = Unit) {

        // The key is Unit, so this runs once while the panel stays composed, and a new fxBean does
        // not restart it. It sends the latest fxBean after 500 ms, so a choice made meanwhile stays.
        delay(500)
        updateFXBean(currentFXBean)

    }

    // Lays out the panel top to bottom: title bar, operation row, direction row, precision row,
    // partition toggle, then the apply button, with 10 dp between each.
    Column(
        modifier = modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {


        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                Res.string.fx_simple_title,
                color = localSheetTheme.current.colors.titleColor,
                fontSize = 16.sp
            )

            // Takes all spare width, which pushes the close icon to the right edge of the title
            // row.
            Spacer(modifier = Modifier.weight(1f))

            // Calls onClose directly and does not touch the bean, so closing the panel keeps any
            // choices the caller has already stored.
            Image(
                painter = painterResource("table/icon_close.xml"),
                contentDescription = null,
                modifier = Modifier.size(25.dp)
                    .clickable(
                        onClick = onClose
                    )
            )


        }



        // Places the seven operation squares across the full width with SpaceBetween, so the gaps
        // between them change with the panel width.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // Each square is 40 dp tall with 10 dp of padding above and below, which leaves 20 dp
            // for the label. clickable comes after padding, so only the area inside the padding
            // responds to taps.
            countList.forEach { string ->

                Text(
                    modifier = Modifier
                        .size(40.dp)
                        .border(
                            1.dp,
                            localSheetTheme.current.colors.borderGray,
                            RoundedCornerShape(3.dp)
                        )
                        .padding(
                            start = 4.dp,
                            end = 4.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                        .clickable {

                            // Finds the operation by comparing label strings. If two resource
                            // strings were ever equal, the first matching branch would win and the
                            // other operation could not be picked.
                            val method =  when(string){

                                Res.string.fx_add -> FXMethod.ADD
                                Res.string.fx_sub -> FXMethod.SUB
                                Res.string.fx_mul -> FXMethod.MUL
                                Res.string.fx_div -> FXMethod.DIV
                                Res.string.fx_ave -> FXMethod.AVE
                                Res.string.fx_max -> FXMethod.MAX
                                else -> FXMethod.MIN

                            }

                            // applyState becomes true only when the chosen method differs from the
                            // current one. For example, with ADD selected, tapping SUB gives
                            // method SUB and applyState true, while tapping ADD again gives
                            // applyState false.
                            updateFXBean(
                                fxBean.copy(
                                    method = method,
                                    applyState = fxBean.method != method
                                )
                            )


                        },
                    text = string,
                    color = if(getFXNameFromFXMethod(fxBean.method) == string)
                        localSheetTheme.current.colors.themeColor else Color(0xFF515C6D),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

            }

        }


        // Puts the bordered group of five directions, which takes the remaining width, next to the
        // fixed-size ALL button.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {


            // weight(1f) lets this bordered group fill whatever width remains after the spacer and
            // the 50 dp ALL button.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .border(
                        1.dp,
                        localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(3.dp)
                    )
                    .padding(
                        start = 2.dp,
                        end = 2.dp,
                        top = 5.dp,
                        bottom = 5.dp
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {

                // Each label is highlighted when it matches the current direction. Otherwise the
                // top-left label is drawn in the border color while space partition is on, and
                // every other label uses a fixed color. The highlight is checked first, so a
                // selected top-left still shows as selected.
                directionList.forEach { string ->

                    Text(
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                end = 4.dp,
                                top = 10.dp,
                                bottom = 10.dp
                            )
                            .clickable {

                                // Top-left is not available while space partition is on
                                if (string == Res.string.fx_topLeft && fxBean.spacePartition){
                                    // Returns without calling updateFXBean, so the bean and
                                    // applyState stay unchanged.
                                    return@clickable
                                }

                                // Any label other than the first four maps to TOP_LEFT, so this
                                // mapping relies on directionList holding exactly these five
                                // labels.
                                val direction = when(string){
                                    Res.string.fx_left -> FXDirection.LEFT
                                    Res.string.fx_top -> FXDirection.TOP
                                    Res.string.fx_below -> FXDirection.BELOW
                                    Res.string.fx_right -> FXDirection.RIGHT
                                    else -> FXDirection.TOP_LEFT
                                }

                                // As with operations, applyState is true only when the direction
                                // actually changes, and tapping the current direction again clears
                                // it.
                                updateFXBean(
                                    fxBean.copy(
                                        direction = direction,
                                        applyState = fxBean.direction != direction
                                    )
                                )
                            },
                        text = string,
                        color = if(string == getFXNameFromFXDirection(fxBean.direction))
                            localSheetTheme.current.colors.themeColor
                        else if (string ==  getFXNameFromFXDirection(FXDirection.TOP_LEFT)
                            && fxBean.spacePartition)
                            localSheetTheme.current.colors.borderGray
                           else Color(0xFF515C6D),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )


                }

            }


            // A fixed 10 dp gap separates the direction group from the ALL button.
            Spacer(modifier = Modifier.width(10.dp))

            // The ALL button is 50 by 40 dp. It is drawn in the border color while space partition
            // is on, because it does nothing in that state.
            Text(
                modifier = Modifier
                    .size(50.dp, 40.dp)
                    .border(
                        1.dp,
                        localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(3.dp)
                    )
                    .padding(
                        start = 4.dp,
                        end = 4.dp,
                        top = 10.dp,
                        bottom = 10.dp
                    )
                    .clickable {

                        // While space partition is on, the tap is ignored, so ALL and partitioning
                        // can never both be set from this panel.
                        if(fxBean.spacePartition){
                            return@clickable
                        }

                        // Only direction changes here; applyState is kept as it was, unlike in the
                        // other selectors.
                        updateFXBean(
                            fxBean.copy(
                                direction = FXDirection.ALL
                            )
                        )


                    },
                text = Res.string.fx_all,
                color = if(getFXNameFromFXDirection(fxBean.direction) == Res.string.fx_all)
                    localSheetTheme.current.colors.themeColor
                else if (fxBean.spacePartition)
                    localSheetTheme.current.colors.borderGray
                else Color(0xFF515C6D),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )


        }


        // The precision row follows the same layout as the direction row: a weighted bordered
        // group, a spacer, then a fixed-size INT button.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The horizontal padding here is 4 dp, compared with 2 dp in the direction group; the
            // six labels are spread with SpaceEvenly.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .border(
                        1.dp,
                        localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(3.dp)
                    )
                    .padding(
                        start = 4.dp,
                        end = 4.dp,
                        top = 5.dp,
                        bottom = 5.dp
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {

                // A label is highlighted when getFXNameFromFXDecimal of the current precision
                // gives the same string.
                decimalList.forEach { string ->

                    Text(
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                end = 4.dp,
                                top = 10.dp,
                                bottom = 10.dp
                            )
                            .clickable {

                                // Labels one to five match their own branch, and anything else
                                // becomes SIX, so the order of decimalList does not matter but its
                                // contents do.
                                val decimal = when (string){
                                    Res.string.fx_1 -> FXDecimal.ONE
                                    Res.string.fx_2 -> FXDecimal.TWO
                                    Res.string.fx_3 -> FXDecimal.THREE
                                    Res.string.fx_4 -> FXDecimal.FOUR
                                    Res.string.fx_5 -> FXDecimal.FIVE
                                    else -> FXDecimal.SIX
                                }

                                // applyState is true only when the precision changes; tapping the
                                // current precision clears it.
                                updateFXBean(
                                    fxBean.copy(
                                        decimal = decimal,
                                        applyState = fxBean.decimal != decimal
                                    )
                                )

                            },
                        text = string,
                        color = if(getFXNameFromFXDecimal(fxBean.decimal) == string)
                            localSheetTheme.current.colors.themeColor else Color(0xFF515C6D),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )


                }


            }


            Spacer(modifier = Modifier.width(10.dp))

            // The INT button sits outside the numbered group but updates the same decimal field.
            Text(
                modifier = Modifier
                    .size(50.dp, 40.dp)
                    .border(
                        1.dp,
                        localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(3.dp)
                    )
                    .padding(
                        start = 4.dp,
                        end = 4.dp,
                        top = 10.dp,
                        bottom = 10.dp
                    )
                    .clickable {

                        // With TWO selected, tapping INT gives decimal INT and applyState true;
                        // tapping INT again while it is selected gives applyState false.
                        updateFXBean(
                            fxBean.copy(
                                decimal = FXDecimal.INT,
                                applyState = fxBean.decimal != FXDecimal.INT
                            )
                        )

                    },
                text = Res.string.fx_int,
                color = if(getFXNameFromFXDecimal(fxBean.decimal) == Res.string.fx_int)
                    localSheetTheme.current.colors.themeColor else  Color(0xFF515C6D),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )



        }


        // Two equal-width toggles, split by an 8 dp spacer; the active one has the theme
        // background and no border, and the inactive one is transparent with a 1 dp border.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){


            // The background uses 8 dp corners and the border uses 5 dp corners, so the two shapes
            // do not line up exactly.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .background(
                        color =  if(!fxBean.spacePartition)
                            localSheetTheme.current.colors.themeColor
                        else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .height(40.dp)
                    .border(
                        width = if(!fxBean.spacePartition) 0.dp else 1.dp,
                        color = localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(5.dp)
                    )
                    .clickable {

                        // Always allowed, because turning partitioning off removes the limits on
                        // ALL and top-left. applyState is not changed.
                        updateFXBean(
                            fxBean.copy(
                                spacePartition = false
                            )
                        )

                    },
                contentAlignment = Alignment.Center
            ){

                Text(
                    text = Res.string.not_partition,
                    color = if (!fxBean.spacePartition) Color.White else Color.Black,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

            }


            Spacer(modifier = Modifier.width(8.dp))


            // This toggle turns partitioning on, but only when the current direction allows it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .background(
                        color =  if (fxBean.spacePartition)
                            localSheetTheme.current.colors.themeColor
                        else Color.Transparent,
                         RoundedCornerShape(8.dp)
                    )
                    .height(40.dp)
                    .border(
                        width = if(fxBean.spacePartition) 0.dp else 1.dp,
                        color = localSheetTheme.current.colors.borderGray,
                        RoundedCornerShape(5.dp)
                    )
                    .clickable {

                        // Space partition cannot be combined with the "all" or top-left directions
                        if(fxBean.direction != FXDirection.ALL &&
                            fxBean.direction != FXDirection.TOP_LEFT
                        ){
                            // Runs only when the direction is LEFT, TOP, BELOW or RIGHT; otherwise
                            // the tap does nothing and the label is shown in light gray.
                            updateFXBean(
                                fxBean.copy(
                                    spacePartition = true
                                )
                            )
                        }
                    },
                contentAlignment = Alignment.Center
            ){

                // The label color shows whether the toggle can be used: light gray when the
                // direction is ALL or TOP_LEFT, whatever the flag is.
                Text(
                    text = Res.string.space_partition,
                    color = if(fxBean.direction != FXDirection.ALL &&
                        fxBean.direction != FXDirection.TOP_LEFT
                        ){
                        // When the toggle can be used, the color shows the current state: white on
                        // the theme background when on, black on transparent when off.
                        if (fxBean.spacePartition) Color.White else Color.Black
                    }else Color.LightGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

            }


        }


        // The apply button's look follows applyState: theme-filled with no border when true,
        // transparent with a 1 dp border when false.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .height(40.dp)
                .background(
                    color = if(fxBean.applyState)
                        localSheetTheme.current.colors.themeColor else Color.Transparent,
                    RoundedCornerShape(3.dp)
                )
                .border(
                    width = if(fxBean.applyState) 0.dp else 1.dp,
                    color = localSheetTheme.current.colors.borderGray,
                    RoundedCornerShape(5.dp)
                )
                .clickable {

                    // Sends the current bean when applyState is true and null when it is false;
                    // this uses the value from before the toggle below runs.
                    onFX(
                        if(fxBean.applyState) fxBean
                        else null
                    )

                    // Runs after onFX and flips applyState. A bean with applyState true is sent,
                    // then becomes false, and the button switches to the cancel label. The next
                    // tap sends null and sets applyState back to true.
                    updateFXBean(
                        fxBean.copy(
                            applyState = !fxBean.applyState
                        )
                    )

                },
            contentAlignment = Alignment.Center
        ){

            // The label shows what the next tap will do: apply when applyState is true, otherwise
            // the cancel label.
            Text(
                text = if(fxBean.applyState)  Res.string.apply else Res.string.canncel_apply,
                color =  if(fxBean.applyState) Color.White else Color.Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

        }



    }



}
