/*
 * Catalog of asset file names as compile-time string constants, so UI code refers to icons by
 * symbol rather than repeating literal paths. Top-level entries are bare file names. The nested
 * Table object holds entries stored under the table/ subfolder, plus a helper that builds such
 * paths for names not listed.
 */
package com.ralbenex.sheets.util

/**
 * const val lets each entry be inlined at compile time and used in annotations; when an asset file
 * is renamed, only its constant here has to change.
 */
object ImageVector {

    const val arrowBack:String ="arrow_back.xml"
    const val iconDocument = "icon_document.xml"
    const val iconDocumentYes = "icon_document_yes.xml"
    const val iconEmptyStateNetwork = "icon_empty_state_network.xml"
    const val iconGradient = "icon_gradient.xml"
    const val iconMe = "icon_me.xml"
    const val iconMeYes = "icon_me_yes.xml"
    const val iconNew = "icon_new.xml"
    const val iconTemplate = "icon_template.xml"
    const val iconTemplateYes = "icon_template_yes.xml"
    const val vipTemplateTag = "vip_template_tag.xml"
    const val iconTermService = "icon_term_service.xml"
    const val iconAboutMe = "icon_aboutme.xml"
    const val iconAccountInfo = "icon_account_info.xml"
    const val iconHelp = "icon_help.xml"
    const val iconLogoSwitch = "icon_logo_switch.xml"
    const val iconPrivacy = "icon_privacy.xml"
    const val iconRecycleBin = "icon_recyclebin.xml"
    const val vipPurIcon = "vip_pur_icon.xml"
    const val vipMineBg = "sheets_vip.xml"

    /**
     * Values must match the asset file names exactly; the constant names need not mirror them.
     */
    const val avatar = "avator.xml"
    const val iconClear = "icon_clear.xml"
    const val homeOpen = "home_open.xml"
    const val tableMakerImport = "tablemaker_import.xml"
    const val tableMakerNewFolder = "tablemaker_new_folder.xml"
    const val iconBack  = "ic_back.xml"
    const val iconPersonalInfo = "icon_personal_info.xml"
    const val iconThirdPartShare = "icon_third_part_share.xml"


    /**
     * Groups assets kept in the table/ subfolder; each constant already includes that prefix, so
     * passing one through getIconPath would double it.
     */
    object Table {
        /**
         * Private, so only getIconPath uses it; the constants below spell the folder out literally
         * and would not follow a change here.
         */
        private const val prefix = "table"
        /**
         * Builds a path under table/ for a name not listed below; for example
         * getIconPath("icon_add.xml") returns "table/icon_add.xml", equal to iconAdd.
         */
        fun getIconPath(iconName: String): String {
            return "${prefix}/${iconName}"
        }
        /**
         * The explicit String type is optional; every other entry infers String from its literal.
         */
        const val iconAdd: String = "table/icon_add.xml"
        const val iconAlignLeft = "table/icon_align_left.xml"
        const val iconAlignRight = "table/icon_align_right.xml"
        const val iconBold = "table/icon_bold.xml"
        const val iconBorderColor = "table/icon_border_color.xml"
        const val iconColorFill = "table/icon_color_fill.xml"
        const val iconExpand = "table/icon_expand.xml"
        const val iconFontColor = "table/icon_font_color.xml"
        const val iconItalic = "table/icon_italic.xml"
        const val iconMinus = "table/icon_minus.xml"
        const val iconOutsideBorder =    "table/icon_outside_border.xml"
        const val iconPaste = "table/icon_paste.xml"
        const val iconPlus = "table/icon_plus.xml"
        const val iconSave = "table/icon_save.xml"
        const val iconSaveOutside =  "table/icon_save_outside.xml"
        const val iconShare =      "table/icon_share.xml"
        const val iconUnderline = "table/icon_underline.xml"
        const val iconUndo = "table/icon_undo.xml"
        const val iconVisibleSwitcher ="table/icon_visible_switcher.xml"
        const val iconVisibleSwitcherClose = "table/icon_visible_switcher_close.xml"
        const val iconLeftAlign = "table/icon_leftalign.xml"
        const val iconCenterAlign = "table/icon_center_align.xml"
        const val iconRightAlign = "table/icon_right_align.xml"
        const val iconTopAlign = "table/icon_top_align.xml"
        const val iconVcenterAlign = "table/icon_vcenter_align.xml"
        const val iconBottomAlign = "table/icon_botton_align.xml"
        const val iconMerge = "table/icon_merge.xml"
        const val iconInsertBottom = "table/icon_insert_bottom.xml"
        const val iconInsertLeft = "table/icon_insert_left.xml"
        const val iconInsertRight = "table/icon_insert_right.xml"
        const val iconInsertTop = "table/icon_insert_top.xml"
        const val iconDeleteHor = "table/icon_delete_hor.xml"
        const val iconDeleteVer = "table/icon_delete_ver.xml"
        const val iconWordWrap = "table/icon_word_wrap.xml"
        const val iconAdaptRowHeight = "table/icon_adapt_row_height.xml"
        const val iconAdaptColumnWidth = "table/icon_adapt_column_width.xml"
        const val iconTableStyle = "table/icon_table_style.xml"
        const val iconDocInfo = "table/icon_doc_info.xml"
        const val iconNone = "table/icon_none.xml"
        const val iconClose = "table/icon_close.xml"

        const val iconBorderAll = "table/icon_border_all.xml"
        const val iconBorderBottom = "table/icon_border_bottom.xml"
        const val iconBorderInner = "table/icon_border_inner.xml"
        const val iconBorderLeft = "table/icon_border_left.xml"
        const val iconBorderNone = "table/icon_border_none.xml"
        const val iconBorderOuter = "table/icon_border_outer.xml"
        const val iconBorderRight = "table/icon_border_right.xml"
        const val iconBorderTop = "table/icon_border_top.xml"

        /**
         * These three are PNG files rather than XML, so a loader that only parses XML vectors will
         * not handle them.
         */
        const val iconMouseOperator = "table/icon_mouse_operator.png"
        const val iconMouseRow = "table/icon_mouse_row.png"
        const val iconMouseCol = "table/icon_mouse_col.png"

         const val iconTableDownload = "table/icon_table_download.xml"
    }


}
