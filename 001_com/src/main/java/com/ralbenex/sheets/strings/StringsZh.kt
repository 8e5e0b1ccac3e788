/*
 * Supplies the Chinese text for every key of the Strings interface from the libres library, as one
 * singleton whose properties each return a fixed value. Nearly all entries are plain Strings. One
 * is a VoidFormattedString that takes a positional argument, and one is a VoidPluralString that
 * chooses between plural forms. There is no shared mutable state and no required call order: each
 * property is a constant that any caller can read at any time. Several keys repeat the same text
 * under different names, so each screen can be reworded on its own.
 */
package com.ralbenex.sheets.strings

import io.github.skeptick.libres.strings.PluralForms
import io.github.skeptick.libres.strings.VoidFormattedString
import io.github.skeptick.libres.strings.VoidPluralString

/**
 * As a Kotlin object, StringsZh is created once on first access and holds only read-only vals, so
 * any thread can read it. Each member overrides a property of Strings. An abstract property added
 * to that interface must get a value here, or the object no longer compiles.
 */
public object StringsZh : Strings {
    override val incorrect_email_format: String = "邮箱格式不正确"

    override val help_feedback: String = "帮助反馈"

    override val recycle_bin: String = "回收站"

    override val account_management: String = "账户管理"

    override val user_agreement_c: String = "用户协议"

    override val privacy_policy: String = "隐私政策"

    override val term_service: String = "服务条款"

    override val about_us: String = "关于我们"

    override val select: String = "选择"

    override val nofile: String = "暂无文件"

    /**
     * The value ends in a comma and gives the seven-day retention for non-members. Read straight
     * on with recyclebin_tip, the two form one sentence covering non-member and member retention.
     */
    override val recyclebin_tip_7: String = "非会员可保留7天内文件,"

    /**
     * The thirty-day figure here is display text only. Changing it does not change how long
     * anything is kept.
     */
    override val recyclebin_tip: String = "会员可保留30天内文件"

    override val for_vip: String = "永久会员 尽享权益"

    /**
     * help_tx1, help_tx2 and help_tx3 are separate keys, so the feedback screen can show them as
     * separate paragraphs. Rewording one leaves the other two untouched.
     */
    override val help_tx1: String = "在使用本应用中有产品体验问题或建议，可填写并提交。感谢您的反馈。"

    override val help_tx2: String = "若您在操作中遇到问题，请留下您的联系方式利用我们快速回应，且我们将对此进行保密。"

    override val suggest_email_or_qq: String = "建议留下邮箱或QQ等"

    override val help_hint: String = "若您遇到问题，请描述您在什么操作下遇到的问题，越详细越利于解决问题哦"

    override val permanent_vip: String = "永久会员"

    override val help_tx3: String = "若您在操作中遇到问题，也可联系我们。"

    /**
     * Contact details such as this group number are literal text. Editing them changes only what
     * is displayed, not any link or action the app performs.
     */
    override val we_qq: String = "表格的QQ群：100000000"

    override val we_dy: String = "表格的抖音号：10000000000"

    override val copy: String = "复制"

    override val submit: String = "提交"

    override val replicating_success: String = "复制成功"

    /**
     * workerror, network_error and network_request_failed carry similar but different wording.
     * Each key keeps its own text, so aligning them means editing each one.
     */
    override val workerror: String = "网络异常,请稍后重试"

    override val logo_switch: String = "Logo切换"

    override val file_restored: String = "文件已恢复"

    override val submit_success: String = "提交成功"

    override val submit_fail: String = "提交失败，网络异常"

    override val submit_hint: String = "请输入内容"

    override val logo_switcher_title: String = "请选择主屏幕图标"

    override val logo_switcher_confirm: String = "确定"

    override val logo_switcher_cancel: String = "取消"

    override val user_center: String = "个人中心"

    override val user_avatar_title: String = "登录/注册"

    override val user_avatar_subtitle: String = "点击登录/注册"

    override val user_register: String = "注册"

    override val jump_over: String = "跳过"

    override val user_login: String = "登录"

    override val user_login_other: String = "其他方式登录"

    override val user_login_email: String = "邮箱登录"

    override val user_login_with_validation: String = "验证码登录"

    override val user_login_phone: String = "手机号登录"

    override val user_login_with_pass: String = "密码登录"

    override val user_phone: String = "手机号"

    override val user_email: String = "邮箱"

    override val validation_code: String = "验证码"

    override val input_password: String = "密码"

