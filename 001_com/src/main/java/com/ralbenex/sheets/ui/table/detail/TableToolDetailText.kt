/*
 * Renders one row of text-formatting controls for a table toolbar. The row holds font family and
 * size pickers and bold, italic and underline toggles. It also has dropdowns for font color, fill
 * color, border style and border color, plus horizontal and vertical alignment groups. The caller
 * supplies a read-only TableToolDetailTextUiState, and each user action becomes a
 * TableToolDetailTextUiIntent sent through onTextIntent (or handed to the picker objects). A
 * change therefore shows only after the state is updated upstream and the row recomposes. The only
 * local state is each dropdown's remembered expanded flag, and getIfDisable is queried during
 * composition to gate clicks and choose grey tints.
 */
package com.ralbenex.sheets.ui.table.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.ralbenex.sheets.theme.greyD7
import com.ralbenex.sheets.theme.greyF5
import com.ralbenex.sheets.ui.bean.FontBean
import com.ralbenex.sheets.ui.table.detail.dropdown.BorderDropdownContent
import com.ralbenex.sheets.ui.table.detail.dropdown.ColorDropdownContent
import com.ralbenex.sheets.ui.table.detail.dropdown.FillColorDropdownContent
import org.jetbrains.compose.resources.painterResource
import unnamed.localSheetTheme

/**
 * Lays out the controls left to right with 16dp between them, so their order in the Row is their
 * order on screen. getFontBeans is called on every recomposition of this function, so the font
 * picker always gets whatever list it returns at that moment. Each child receives a small lambda
 * that wraps its raw value (a FontBean, an Int, an Alignment) into the matching intent, which
 * keeps the child composables free of the intent type.
 */
