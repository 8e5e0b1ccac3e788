/*
 * Builds the documents home screen as a Voyager screen: a top bar for creating folders, two tabs
 * that drive a two-page pager, and two overlay move views. Content owns the shared state: the
 * selected bean, the move flag and the two visibility flags. The pager pages and PagerView grid
 * items report presses and menu picks upward only through callbacks, and Content turns those into
 * inputs for FileMoveToFolderView and FileMoveView. Inside the grid, a press selects an item, a
 * secondary-button press opens its popup menu, and rename and delete run through local dialogs
 * backed by the DocumentScreenModel.
 */
package com.ralbenex.sheets.ui.document

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.isSecondary
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.TemplatesBean
import com.ralbenex.sheets.ui.dialog.NewFolderDialog
import com.ralbenex.sheets.ui.dialog.ReNameDialog
import com.ralbenex.sheets.ui.dialog.SureDeleteDialog
import com.ralbenex.sheets.ui.document.moveui.FileMoveToFolderView
import com.ralbenex.sheets.ui.document.moveui.FileMoveView
import com.ralbenex.sheets.util.FileUtils
import com.ralbenex.sheets.util.HorizontalSpace
import com.ralbenex.sheets.util.VerticalSpace
import io.kamel.core.config.KamelConfig
import io.kamel.core.config.KamelConfigBuilder
import io.kamel.core.config.takeFrom
import io.kamel.image.config.Default
import io.kamel.image.config.LocalKamelConfig
import java.io.File
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import unnamed.platform
import unnamed.LocalSheetTheme as sheetThemeLocal

/**
 * As an object, every field here is one instance shared by every place that shows this screen, so
 * values such as _initialPage persist between visits.
 */
@OptIn(ExperimentalFoundationApi::class)
object Documents : Screen {
    /**
     * Popup entries for a table item, in the order move, rename, delete; WePopupMenu receives the
     * three matching callbacks in that same order.
     */
    val fileDataList = mutableListOf(
        Res.string.movetodoc,
        Res.string.rename,
        Res.string.delete
    )
    /**
     * Popup entries for a folder item, with no move entry.
     */
    val folderDataList = mutableListOf(
        Res.string.rename,
        Res.string.delete
    )
	
	/**
	 * Only read once, as the pager's starting page when its state is first remembered; changing it
	 * later does not move an existing pager.
	 */
	var _initialPage = 0
	
	/**
	 * All three Kamel caches are sized 0, so covers in the grid are not held in memory between
	 * loads; it is provided only around PagerView's grid.
	 */
	private val kamelConfig = KamelConfigBuilder().apply {
		takeFrom(KamelConfig.Default)
		imageBitmapCacheSize = 0
		imageVectorCacheSize = 0
		svgCacheSize = 0
	}.build()
	
	
	