    override val get_code: String = "获取"

    /**
     * The agreement line is built from several keys: this lead-in, the bracketed document titles
     * and the joining word in tupp_agree_title_2. Changing the word order needs care across all of
     * them.
     */
    override val tupp_agree_title: String = "我已阅读并同意"

    /**
     * The leading and trailing spaces are part of the value, so any text assembled around it keeps
     * that spacing.
     */
    override val tupp_agree_title_2: String = " 和 "

    /**
     * This key and private_policy wrap their titles in 《》 book-title brackets. The _lite variants
     * give the same titles without brackets, for places where the brackets are not wanted.
     */
    override val user_agreement: String = "《用户协议》"

    override val private_policy: String = "《隐私政策》"

    override val user_agreement_lite: String = "用户协议"

    override val private_policy_lite: String = "隐私政策"

    override val user_agree: String = "同意"

    override val user_cancel: String = "取消"

    override val user_account_wrong_email: String = "邮箱输入错误"

    override val user_account_wrong_phone: String = "手机号输入错误"

    override val tupp_agree_title_dialog: String = "是否阅读并同意"

    override val user_forget_passwd: String = "忘记密码"

    override val user_forget_reset_passwd: String = "重置密码"

    override val user_forget_passwd_new: String = "新密码"

    override val user_forget_passwd_new_2: String = "确认密码"

    override val register_with_email: String = "邮箱注册"

    override val register_with_phone: String = "手机号注册"

    override val start_vip: String = "开通会员"

    override val start_vip_description: String = "尊享所有功能"

    override val start_vip_now: String = "立即开通"

    override val continue_vip_now: String = "立即续费"

    override val sub_hint_before_1: String = "开通前请先阅读"

    override val sub_hint_before_2: String = "《自动续费服务条款》"

    override val sub_hint_before_3: String = "《订阅说明》"

    /**
     * The 24-hour renewal window is wording only. Any real billing rule is set outside this
     * object.
     */
    override val sub_hint: String = "在确认购买或完成免费试用后，将从您的账户中收取费用。除非在当前订阅期结束前至少24小时关闭自动续费，否则您的订阅将自动续订。"

    override val personal_info: String = "个人信息"

    override val personal_info_reset_password: String = "修改密码"

    override val personal_info_unregister: String = "注销帐号"

    override val personal_info_login_out: String = "退出登录"

    override val personal_info_account: String = "用户名称"

    override val personal_info_id: String = "用户ID"

    override val unregister_warninig_title: String = "请注意，注销帐号后："

    override val unregister_warninig_content_1: String = "· 您的帐号各项信息将被清空且无法恢复"

    override val unregister_warninig_content_2: String = "· 您的云空间将完全清空"

    override val unregister_warninig_content_3: String = "· 您的会员信息将清除"

    override val unregister_warninig_confirm: String = "确定注销"

    override val load_sub_error: String = "加载产品信息失败"

    override val querying_product: String = "查询商品中"

    override val bind_success: String = "绑定成功"

    override val bind_fail: String = "绑定失败"

    override val login_success: String = "登录成功"

    override val login_fail: String = "登录失败"

    override val register_fail: String = "注册失败"

    override val reset_password_fail: String = "重置密码失败"

    override val get_verified_code_success: String = "获取验证码成功"

    override val get_verified_code_fail: String = "获取验证码失败"

    /**
     * This longer subscription note walks through a settings menu path step by step, and it is
     * kept apart from sub_hint so each store variant can carry its own terms.
     */
    override val sub_hint_huawei: String = "免费试用/订阅到期前一天如果未取消订阅，将自动以该订阅价格续费，随时可取消;每人只能使用一次。订阅签约后将在到期前24小时自动续费，要停止订阅，请在下一个扣费日期前24小时在“设置“>“华为帐号”>“付款与账单”>“自动扣费免密支付”中点击“取消订阅”，或者在签约应用中的关闭免密续费服务。"

    override val enter_phone_hint: String = "请输入手机号码"

    override val enter_email_hint: String = "请输入邮箱"

    override val enter_password_hint: String = "请输入密码"

    override val enter_verification_hint: String = "请输入验证码"

    /**
     * The 6–15 range uses an en dash and only describes a password length. The check itself, if
     * any, is not made by this string.
     */
    override val enter_password_limit: String = "密码位数为6–15"

    override val modifier_password_success: String = "修改密码成功"

    override val check_tip: String = "请勾选已阅读订阅说明按钮"