@Composable
internal fun TableToolDetailText(
    modifier: Modifier = Modifier,
    getIfDisable: () -> Boolean,
    tableToolDetailTextUiState: TableToolDetailTextUiState,
    showOtherColor: (TableToolDetailTextUiIntent) -> Unit,
    getFontBeans: () -> List<FontBean>,
    onTextIntent: (TableToolDetailTextUiIntent) -> Unit
) {
    // Read once per composition and used only for the highlighted tint of selected toggles.
    val colors = localSheetTheme.current.colors
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TableToolDetailTextFont(
            tableToolDetailTextUiState.font,
            getFontBeans(),
            getIfDisable,
            { onTextIntent(TableToolDetailTextUiIntent.OnFontChoose(it)) }
        )
        TableToolDetailTextFontSize(
            tableToolDetailTextUiState.fontSize,
            getIfDisable,
            { onTextIntent(TableToolDetailTextUiIntent.OnFontSizeChoose(it)) }
        )
        // The tint checks decide precedence. When bold is on, the theme tint wins even while the
        // controls are disabled, and only an unselected icon turns grey when disabled. A null
        // filter leaves the drawable's own colors. Example: bold=true with getIfDisable()=true
        // gives the theme tint, while bold=false with getIfDisable()=true gives greyF5. The click
        // only sends OnBold, and the toggled value comes back through tableToolDetailTextUiState.
        Image(
            painter = painterResource("table/icon_bold.xml"),
            contentDescription = "bold",
            Modifier.clickable(
                !getIfDisable(),
                onClick = {
                    onTextIntent(TableToolDetailTextUiIntent.OnBold)
                }
            ),
            colorFilter = if (tableToolDetailTextUiState.bold) {
                ColorFilter.tint(colors.themeColor)
            } else {
                if (getIfDisable()) {
                    ColorFilter.tint(greyF5)
                } else {
                    null
                }
            }

        )
        // Same enable and tint rules as bold, keyed on the italic flag and sending OnItalic.
        Image(
            painter = painterResource("table/icon_italic.xml"),
            contentDescription = "italic",
            Modifier.clickable(
                !getIfDisable(),
                onClick = {
                    onTextIntent(TableToolDetailTextUiIntent.OnItalic)
                }
            ),
            colorFilter = if (tableToolDetailTextUiState.italic) {
                ColorFilter.tint(colors.themeColor)
            } else {
                if (getIfDisable()) {
                    ColorFilter.tint(greyF5)
                } else {
                    null
                }
            }
        )
        // Same enable and tint rules again, keyed on underline and sending OnUnderline.
        Image(
            painter = painterResource("table/icon_underline.xml"),
            contentDescription = "underline",
            modifier = Modifier.clickable(
                !getIfDisable(),
                onClick = {
                    onTextIntent(TableToolDetailTextUiIntent.OnUnderline)
                }
            ),
            colorFilter = if (tableToolDetailTextUiState.underline) {
                ColorFilter.tint(colors.themeColor)
            } else {
                if (getIfDisable()) {
                    ColorFilter.tint(greyF5)
                } else {
                    null
                }
            }
        )
        // ExpandContent passes changeDisplay into this lambda. FontColorPicked receives it
        // together with onTextIntent and showOtherColor, so the picker can dispatch a choice,
        // route to another color, and change the menu's display. The 242x178dp size minus 16dp
        // padding on each side leaves 210x146dp for the dropdown content.
        ExpandContent(
            imageSrc = "table/icon_font_color.xml",
            imageDesc = "font color",
            getIfDisable = getIfDisable,
            onExpand = { changeDisplay ->
                ColorDropdownContent(
                    Modifier
                        .size(242.dp, 178.dp)
                        .padding(16.dp),
                    tableToolDetailTextUiState.fontColor,
                    FontColorPicked(
                        onTextIntent = onTextIntent,
                        showOtherColor = showOtherColor,
                        changeDisplay = changeDisplay,
                    )
                )
            }
        )
        // Mirrors the font color dropdown, but reads fillColor and uses FillColorDropdownContent
        // with BgColorPicked.
        ExpandContent(
            imageSrc = "table/icon_color_fill.xml",
            imageDesc = "fill color",
            getIfDisable = getIfDisable,
            onExpand = { changeDisplay ->
                FillColorDropdownContent(
                    Modifier
                        .size(242.dp, 178.dp)
                        .padding(16.dp),
                    tableToolDetailTextUiState.fillColor,
                    BgColorPicked(
                        onTextIntent = onTextIntent,
                        showOtherColor = showOtherColor,
                        changeDisplay = changeDisplay,
                    )
                )
            }
        )
        // This is the only dropdown given a non-default offset: -67dp horizontally instead of
        // ExpandContent's default -105dp. Its content gets no size modifier, only a
        // BorderStylePicked built from onTextIntent and changeDisplay.
        ExpandContent(
            imageSrc = "table/icon_outside_border.xml",
            imageDesc = "border",
            offset = DpOffset((-67).dp, 0.dp),
            getIfDisable = getIfDisable,
            onExpand = { changeDisplay ->
                BorderDropdownContent(
                    BorderStylePicked(onTextIntent, changeDisplay)
                )
            }
        )
        // Reuses ColorDropdownContent with the same size and padding as the font color picker, but
        // reads borderColor and dispatches through BorderColorPicked.
        ExpandContent(
            imageSrc = "table/icon_border_color.xml",
            imageDesc = "border color",
            getIfDisable = getIfDisable,
            onExpand = { changeDisplay ->
                ColorDropdownContent(
                    Modifier
                        .size(242.dp, 178.dp)
                        .padding(16.dp),
                    tableToolDetailTextUiState.borderColor,
                    BorderColorPicked(
                        onTextIntent = onTextIntent,
                        showOtherColor = showOtherColor,
                        changeDisplay = changeDisplay,
                    )
                )
            }
        )
        // The alignment groups receive the nullable alignment values as they are. A null value
        // matches none of the three options, so no icon in that group is highlighted.
        TableToolDetailTextHorizontalAlign(
            tableToolDetailTextUiState.horizontalAlignment, getIfDisable,
            changeHorizontalAlignment = {
                onTextIntent(TableToolDetailTextUiIntent.OnChangeHorizontalAlignment(it))
            }
        )
        TableToolDetailTexVerticalAlign(
            tableToolDetailTextUiState.verticalAlignment, getIfDisable,
            changeVerticalAlignment = {
                onTextIntent(TableToolDetailTextUiIntent.OnChangeVerticalAlignment(it))
            }
        )
    }
}

