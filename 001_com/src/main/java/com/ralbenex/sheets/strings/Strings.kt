/*
 * Declares the set of user-interface texts the app reads, with one read-only property per message
 * key, covering account and login flows, subscriptions, file and folder handling, table editing,
 * formula functions, borders, colours and dialogs. Any object implementing the interface supplies
 * the values, and callers read whichever keys they need in any order, since the interface holds no
 * state and needs no setup calls. Most keys are plain String values ready to show as they are. The
 * exceptions are string_with_arguments, typed as the libres VoidFormattedString, and
 * plural_string, typed as the libres VoidPluralString, so each needs arguments or a quantity
 * applied before it becomes displayable text. Because every member is nullable, an implementation
 * may leave any key without text.
 */
package com.ralbenex.sheets.strings

import io.github.skeptick.libres.strings.VoidFormattedString
import io.github.skeptick.libres.strings.VoidPluralString

/**
 * Silences the ArrayInDataClass inspection for this declaration only; it affects warnings at build
 * time and changes nothing when the code runs.
 */
@Suppress("ArrayInDataClass")
public interface Strings {
    /**
     * Each member is an abstract val with no default, so a class implementing this interface must
     * provide every one of them, while the nullable type lets it return null for a key it has no
     * text for. Callers therefore need a fallback before display: interpolating a null value in a
     * Kotlin string template, as in "${strings.incorrect_email_format}", produces the four
     * characters null rather than an empty message, whereas
     * strings.incorrect_email_format.orEmpty() yields an empty string instead. Whether a value is
     * stored or computed on each read is left to the implementing class.
     */
    public val incorrect_email_format: String?

    public val help_feedback: String?

    public val recycle_bin: String?

    public val account_management: String?

    public val user_agreement_c: String?

    public val privacy_policy: String?

    public val term_service: String?

    public val about_us: String?

    public val select: String?

    public val nofile: String?

    public val recyclebin_tip_7: String?

    public val recyclebin_tip: String?

    public val for_vip: String?

    public val help_tx1: String?

    public val help_tx2: String?

    public val suggest_email_or_qq: String?

    public val help_hint: String?

    public val permanent_vip: String?

    public val help_tx3: String?

    public val we_qq: String?

    public val we_dy: String?

    public val copy: String?

    public val submit: String?

    public val replicating_success: String?

    public val workerror: String?

    public val logo_switch: String?

    public val file_restored: String?

    public val submit_success: String?

    public val submit_fail: String?

    public val submit_hint: String?

    public val logo_switcher_title: String?

    public val logo_switcher_confirm: String?

    public val logo_switcher_cancel: String?

    public val user_center: String?

    public val user_avatar_title: String?

    public val user_avatar_subtitle: String?

    public val user_register: String?

    public val jump_over: String?

    public val user_login: String?

    public val user_login_other: String?

    public val user_login_email: String?

    public val user_login_with_validation: String?

    public val user_login_phone: String?

    public val user_login_with_pass: String?

    public val user_phone: String?

    public val user_email: String?

    public val validation_code: String?

    public val input_password: String?

    public val get_code: String?

    public val tupp_agree_title: String?

    public val tupp_agree_title_2: String?

    public val user_agreement: String?

    public val private_policy: String?

    public val user_agreement_lite: String?

    public val private_policy_lite: String?

    public val user_agree: String?

    public val user_cancel: String?

    public val user_account_wrong_email: String?

    public val user_account_wrong_phone: String?

    public val tupp_agree_title_dialog: String?

    public val user_forget_passwd: String?

    public val user_forget_reset_passwd: String?

    public val user_forget_passwd_new: String?

    public val user_forget_passwd_new_2: String?

    public val register_with_email: String?

    public val register_with_phone: String?

    public val start_vip: String?

    public val start_vip_description: String?

    public val start_vip_now: String?

    public val continue_vip_now: String?

    public val sub_hint_before_1: String?

    public val sub_hint_before_2: String?

    public val sub_hint_before_3: String?

    public val sub_hint: String?

    public val personal_info: String?

    public val personal_info_reset_password: String?

    public val personal_info_unregister: String?

    public val personal_info_login_out: String?

    public val personal_info_account: String?

    public val personal_info_id: String?

    public val unregister_warninig_title: String?

    public val unregister_warninig_content_1: String?

    public val unregister_warninig_content_2: String?

    public val unregister_warninig_content_3: String?

    public val unregister_warninig_confirm: String?

    public val load_sub_error: String?

    public val querying_product: String?

    public val bind_success: String?

    public val bind_fail: String?

    public val login_success: String?

    public val login_fail: String?

    public val register_fail: String?

    public val reset_password_fail: String?

    public val get_verified_code_success: String?

    public val get_verified_code_fail: String?

    public val sub_hint_huawei: String?

    public val enter_phone_hint: String?

    public val enter_email_hint: String?

    public val enter_password_hint: String?

    public val enter_verification_hint: String?

    public val enter_password_limit: String?

    public val modifier_password_success: String?

    public val check_tip: String?

    public val ordinary_vip: String?

    public val to_bind: String?

    public val mobile_phone_number_binding: String?

    public val bind_tip: String?

    public val reset_failed: String?

    public val password_not_same: String?

    public val input_code_please: String?

    public val we_email: String?

    public val table: String?

    public val table_Maker: String?

    public val lately: String?

    public val all: String?

    public val no_tables: String?

    public val start_table: String?

    public val movetodoc: String?

    public val rename: String?

    public val canncel: String?

    public val delete: String?

    public val delete_over: String?

    public val delete_file_over: String?

    public val delete_folder_over: String?

    public val delete_over_torecycle: String?

    public val rename_over: String?

    public val move_over: String?