    override val ordinary_vip: String = "普通会员用户"

    override val to_bind: String = "绑定"

    override val mobile_phone_number_binding: String = "手机号绑定"

    override val bind_tip: String = "绑定手机在购买会员后，可在安卓其他平台使用会员服务"

    override val reset_failed: String = "重置失败"

    override val password_not_same: String = "两次输入的密码不一样"

    override val input_code_please: String = "请输入验证码"

    /**
     * The support address is plain display text, like the other contact entries.
     */
    override val we_email: String = "表格邮箱：support@sheets.example"

    override val table: String = "表格"

    override val table_Maker: String = "表格制作器"

    override val lately: String = "最近"

    override val all: String = "全部"

    override val no_tables: String = "还没有表格"

    override val start_table: String = "点击开始制作"

    override val movetodoc: String = "移至文件夹"

    override val rename: String = "重命名"

    /**
     * The key name is spelled this way in Strings, and callers refer to it by that exact
     * identifier. Its text matches user_cancel, discard_cancel and the other cancel entries, but
     * each is edited separately.
     */
    override val canncel: String = "取消"

    override val delete: String = "删除"

    override val delete_over: String = "删除成功"

    override val delete_file_over: String = "文件删除成功"

    override val delete_folder_over: String = "文件夹删除成功"

    override val delete_over_torecycle: String = "删除后的文件可在回收站查看"

    override val rename_over: String = "重命名成功"

    override val move_over: String = "移动成功"

    override val save: String = "保存"

    override val sure: String = "确定"

    override val tip: String = "提示"

    override val sure_delete: String = "是否确定删除"

    override val movehere: String = "移动至此"

    override val newfile: String = "新建文件夹"

    override val renamefile: String = "重命名文件"

    override val over: String = "完成"

    /**
     * In Kotlin source the doubled backslash "\\" produces one backslash, so the shown list of
     * forbidden characters reads /\：*？”<>｜. Full-width colon, question mark and bar are used, not
     * their ASCII forms.
     */
    override val inputstr: String = "*输入名称不包含以下字符：/\\：*？”<>｜"

    /**
     * This variant lists the same characters with extra separators and quote marks. It is a
     * separate message from inputstr, so changing the character list in one leaves the other
     * unchanged.
     */
    override val notstr: String = "不能含有/\\：*？'/”'/'/<>｜"

    /**
     * The 55-character limit is only stated here. Any code that enforces a length must be changed
     * on its own if this number changes.
     */
    override val dot55leng: String = "长度不得超过55字符"

    override val file_exist: String = "已存在该文件"

    override val folder_exist: String = "该文件夹已存在"

    override val nullfile_tip: String = "未保存文件，请保存后查看"

    override val apply: String = "应用"

    override val canncel_apply: String = "取消应用"

    override val space_partition: String = "空格隔断"

    override val not_partition: String = "不隔断"

    override val network_error: String = "网络连接异常"

    override val click_again: String = "点击重试"

    override val new_empty_table: String = "新建空白"

    override val font: String = "字体"

    override val font_selection: String = "字体选择"

    override val font_size: String = "字号"

    override val font_size_selection: String = "字号选择"

    override val font_color: String = "字体颜色"

    override val cellbg_color: String = "填充颜色"

    override val defalult: String = "默认"

    override val border_color: String = "边框样式"

    override val new_folder: String = "新建文件夹"

    override val network_request_failed: String = "网络请求失败"

    override val document_info: String = "文档信息"

    override val file_name: String = "文件名称"

    override val file_create_time: String = "创建时间"

    override val file_edit_time: String = "编辑时间"

    override val file_type: String = "文件类型"

    override val file_location: String = "所在位置"

    override val folder_address: String = "文档"

    override val cell_merge: String = "合并单元格"

    override val cell_unmerge: String = "取消合并单元格"

    override val cell_insert_above: String = "上方插入行"

    override val cell_insert_below: String = "下方插入行"

    override val cell_insert_left: String = "左边插入列"

    override val cell_insert_right: String = "右边插入列"

    override val cell_delete_row: String = "删除行"

    override val cell_delete_column: String = "删除列"

    override val fx_add: String = "求和"

    override val fx_sub: String = "减法"

    override val fx_mul: String = "乘法"

    override val fx_div: String = "除法"

    override val fx_ave: String = "平均"

    override val fx_max: String = "最大"

    override val fx_min: String = "最小"

    override val fx_left: String = "左边"

    override val fx_top: String = "上边"