/**
 * Shared trigger for the icon dropdowns: an icon and an expand arrow sit in a clickable Row that
 * opens a DropdownMenu anchored to that Row. expanded is remembered per call site, so each
 * dropdown opens and closes independently of the others. onExpand is a composable lambda that
 * receives an ExpandContentToggle wrapping this same expanded state, which gives the menu content
 * access to the open state. Tapping outside the menu runs onDismissRequest, which sets expanded
 * back to false.
 */
@Composable
private fun ExpandContent(
    imageSrc: String,
    imageDesc: String,
    offset: DpOffset = DpOffset((-105).dp, 0.dp),
    getIfDisable: () -> Boolean,
    onExpand: @Composable (changeDisplay: (Boolean) -> Unit) -> Unit
) {
    // Starts closed. It survives recomposition but resets if this composable leaves the
    // composition.
    val expanded = remember { mutableStateOf(false) }
    // A click only ever sets expanded to true. While getIfDisable() is true, the Row ignores
    // clicks, but the menu's visibility still follows expanded alone.
    Row(
        modifier = Modifier
            .clickable(
                !getIfDisable(),
                onClick = {
                    expanded.value = true
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons turn greyF5 when disabled. Unlike the toggles, there is no selected highlight
        // here.
        Image(
            painter = painterResource(imageSrc),
            contentDescription = imageDesc,
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(greyF5)
            } else {
                null
            }
        )
        Image(
            painter = painterResource("table/icon_expand.xml"),
            contentDescription = "expand",
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(greyF5)
            } else {
                null
            }
        )
        // Placed inside the Row, so the popup anchors to it. The offset parameter shifts it from
        // that anchor, with a 20dp shadow and a white background.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .shadow(20.dp)
                .background(Color.White),
            offset = offset
        ) {
            // A new ExpandContentToggle is created whenever the menu content composes, always
            // around the same expanded state object.
            onExpand(ExpandContentToggle(expanded))
        }
    }
}

/**
 * A paste button inside the bordered container, fixed at 100dp wide. enable only picks the colors.
 * When enable is false the icon is tinted greyF5 and the label uses colors.icon; when it is true
 * the icon keeps its own colors and the label uses colors.titleColor.
 */
@Composable
private fun TableToolDetailTextPaste(enable: Boolean, onPaste: () -> Unit) {
    val colors = localSheetTheme.current.colors
    TableToolDetailTexBorderCon(
        Modifier
            .width(100.dp)
            .clickable(onClick = onPaste)
    ) {
        Image(
            painter = painterResource("table/icon_paste.xml"),
            contentDescription = "paste",
            colorFilter = if (enable) {
                null
            } else {
                ColorFilter.tint(greyF5)
            }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            "粘贴", color = if (enable) {
                colors.titleColor
            } else {
                colors.icon
            },
            fontSize = localSheetTheme.current.typography.titleSmall.fontSize
        )
    }
}

/**
 * Font family picker: shows currentFontBean.name centered in a 250dp box with an expand arrow at
 * its end, and opens a menu built from fontBeans. Opening goes through FontExpandOpen and
 * dismissal through FontExpandClose, both built around the same remembered expanded state. A
 * choice reaches onChangeFontFontBean through FontFamilyMenu.
 */
