/*
 * Builds the account ("mine") screen as a Voyager screen. Content lays out a left column with the
 * user header, a recycle-bin section, a list of ItemBanner rows and a logo section. On wider
 * layouts it adds a right pane that draws whatever Screen is held in the subScreen state. That
 * state, the navigator and the navigation type are passed into the help/feedback and about-us
 * click builders, so those handlers can act on the pane or on the navigator. SubscribeHint picks
 * one of three banner layouts from an Int matching the SubState constants.
 */
package com.ralbenex.sheets.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.ui.mine.account.AboutUs
import org.jetbrains.compose.resources.painterResource
import unnamed.SheetNavigationType
import unnamed.appConfig
import unnamed.localNavigationType
import unnamed.localSheetTheme

/**
 * A singleton Screen: every use shares this one object, so per-visit state must live in remember
 * or the screen model rather than in fields.
 */
object Mine : Screen {

    /**
     * The companion constants are the values SubscribeHint switches on. The annotation has SOURCE
     * retention, so it leaves no trace in compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SubState {
        companion object {
            const val NOT_SUB = 0
            const val SUB = 1
            const val ULTRA_SUB = 2
        }
    }

    /**
     * Reads the user info, navigation type and navigator once per composition and hands the last
     * two, with subScreen, to the click builders below.
     */
    @Composable
    override fun Content() {
        // rememberScreenModel keeps one MineScreenModel for this screen across recompositions
        // instead of creating a new one each frame.
        val screenModel = rememberScreenModel { MineScreenModel() }
        // collectAsState is given no initial value, so getUserInfo must supply a state flow. Its
        // current value draws the first frame, and each new emission recomposes Content.
        val userInfo by screenModel.getUserInfo().collectAsState()
        // Selects the layout: BOTTOM_NAVIGATION hides the side pane, and NAVIGATION_RAIL also
        // decides the pane's first screen.
        val navigationType = localNavigationType.current
        val navigator = LocalNavigator.current
        // On a navigation rail the side panel starts with the about page
        val subScreen = remember {
            mutableStateOf<Screen?>(if (navigationType == SheetNavigationType.NAVIGATION_RAIL) AboutUs() else null)
        }

        // With the side pane present, weights 1 and 2 split the width. For example, 900dp gives
        // the list 300dp and the pane 600dp. Without the pane the list column fills the whole row.
        Row(
            modifier = Modifier.Companion.fillMaxSize().background(color = Color(0xFFF2F2F2)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Companion.Top

        ) {
            // The grey background shows only where white children don't cover it, such as the gaps
            // around the header block.
            Column(
                modifier = Modifier.weight(1F)
                    .background(color = Color(0xFFF2F2F2)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
            ) {
                // A fixed 45dp white strip above the header keeps the user row clear of the top
                // edge.
                Spacer(
                 Modifier.fillMaxWidth().height(45.dp)
                    .background(color = Color.White)
                )
                // The user row is passed as trailing content to MineAccessPublicUI, which decides
                // how it is wrapped.
                MineAccessPublicUI {
                    UserInfo(userInfo.userName, userInfo.userId)
                }

                // weight(1f) lets this white block take all height left below the header, so the
                // white background reaches the bottom even when the rows are short.
                Column(
                    modifier = Modifier.Companion.fillMaxWidth().weight(1f)
                        .background(color = Color.White)
                        .padding(
                            start = 20.dp, end = 20.dp,
                            top = if (appConfig.isGoogleChannel()) {
                                // The extra 25dp of top padding applies only when appConfig
                                // reports the Google channel; otherwise the rows start right under
                                // the header.
                                25.dp
                            } else 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.Start
                ) {
                    // Passed an empty trailing lambda, so the caller adds no extra content here.
                    MineRecycleBinUI { }

                    // The two handlers that get navigationType, navigator and subScreen are built
                    // during composition with the current values. The link handlers (privacy,
                    // agreement, personal info, third-party) are plain references that take no
                    // screen state.
                    ItemBanner(
                        iconRes = "icon_help.xml",
                        des = Res.string.help_feedback,
                        onClick = MineContentHelpFeedbackClick(navigationType, navigator, subScreen)
                    )
                    ItemBanner(
                        iconRes = "icon_privacy.xml",
                        des = Res.string.private_policy_lite,
                        onClick = MineContentOpenPrivateLink
                    )
                    ItemBanner(
                        iconRes = "icon_term_service.xml",
                        des = Res.string.user_agreement_lite,
                        onClick = MineContentOpenUserLink
                    )
                    ItemBanner(
                        iconRes = "icon_aboutme.xml",
                        des = Res.string.about_us,
                        onClick = MineContentAboutUsClick(navigationType, navigator, subScreen)
                    )
                    ItemBanner(
                        iconRes = "icon_personal_info.xml",
                        des = Res.string.logo_personal_info,
                        onClick = MineContentOpenPersonalLink
                    )
                    ItemBanner(
                        iconRes = "icon_third_part_share.xml",
                        des = Res.string.logo_third_part_share,
                        onClick = MineContentOpenThirdPartLink
                    )
                    // Closes the list with an empty trailing lambda, like the recycle-bin section.
                    MineReplaceLogoUI { }

                }

            }
            // Any navigation type other than bottom navigation gets the pane, so types other than
            // the rail start with an empty pane because subScreen begins as null.
            if (navigationType != SheetNavigationType.BOTTOM_NAVIGATION) {
                Box(
                    modifier = Modifier.Companion.weight(2F),
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    // Reading subScreen.value here subscribes the pane to it, so assigning another
                    // Screen redraws only this box. The nested screen's Content is called
                    // directly, not pushed onto the navigator, and null leaves the box blank.
                    subScreen.value?.Content()
                }
            }
        }

    }

    /**
     * Header row: a fixed avatar, then a column with the bold name on one line and the ID line
     * below it.
     */
    @Composable
    fun UserInfo(
        userName: String,
        userId: String,
    ) {
        Row(
            modifier = Modifier.Companion
                .clickable(
                    onClick = {}
                )
                .height(55.dp)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource("avator.xml"),
                contentDescription = "avatar",
            )
            Column(
                modifier = Modifier.Companion.padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = userName,
                    maxLines = 1,
                    style = TextStyle(fontWeight = FontWeight.Bold, fontSize = 18.sp),
                )
                Spacer(Modifier.height(3.dp))
                // When userId equals the fixed prompt literal it is shown unchanged; any other
                // value is prefixed, so "42" renders as "ID: 42".
                Text(
                    text = if (userId == "点击去注册/登录") userId else "ID: $userId",
                    style = TextStyle(fontSize = 14.sp)
                )
            }

        }
    }

    /**
     * state should be one of the SubState constants. Any other Int matches no branch and leaves an
     * empty gradient strip of the theme's subHeight.
     */
    @Composable
    internal fun SubscribeHint(
        modifier: Modifier = Modifier,
        state: Int,
        subscribeNow: () -> Unit,
    ) {

        // The clip rounds only the top corners, and the gradient is drawn inside the clip, so the
        // strip keeps that shape. Its height comes from the theme, not from the content.
        Row(
            modifier = modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 15.dp,
                        topEnd = 15.dp
                    )
                )
                .height(localSheetTheme.current.normalizeSize.subHeight)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFC0955F),
                            Color(0xFFEBD8B5)
                        )
                    )
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each branch fills the same strip. NOT_SUB and SUB both show a button that calls
            // subscribeNow, while ULTRA_SUB shows only a label.
            when (state) {
                // Icon, two text lines, a flexible spacer, then the button. The spacer pushes the
                // button against the end edge whatever the text widths are.
                SubState.NOT_SUB -> {
                    Image(
                        painterResource("vip_pur_icon.xml"),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .size(25.dp)
                    )
                    Column(
                        modifier = Modifier.padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = Res.string.start_vip,
                            fontSize = localSheetTheme.current.typography.labelLarge.fontSize,
                            color = Color(0xFF5C3900)
                        )
                        Text(
                            text = Res.string.start_vip_description,
                            fontSize = localSheetTheme.current.typography.labelSmall.fontSize,
                            color = Color(0xFF5C3900)
                        )

                    }

                    Spacer(modifier = Modifier.weight(1f))
                    // clickable comes after the inner padding in the modifier chain, so taps
                    // register only on the inset text area, not the padding ring of the pill.
                    // remember(subscribeNow) keeps the same wrapper lambda until the caller passes
                    // a different function.
                    Box(
                        modifier = Modifier
                            .padding(10.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color(0xFF5C3900))
                            .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 5.dp)
                            .clickable(
                                onClick = remember(subscribeNow) {
                                    { subscribeNow() }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = Res.string.start_vip_now,
                            color = Color.White,
                            fontSize = localSheetTheme.current.typography.labelSmall.fontSize,
                        )
                    }
                }

                // The image is cropped to fill the whole strip, and the Row is stacked over it in
                // the same Box, so the text and button sit on the picture.
                SubState.SUB -> {
                    Box(
                        modifier = Modifier.Companion.fillMaxSize(),
                        contentAlignment = Alignment.Companion.TopStart
                    ) {
                        Image(
                            painterResource("sheets_vip.xml"),
                            contentDescription = "vip",
                            modifier = Modifier.Companion.fillMaxSize(),
                            contentScale = ContentScale.Companion.Crop
                        )
                        Row(
                            modifier = Modifier.Companion.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Companion.CenterVertically,
                        ) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 20.dp),
                                text = "有效期至xxx",
                                fontSize = localSheetTheme.current.typography.labelLarge.fontSize,
                                color = Color(0xFF5C3900),
                                fontWeight = FontWeight.Companion.Bold,
                            )
                            // The weighted spacer pushes the renew button to the end even though
                            // the Row uses Center arrangement, because it absorbs all free width.
                            Spacer(modifier = Modifier.weight(1f))
                            Box(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clip(RoundedCornerShape(20.dp))
                                    .background(Color(0xFF5C3900))
                                    .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 5.dp)
                                    .clickable(
                                        onClick = remember(subscribeNow) {
                                            { subscribeNow() }
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = Res.string.continue_vip_now,
                                    color = Color(0xFFEAD8B3),
                                    fontSize = localSheetTheme.current.typography.labelSmall.fontSize,
                                )
                            }
                        }

                    }
                }

                // Same cropped background as SUB, with one centred label and no click target, so
                // subscribeNow is never called in this state.
                SubState.ULTRA_SUB -> {
                    Box(
                        modifier = Modifier.Companion.fillMaxSize(),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        Image(
                            painterResource("sheets_vip.xml"),
                            contentDescription = "vip",
                            modifier = Modifier.Companion.fillMaxSize(),
                            contentScale = ContentScale.Companion.Crop
                        )
                        Text(
                            text = Res.string.permanent_vip,
                            color = Color(0xFF5C3900),
                            fontSize = localSheetTheme.current.typography.labelLarge.fontSize,
                            fontWeight = FontWeight.Companion.Bold,
                        )
                    }
                }


            }

        }
    }

    /**
     * Emits a row and then a divider as two siblings, so it must be called inside a vertical
     * container for the divider to sit under the row.
     */
    @Composable
    internal fun ItemBanner(
        iconRes: String,
        des: String,
        onClick: () -> Unit,
    ) {
        // The theme is read once and reused for the row height, colours and font size, so a theme
        // change recomposes the whole banner.
        val sheetTheme = localSheetTheme.current
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(sheetTheme.normalizeSize.titleBarHeight)
                .clickable(
                    onClick = remember(onClick) {
                        {
                            // Wrapped in a lambda remembered on onClick, so the click modifier
                            // gets a stable function until the caller supplies a new handler.
                            onClick()
                        }
                    }
                ),

            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            // iconRes is a resource file name resolved by painterResource, so a name that doesn't
            // exist fails when the row is drawn.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(21.dp, 21.dp),
            )
            Spacer(Modifier.width(8.dp))
            // weight(1F) makes the label take all space between the icon and the arrow, keeping
            // the arrow at the end edge.
            Text(
                text = des,
                modifier = Modifier.Companion.weight(1F),
                color = sheetTheme.colors.titleColor,
                fontSize = sheetTheme.typography.labelLarge.fontSize
            )
            // The back arrow mirrored horizontally serves as a forward arrow
            Image(
                painter = painterResource("arrow_back.xml"),
                contentDescription = null,
                modifier = Modifier.size(9.dp, 14.dp).scale(-1f, 1f),
            )
        }

        // The 1dp divider spans the parent's width and uses the theme's divider colour, separating
        // each banner from the next.
        Divider(
            thickness = 1.dp,
            color = sheetTheme.colors.divider,
        )
    }

}