    override val fx_below: String = "下边"

    override val fx_right: String = "右边"

    override val fx_topLeft: String = "左上"

    override val fx_all: String = "所有"

    /**
     * fx_1 through fx_6 name one to six decimal places in that order. fx_int is the whole-number
     * choice that sits beside them.
     */
    override val fx_1: String = "1位"

    override val fx_2: String = "2位"

    override val fx_3: String = "3位"

    override val fx_4: String = "4位"

    override val fx_5: String = "5位"

    override val fx_6: String = "6位"

    override val fx_int: String = "取整"

    override val fx_no_partition: String = "不隔断"

    override val timeout: String = "加载超时，请重试"

    override val fx_simple_title: String = "计算"

    override val save_success: String = "保存成功"

    override val save_fail: String = "保存失败"

    /**
     * The ten-minute interval appears only in this message. Whatever timer drives autosave is not
     * read from here, so the two must be kept in step by hand.
     */
    override val autosave_success: String = "自动保存成功（每隔10分钟）"

    override val discard_editing: String = "放弃修改"

    /**
     * "\n" is a newline escape, so the message shows on two lines. The same pattern appears in
     * discard_content, merge_tip and crash_content.
     */
    override val discard_editing_tip: String = "您的修改将会丢失\n确定返回主页？"

    override val discard_confirm: String = "确定返回"

    override val discard_cancel: String = "取消"

    /**
     * merge_tip and merge_alert_content hold identical text under different keys. Changing the
     * merge warning means editing both.
     */
    override val merge_tip: String = "选择区域含有多重数值\n合并单元格只保存左上角数据"

    override val merge_confirm: String = "合并"

    override val merge_cancel: String = "取消"

    override val more: String = "更多"

    override val create_success: String = "创建成功"

    override val folder_existed: String = "文件夹已存在"

    override val folderhavefile_delete: String = "该文件夹内还有文件，是否确定删除"

    /**
     * The message tells the user that the last row or column can't be deleted. It shows text only
     * and does not itself block the delete.
     */
    override val last_delete_error: String = "最后的行或列无法删除"

    override val scoring_prompt_tip: String = "评分提示"

    override val givemegood: String = "赏个好评吧，您的支持是\n我们最大的动力!"

    override val reviews_5_star: String = "赏5星好评"

    override val want_to_roast: String = "我要吐槽"

    override val talk_later: String = "以后再说"

    /**
     * The three import entries label the sources the user picks from. input_from_phone is the
     * local-storage option.
     */
    override val input_from_qq: String = "QQ导入"

    override val input_from_wx: String = "微信导入"

    override val input_from_phone: String = "本地导入"

    override val normal_confirm: String = "确定"

    override val fail_to_open: String = "文件打开失败"

    override val document_info_label: String = "文档信息"

    override val document_info_title: String = "文件名称"

    override val document_info_create_time: String = "创建时间"

    override val document_info_edit_time: String = "编辑时间"

    override val document_info_file_type: String = "文件类型"

    override val document_info_file_size: String = "文件大小"

    override val document_info_location: String = "所在位置"

    override val document_info_unknown: String = "文件未保存"

    override val wb_toolbox: String = "工具箱"

    override val wb_ranks: String = "行列"

    override val wb_text: String = "文本"

    override val wb_merge: String = "合并单元格"

    override val wb_unmerge: String = "取消合并单元格"

    override val wb_insert_above: String = "上边插入行"

    override val wb_insert_below: String = "下边插入行"

    override val wb_insert_left: String = "左边插入列"

    override val wb_insert_right: String = "右边插入列"

    override val wb_delete_row: String = "删除行"

    override val wb_delete_column: String = "删除列"

    override val wb_word_wrap: String = "自动换行"

    override val wb_adapt_row: String = "适应行高"

    override val wb_adapt_column: String = "适应列宽"

    /**
     * The eight border_ keys run from no border, through all, outer and inner cross borders, to
     * the four single sides.
     */
    override val border_none: String = "无线边框"

    override val border_all: String = "所有边框"

    override val border_outer: String = "外侧边框"

    override val border_inner: String = "十字边框"

    override val border_top: String = "上边框"

    override val border_bottom: String = "下边框"

    override val border_right: String = "右边框"

    override val border_left: String = "左边框"

    override val cell_cut: String = "剪切"

    override val cell_copy: String = "复制"

    override val cell_clear: String = "清除"

    override val cell_paste: String = "粘贴"

    override val workbook_default: String = "默认"