@Composable
private fun TableToolDetailTextFont(
    currentFontBean: FontBean,
    fontBeans: List<FontBean>,
    getIfDisable: () -> Boolean,
    onChangeFontFontBean: (FontBean) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    TableToolDetailTexBorderCon {
        // TopStart applies only to children without their own alignment. The text fills the full
        // width and centers itself, while the arrow is aligned CenterEnd, so it sits over the
        // right edge of the text area.
        Box(
            modifier = Modifier
                .width(250.dp)
                .clickable(
                    !getIfDisable(),
                    onClick = FontExpandOpen(expanded)
                )
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Disabled text uses greyD7, while disabled icons use greyF5.
            Text(
                currentFontBean.name, modifier = Modifier.fillMaxWidth(),
                color = if (getIfDisable()) {
                    greyD7
                } else {
                    Color.Black
                },
                fontSize = localSheetTheme.current.typography.titleSmall.fontSize,
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource("table/icon_expand.xml"),
                contentDescription = "expand",
                modifier = Modifier.align(Alignment.CenterEnd),
                colorFilter = if (getIfDisable()) {
                    ColorFilter.tint(greyF5)
                } else {
                    null
                }
            )
            // Drops 15dp below the anchor box, with the same shadow and white background as the
            // icon dropdowns.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = FontExpandClose(expanded),
                modifier = Modifier
                    .shadow(20.dp)
                    .background(Color.White),
                offset = DpOffset(0.dp, 15.dp)
            ) {
                // A FontFamilyMenu is constructed each time the menu content composes, and its
                // Content composable is invoked through run.
                FontFamilyMenu(currentFontBean, fontBeans, onChangeFontFontBean).run { Content() }
            }
        }
    }
}

/**
 * Same layout as the font picker in a narrower 105dp box, showing fontSize as plain integer text;
 * for example, 12 is shown as "12". Opening goes through FontSizeExpandOpen and dismissal through
 * FontSizeExpandClose.
 */
@Composable
private fun TableToolDetailTextFontSize(
    fontSize: Int,
    getIfDisable: () -> Boolean,
    onFontSizeChoose: (Int) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    TableToolDetailTexBorderCon {
        Box(
            modifier = Modifier
                .width(105.dp)
                .clickable(
                    !getIfDisable(),
                    onClick = FontSizeExpandOpen(expanded)
                )
            ,
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                fontSize.toString(),
                modifier = Modifier.fillMaxWidth(),
                color = if (getIfDisable()) {
                    greyD7
                } else {
                    Color.Black
                },
                fontSize = localSheetTheme.current.typography.titleSmall.fontSize,
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource("table/icon_expand.xml"),
                contentDescription = "expand",
                modifier = Modifier.align(Alignment.CenterEnd),
                colorFilter = if (getIfDisable()) {
                    ColorFilter.tint(greyF5)
                } else {
                    null
                }
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = FontSizeExpandClose(expanded),
                modifier = Modifier
                    .shadow(20.dp)
                    .background(Color.White),
                offset = DpOffset(0.dp, 15.dp)
            ) {
                // Unlike FontFamilyMenu, FontSizeDropdownItems receives the expanded MutableState
                // itself, so the item code can read or set the menu's open state directly.
                FontSizeDropdownItems(fontSize, expanded, onFontSizeChoose)
            }
        }
    }
}

/**
 * Three icons for start, center and end, 36dp apart. Each is checked for equality against
 * Alignment.Start, Alignment.CenterHorizontally and Alignment.End. Clicks go through
 * AlignStartAction, AlignCenterAction and AlignEndAction, each wrapping changeHorizontalAlignment,
 * and are switched off through clickable's enabled flag while getIfDisable() is true.
 */