	@Composable
    override fun Content() {
		val sheetTheme = sheetThemeLocal.current
        val scope = rememberCoroutineScope()
        // This flag drives FileMoveToFolderView, not FileMoveView, despite its name.
        val ifShowMoveUi = remember { mutableStateOf(false) }
        // This flag drives FileMoveView.
        val ifShowMoveToFolderUi = remember { mutableStateOf(false) }
        val isMoveOperate = remember { mutableStateOf(false) }
        val selectBean = remember { mutableStateOf(TemplatesBean()) }
        val documentScreenModel = rememberScreenModel { DocumentScreenModel() }
        val state = rememberPagerState(initialPage = _initialPage) {
            2
        }
        // Recomputed from the pager on every recomposition, so the tabs and the new-folder lambda
        // follow swipes as well as tab taps.
        var selectType = state.currentPage//0=最新数据，1=全部数据
        Column(Modifier) {
            WeTopBar(documentScreenModel) {
                // A folder made from the "lately" tab (page 0) passes ifAddDocuments = true; from
                // the "all" tab (page 1) it passes false.
                documentScreenModel.insertFolder(it, ifAddDocuments = selectType == 0)
            }
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(25.dp),
                verticalAlignment = Alignment.Top
            ) {

                // The tapped tab only animates the pager; the highlight then follows because
                // selectType is re-read from currentPage. The selected tab is bold in titleColor
                // and the other uses titleUnSelectColor.
                Text(modifier = Modifier.clickable {
                    scope.launch {
                        state.animateScrollToPage(0)
                    }
                }, text = Res.string.lately, color = if (selectType == 0) sheetTheme.colors.titleColor else sheetTheme.colors.titleUnSelectColor, fontSize = 16.sp, fontWeight = if (selectType == 0) FontWeight.Bold else null)
                Text(modifier = Modifier.clickable {
                    scope.launch {
                        state.animateScrollToPage(1)
                    }
                }, text = Res.string.all, color = if (selectType == 1) sheetTheme.colors.titleColor else sheetTheme.colors.titleUnSelectColor, fontSize = 16.sp, fontWeight = if (selectType == 1) FontWeight.Bold else null)
            }
            Spacer(modifier = Modifier.height(16.dp))
            MainView(onSelectType = {
                selectType = it
            }, state = state, modifier = Modifier.weight(1f), documentScreenModel = documentScreenModel, onSelectChange = {
                selectBean.value = it
            }, onMoveFlagChange = {//文件夹是否移动到了其它文件夹里
                isMoveOperate.value = it
            }, onShowMoveUIChange = {//单击文件移动弹出选择文件夹的弹窗
                ifShowMoveUi.value = it
            }, onShowMoveToFolderUIChange = {
                ifShowMoveToFolderUi.value = it
            })
        }
        //文件夹选择移动的界面
        FileMoveToFolderView(
            bean = selectBean.value,
            newFolderPath = null,
            isMoveOperate = isMoveOperate.value,
            state = ifShowMoveUi.value,
            documentScreenModel = documentScreenModel,
            {
                // This callback clears only the folder-picker flag, while the trailing one below
                // clears both flags.
                ifShowMoveUi.value = false
            }
        ) {
            // Closing to main hides the folder view and the move view alike.
            ifShowMoveUi.value = false
            ifShowMoveToFolderUi.value = false
        }