    override val workbook_save_success: String = "保存成功"

    override val merge_alert_title: String = "合并单元格"

    override val merge_alert_content: String = "选择区域含有多重数值\n合并单元格只保存左上角数据"

    override val merge_alert_cancel: String = "取消"

    override val merge_alert_next: String = "合并"

    override val save_to_document: String = "保存至本地文件夹"

    override val color_auto: String = "自动"

    override val color_none: String = "无"

    override val color_other_color: String = "其他颜色"

    override val discard_title: String = "放弃编辑?"

    override val discard_content: String = "您的修改将会丢失\n确定返回主页?"

    override val select_all: String = "选择全部"

    override val fx_no_value: String = "您的选区内没有可用于计算的数字"

    override val merge_error: String = "不能对合并单元格作为部分粘贴"

    /**
     * simple_string, string_with_arguments and plural_string hold their own text beside the rest
     * of the table. Each is read on its own like any other key.
     */
    override val simple_string: String = "你好!"

    /**
     * "\$" escapes the dollar sign so Kotlin doesn't treat "$s" as a string template. The stored
     * pattern is "Hello %1$s!", where %1$s is the first argument supplied when the string is
     * formatted. For example, the argument "Li" gives "Hello Li!".
     */
    override val string_with_arguments: VoidFormattedString = VoidFormattedString("Hello %1\$s!")

    /**
     * pc_name and app_name_pc share one display name, while app_name and its store variants share
     * another. Each key can still change on its own.
     */
    override val pc_name: String = "工作表格"

    override val app_name: String = "Excel手机办公表格"

    override val app_name_huawei: String = "Excel手机办公表格"

    override val app_name_vivo: String = "Excel手机办公表格"

    override val app_name_pc: String = "工作表格"

    override val template: String = "模板"

    override val new: String = "新建"

    override val pay_error: String = "支付失败"

    override val pay_success: String = "支付成功"

    override val document: String = "文档"

    override val my: String = "我的"

    override val welcome_title: String = "欢迎使用"

    override val agree: String = "同意并继续"

    override val disagree: String = "不同意"

    override val home_open: String = "打开"

    override val crash_title: String = "提示"

    /**
     * The crash prompt asks whether to resume editing, and crash_confirm and crash_cancel label
     * the two answers. Those two values are kept as separate keys from the generic confirm and
     * cancel entries.
     */
    override val crash_content: String = "表格在编辑中异常退出\n是否继续编辑？"

    override val crash_confirm: String = "继续编辑"

    override val crash_cancel: String = "取消"

    override val file_manage: String = "文件管理"

    override val table_moudle: String = "表格模板"

    override val table_edit: String = "表格编辑"

    override val again: String = "继续"

    override val next_page: String = "下一页"

    override val cancel_importing: String = "取消导入"

    override val importing_progress: String = "导入进度"

    override val generator_new: String = "新建空白"

    override val generator_guess: String = "猜你喜欢"

    override val input_isnot_null: String = "输入名称不为空"

    override val inputstr_emoji: String = "不得包含表情"

    override val logo_personal_info: String = "个人信息收集清单"

    override val logo_third_part_share: String = "第三方SDK共享清单"

    override val first_launching: String = "首次进入，初始化中"

    override val move_error: String = "移动失败"

    override val saveto: String = "存储至:"

    override val no_move: String = "当前文件位置未发生变化"

    override val fail_to_import: String = "导入失败"

    /**
     * fail_to_import_unsupport and fail_to_load_1 hold the same text, as do fail_to_import and
     * fail_to_load. The pairs are separate keys and must be edited together to stay alike.
     */
    override val fail_to_import_unsupport: String = "导入失败, 暂时不支持该格式"

    override val divisor0: String = "除数不能为0"

    override val fail_to_load: String = "导入失败"

    override val fail_to_load_1: String = "导入失败, 暂时不支持该格式"

    override val cancel_importing_toast: String = "取消导入"

    /**
     * The trailing "..." is three ASCII dots, not a single ellipsis character.
     */
    override val adapt_size: String = "适配宽高中..."

    override val needfeedback: String = "我要提意见"

    /**
     * The PluralForms value gives a "one" form and an "other" form. The "zh" tag passed as the
     * second argument names the language whose plural rules the library uses to choose between
     * them for a given count.
     */
    override val plural_string: VoidPluralString = VoidPluralString(
        PluralForms(one = "resource", other = "resources"),
        "zh"
    )
}