@Composable
private fun TableToolDetailTextHorizontalAlign(
    horizontalAlignment: Alignment.Horizontal?,
    getIfDisable: () -> Boolean,
    changeHorizontalAlignment: (Alignment.Horizontal) -> Unit
) {
    val colors = localSheetTheme.current.colors
    TableToolDetailTexBorderCon {
        // Tint table shared by every alignment icon: disabled and selected gives greyD7, disabled
        // and unselected gives greyF5, enabled and selected gives the theme color, and enabled and
        // unselected gives null. Example: disabled with Alignment.Start turns the left icon greyD7
        // and the other two greyF5, so the current choice stays visible while the group is greyed
        // out.
        Image(
            painter = painterResource(
                "table/icon_leftalign.xml",
            ),
            contentDescription = "left align",
            Modifier.clickable(
                !getIfDisable(),
                onClick = AlignStartAction(changeHorizontalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(
                    if (horizontalAlignment == Alignment.Start) {
                        greyD7
                    } else {
                        greyF5
                    }
                )
            } else {
                if (horizontalAlignment == Alignment.Start) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            }

        )
        Spacer(modifier = Modifier.width(36.dp))
        // Same tint table, keyed on Alignment.CenterHorizontally.
        Image(
            painter = painterResource(
                "table/icon_center_align.xml",
            ),
            contentDescription = "center align",
            Modifier.clickable(
                !getIfDisable(),
                onClick = AlignCenterAction(changeHorizontalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(
                    if (horizontalAlignment == Alignment.CenterHorizontally) {
                        greyD7
                    } else {
                        greyF5
                    }
                )
            } else {
                if (horizontalAlignment == Alignment.CenterHorizontally) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            }
        )
        Spacer(modifier = Modifier.width(36.dp))
        // Same tint table, keyed on Alignment.End.
        Image(
            painter = painterResource(
                "table/icon_right_align.xml",
                ),
            contentDescription = "right align",
            Modifier.clickable(
                !getIfDisable(),
                onClick = AlignEndAction(changeHorizontalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(
                    if (horizontalAlignment == Alignment.End) {
                        greyD7
                    } else {
                        greyF5
                    }
                )
            } else {
                if (horizontalAlignment == Alignment.End) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            }
        )
    }
}


/**
 * Vertical counterpart with top, center and bottom icons, using the same tint table keyed on
 * Alignment.Top, Alignment.CenterVertically and Alignment.Bottom. Unlike the horizontal group,
 * these clickable modifiers get no enabled argument. Instead, getIfDisable is passed into each
 * action object along with changeVerticalAlignment.
 */
@Composable
private fun TableToolDetailTexVerticalAlign(
    verticalAlignment: Alignment.Vertical?,
    getIfDisable: () -> Boolean,
    changeVerticalAlignment: (Alignment.Vertical) -> Unit
) {
    val colors = localSheetTheme.current.colors
    TableToolDetailTexBorderCon {
        // Highlighted only when verticalAlignment equals Alignment.Top. A null value leaves all
        // three vertical icons unhighlighted.
        Image(
            painter = painterResource(
                "table/icon_top_align.xml"
            ),
            contentDescription = "top align",
            modifier = Modifier.clickable(
                onClick = VerticalAlignTopAction(getIfDisable, changeVerticalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(if (verticalAlignment == Alignment.Top) {
                    greyD7
                } else {
                    greyF5
                })
            } else {
                if (verticalAlignment == Alignment.Top) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            }
        )

        Spacer(modifier = Modifier.width(36.dp))
        // Same pattern keyed on Alignment.CenterVertically, with clicks going through
        // VerticalAlignCenterAction.
        Image(
            painter = painterResource(
                "table/icon_vcenter_align.xml"
            ),
            contentDescription = "vcenter align",
            modifier = Modifier.clickable(
                onClick = VerticalAlignCenterAction(getIfDisable, changeVerticalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(if (verticalAlignment == Alignment.CenterVertically) {
                    greyD7
                } else {
                    greyF5
                })
            } else {
                if (verticalAlignment == Alignment.CenterVertically) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            },
        )
        Spacer(modifier = Modifier.width(36.dp))
        // Same pattern keyed on Alignment.Bottom, with clicks going through
        // VerticalAlignBottomAction.
        Image(
            painter = painterResource(
                "table/icon_botton_align.xml"
            ),
            contentDescription = "bottom align",
            modifier = Modifier.clickable(
                onClick = VerticalAlignBottomAction(getIfDisable, changeVerticalAlignment)
            ),
            colorFilter = if (getIfDisable()) {
                ColorFilter.tint(if (verticalAlignment == Alignment.Bottom) {
                    greyD7
                } else {
                    greyF5
                })
            } else {
                if (verticalAlignment == Alignment.Bottom) {
                    ColorFilter.tint(colors.themeColor)
                } else {
                    null
                }
            }
        )
    }
}