        //单个文件选择移动的界面
        FileMoveView(
            bean = selectBean.value,
            state = ifShowMoveToFolderUi.value,
            documentScreenModel = documentScreenModel,
            isChangeDocuments= state.currentPage==1
        ) {
            ifShowMoveToFolderUi.value = false
        }
    }

    @Composable
    fun WeTopBar(
        documentScreenModel: DocumentScreenModel, clickAddNewFolder: (String) -> Unit
    ) {
        val sheetTheme = sheetThemeLocal.current
        val newFloderDialogFlag = remember { mutableStateOf(false) }

        // The dialog starts with an empty name. It receives the names of every folder from
        // FileUtils.getAllFolderList(null), rebuilt on each recomposition of the bar.
        NewFolderDialog(folderName = "", dialogState = newFloderDialogFlag.value, dismiss = {
            newFloderDialogFlag.value = false
        }, onClick = {
            clickAddNewFolder.invoke(it)
        }, ifHaveFileOrFolder = PagerViewIfHaveFileOrFolder(documentScreenModel),
            sheetTitleList = ArrayList(FileUtils.getAllFolderList(null).map { it.name }))

        Box(Modifier.fillMaxWidth().height(45.dp)) {
            Row(
                Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer pushes the icons to the end of the row, while the title
                // below is centred on the Box independently of the row.
                Spacer(Modifier.weight(1f))
				// The import icon and its 24dp gap appear only when the platform name contains
				// "Android".
				if (platform.name.contains("Android")) {
					Image(
						painter = painterResource("tablemaker_import.xml"), null,
						modifier = Modifier.height(32.dp + 2.dp).width(32.dp + 2.dp).padding(5.dp)
							.clickable {
						},
						alignment = Alignment.Center
					)
					HorizontalSpace(24.dp)
				}
                // A 34dp box with 5dp padding on each side leaves 24dp for the icon. Tapping it
                // only raises the dialog flag, and the dialog reports the chosen name through
                // clickAddNewFolder.
                Image(
                    painter = painterResource("tablemaker_new_folder.xml"), null,
                    modifier = Modifier.height(32.dp + 2.dp).width(32.dp + 2.dp).padding(5.dp)
                        .clickable { newFloderDialogFlag.value = true },
                    alignment = Alignment.Center
                )
                HorizontalSpace(16.dp)
            }
            Text(
                Res.string.table_Maker,
                modifier = Modifier.align(Alignment.Center),
                color = sheetTheme.colors.titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Hosts the two pages. For each index, DocumentsMainViewPage builds a content function that is
     * called at once with the pager scope and the page index.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun MainView(
        onSelectType: (Int) -> Unit,
        state: PagerState,
        modifier: Modifier,
        documentScreenModel: DocumentScreenModel,
        onSelectChange: (TemplatesBean) -> Unit,
        onMoveFlagChange: (Boolean) -> Unit,//文件夹是否移动到了其它文件夹里
        onShowMoveUIChange: (Boolean) -> Unit,
        onShowMoveToFolderUIChange: (Boolean) -> Unit
    ) {
        //0=最新数据，1=全部数据
        HorizontalPager(
            state,
            modifier = modifier.fillMaxHeight().background(Color.White),
            pageContent = { index ->
                // Page 0 lists every table, page 1 the root's tables and folders, newest edit first;
                // an empty page shows NotDataView instead of the grid.
                DocumentsMainViewPage(documentScreenModel, onSelectChange, onMoveFlagChange, onShowMoveUIChange,
                    onShowMoveToFolderUIChange)(this, index)
            })
    }

    /**
     * Shows one list of beans as a grid. It keeps its own selection, rename flag and delete flag,
     * and also passes each press up through onSelectChange so that Content's move views see the
     * same bean.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun PagerView(
        modifier: Modifier = Modifier,
        mDataList: List<TemplatesBean>,
        documentScreenModel: DocumentScreenModel,
        onSelectChange: (TemplatesBean) -> Unit,
        onMoveFlagChange: (Boolean) -> Unit,//单击文件移动弹出选择文件夹的弹窗
        onShowMoveUIChange: (Boolean) -> Unit,//单击移动的弹窗
        onShowMoveToFolderUIChange: (Boolean) -> Unit//单击移动的弹窗
    ) {
        // Must be composed under a Voyager Navigator, since the result is cast to a non-null
        // Navigator.
        val navigator = LocalNavigator.current as Navigator
        val sureDeleteDialogFlag = remember { mutableStateOf(false) }
        val renameDialogFlag = remember { mutableStateOf(false) }
        val selectBean = remember { mutableStateOf(TemplatesBean()) }

        // The warning flag is true only for a directory whose listing is non-null and non-empty. A
        // plain file or an empty folder gives false, and a folder holding one table gives true.
        SureDeleteDialog(sureDeleteDialogFlag.value, File(selectBean.value.filePath).isDirectory && File(
            selectBean.value.filePath
        ).listFiles() != null && File(selectBean.value.filePath).listFiles()!!.isNotEmpty(), {
            sureDeleteDialogFlag.value = false
        }, PagerViewDeleteAction(documentScreenModel, selectBean))

        // The boolean argument is true when the selected item is a folder. The list holds the
        // names of every file from FileUtils.getAllFileList(null), rebuilt on each recomposition.
        ReNameDialog(
            Res.string.renamefile,
            selectBean.value.fileName,
            renameDialogFlag.value,
            {
                renameDialogFlag.value = false
            },
            PagerViewRenameAction(documentScreenModel, selectBean, renameDialogFlag),
            PagerViewIfHaveFileOrFolder(documentScreenModel), selectBean.value.type == TemplatesBean.TYPE_FOLDER, ArrayList(FileUtils.getAllFileList(null).map { it.name })
        )

        CompositionLocalProvider(LocalKamelConfig provides kamelConfig) {
            // One popup flag and one position serve the whole grid; only the pressed item
            // (selectBean) shows its menu.
            val showPopupFlag = remember { mutableStateOf(false) }
            // The press position is taken from the pressed cover's pointer event, so it is in that
            // item's local pixel coordinates and not the grid's.
            val offsetY = remember { mutableStateOf(0f) }
            val offsetX = remember { mutableStateOf(0f) }
            LazyVerticalGrid(
                modifier = modifier.fillMaxHeight().background(Color.White).padding(16.dp).pointerInput(true) {
                    // A tap on empty grid space closes whichever menu is open; the constant key
                    // keeps this detector from restarting on recomposition.
                    detectTapGestures {
                        showPopupFlag.value = false
                    }
                },
                columns = GridCells.Adaptive(minSize = 128.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // Items are keyed by id, so ids must be unique within mDataList, because lazy
                // grids reject duplicate keys.
                items(mDataList, key = { it.id }) { mBean ->
                    Column(
                        Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The Press handler runs before the click completes, so selectBean and
                        // Content's selection already hold mBean when the open action runs.
                        TableCoverItem(modifier = Modifier.clickable {
                            // A table opens in the editor, a folder in the folder view.
                            PagerViewOpenAction(selectBean, mBean, onSelectChange, onMoveFlagChange, onShowMoveUIChange, navigator)()
                        }.onPointerEvent(
                            PointerEventType.Press,
                            onEvent = {
                                selectBean.value = mBean
                                onSelectChange.invoke(mBean)
                                //右键菜单操作
                                if (it.button!!.isSecondary) {
                                    // Only the first pointer change is used for the menu position.
                                    offsetX.value = it.changes[0].position.x
                                    offsetY.value = it.changes[0].position.y
                                    showPopupFlag.value = true
                                }

                            }), mBean
                        )

                        // Every item composes a menu, but openFlag is true only for the item equal
                        // (==) to the current selection, and only while the shared flag is set.
                        WePopupMenu(
                            openFlag = showPopupFlag.value && selectBean.value == mBean,
                            x = offsetX.value,
                            y = offsetY.value,
                            currentFeatureStateList = if (mBean.type == TemplatesBean.TYPE_FILE) fileDataList else folderDataList, {
                                //移动到文件夹或者移动到文件
                                if (mBean.type == TemplatesBean.TYPE_FILE) {
                                    // For a table the move flag is false and for a folder it is
                                    // true, and Content passes this on to FileMoveToFolderView as
                                    // isMoveOperate.
                                    onMoveFlagChange.invoke(false)
                                } else {
                                    onMoveFlagChange.invoke(true)
                                }
                                // Hides FileMoveToFolderView and then shows FileMoveView for the
                                // bean that Content already received through onSelectChange on
                                // press.
                                onShowMoveUIChange.invoke(false)
                                onShowMoveToFolderUIChange.invoke(true)
                            }, {
                                //重命名
                                renameDialogFlag.value = true
                            }, {
                                //删除文件
                                sureDeleteDialogFlag.value = true
                            }) {
                            // The trailing callback closes the shared popup.
                            showPopupFlag.value = false
                        }

                        VerticalSpace(8.dp)
                        // Long names are cut to a single line so that the grid rows keep an even
                        // height.
                        Text(mBean.fileName, fontSize = 14.sp, color = sheetThemeLocal.current.colors.titleColor,maxLines = 1)
                    }
                }
            }
        }
    }

    /**
     * An empty-state view with a message and a clickable prompt. Like PagerView, it needs a
     * Navigator in the composition.
     */
    @Composable
    fun NotDataView(modifier: Modifier = Modifier) {
        val navigator = LocalNavigator.current as Navigator
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                Res.string.no_tables,
                color = sheetThemeLocal.current.colors.titleColor,
                fontSize = 14.sp
            )
            VerticalSpace(10.dp)
            Text(
                Res.string.start_table,
                modifier = Modifier.padding(5.dp).clickable {
                    // A new table starts in the generator, saved at the root.
                    DocumentsNotDataViewNavigate(navigator)()
                },
                color = sheetThemeLocal.current.colors.themeColor,
                fontSize = 14.sp
            )
        }
    }
}