    public val save: String?

    public val sure: String?

    public val tip: String?

    public val sure_delete: String?

    public val movehere: String?

    public val newfile: String?

    public val renamefile: String?

    public val over: String?

    public val inputstr: String?

    public val notstr: String?

    public val dot55leng: String?

    public val file_exist: String?

    public val folder_exist: String?

    public val nullfile_tip: String?

    public val apply: String?

    public val canncel_apply: String?

    public val space_partition: String?

    public val not_partition: String?

    public val network_error: String?

    public val click_again: String?

    public val new_empty_table: String?

    public val font: String?

    public val font_selection: String?

    public val font_size: String?

    public val font_size_selection: String?

    public val font_color: String?

    public val cellbg_color: String?

    public val defalult: String?

    public val border_color: String?

    public val new_folder: String?

    public val network_request_failed: String?

    public val document_info: String?

    public val file_name: String?

    public val file_create_time: String?

    public val file_edit_time: String?

    public val file_type: String?

    public val file_location: String?

    public val folder_address: String?

    public val cell_merge: String?

    public val cell_unmerge: String?

    public val cell_insert_above: String?

    public val cell_insert_below: String?

    public val cell_insert_left: String?

    public val cell_insert_right: String?

    public val cell_delete_row: String?

    public val cell_delete_column: String?

    public val fx_add: String?

    public val fx_sub: String?

    public val fx_mul: String?

    public val fx_div: String?

    public val fx_ave: String?

    public val fx_max: String?

    public val fx_min: String?

    public val fx_left: String?

    public val fx_top: String?

    public val fx_below: String?

    public val fx_right: String?

    public val fx_topLeft: String?

    public val fx_all: String?

    public val fx_1: String?

    public val fx_2: String?

    public val fx_3: String?

    public val fx_4: String?

    public val fx_5: String?

    public val fx_6: String?

    public val fx_int: String?

    public val fx_no_partition: String?

    public val timeout: String?

    public val fx_simple_title: String?

    public val save_success: String?

    public val save_fail: String?

    public val autosave_success: String?

    public val discard_editing: String?

    public val discard_editing_tip: String?

    public val discard_confirm: String?

    public val discard_cancel: String?

    public val merge_tip: String?

    public val merge_confirm: String?

    public val merge_cancel: String?

    public val more: String?

    public val create_success: String?

    public val folder_existed: String?

    public val folderhavefile_delete: String?

    public val last_delete_error: String?

    public val scoring_prompt_tip: String?

    public val givemegood: String?

    public val reviews_5_star: String?

    public val want_to_roast: String?

    public val talk_later: String?

    public val input_from_qq: String?

    public val input_from_wx: String?

    public val input_from_phone: String?

    public val normal_confirm: String?

    public val fail_to_open: String?

    public val document_info_label: String?

    public val document_info_title: String?

    public val document_info_create_time: String?

    public val document_info_edit_time: String?

    public val document_info_file_type: String?

    public val document_info_file_size: String?

    public val document_info_location: String?

    public val document_info_unknown: String?

    public val wb_toolbox: String?

    public val wb_ranks: String?

    public val wb_text: String?

    public val wb_merge: String?

    public val wb_unmerge: String?

    public val wb_insert_above: String?

    public val wb_insert_below: String?

    public val wb_insert_left: String?

    public val wb_insert_right: String?

    public val wb_delete_row: String?

    public val wb_delete_column: String?

    public val wb_word_wrap: String?

    public val wb_adapt_row: String?

    public val wb_adapt_column: String?

    public val border_none: String?

    public val border_all: String?

    public val border_outer: String?

    public val border_inner: String?

    public val border_top: String?

    public val border_bottom: String?

    public val border_right: String?

    public val border_left: String?

    public val cell_cut: String?

    public val cell_copy: String?

    public val cell_clear: String?

    public val cell_paste: String?

    public val workbook_default: String?

    public val workbook_save_success: String?

    public val merge_alert_title: String?

    public val merge_alert_content: String?

    public val merge_alert_cancel: String?

    public val merge_alert_next: String?

    public val save_to_document: String?

    public val color_auto: String?

    public val color_none: String?

    public val color_other_color: String?

    public val discard_title: String?

    public val discard_content: String?

    public val select_all: String?

    public val fx_no_value: String?

    public val merge_error: String?

    public val simple_string: String?

    public val string_with_arguments: VoidFormattedString?

    public val pc_name: String?

    public val app_name: String?

    public val app_name_huawei: String?

    public val app_name_vivo: String?

    public val app_name_pc: String?

    public val template: String?

    public val new: String?

    public val pay_error: String?

    public val pay_success: String?

    public val document: String?

    public val my: String?

    public val welcome_title: String?

    public val agree: String?

    public val disagree: String?

    public val home_open: String?

    public val crash_title: String?

    public val crash_content: String?

    public val crash_confirm: String?

    public val crash_cancel: String?

    public val file_manage: String?

    public val table_moudle: String?

    public val table_edit: String?

    public val again: String?

    public val next_page: String?

    public val cancel_importing: String?

    public val importing_progress: String?

    public val generator_new: String?

    public val generator_guess: String?

    public val input_isnot_null: String?

    public val inputstr_emoji: String?

    public val logo_personal_info: String?

    public val logo_third_part_share: String?

    public val first_launching: String?

    public val move_error: String?

    public val saveto: String?

    public val no_move: String?

    public val fail_to_import: String?

    public val fail_to_import_unsupport: String?

    public val divisor0: String?

    public val fail_to_load: String?

    public val fail_to_load_1: String?

    public val cancel_importing_toast: String?

    public val adapt_size: String?

    public val needfeedback: String?

    public val plural_string: VoidPluralString?

}
