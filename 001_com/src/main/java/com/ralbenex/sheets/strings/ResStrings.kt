/*
 * Resolves each UI string for whatever language getCurrentLanguageCode reports at the moment of
 * the read. It looks that code up in a two-entry map of Strings implementations and reads the
 * same-named property from the match. When the code has no entry, the English set answers instead,
 * so a getter yields a value whichever code is reported. Nothing is cached: every property is a
 * computed getter, so a language change shows on the next read without any reinitialisation.
 * Callers need no setup call or ordering; they read ResStrings.<name> wherever text is needed.
 */
package com.ralbenex.sheets.strings

import io.github.skeptick.libres.strings.VoidFormattedString
import io.github.skeptick.libres.strings.VoidPluralString
import io.github.skeptick.libres.strings.getCurrentLanguageCode

/**
 * Localized strings for the current language, falling back to English
 * when the language is not available.
 */
object ResStrings {
    /**
     * Fallback for every getter below. It is typed as StringsEn rather than Strings and is a
     * non-null reference, so the right side of each elvis reads from it directly with no further
     * null check. It is the same object as the "en" map value, so code "en" and an unmatched code
     * resolve to identical text.
     */
    private val baseLocale: StringsEn = StringsEn
    /**
     * Keys are matched with ordinary Map equality, so the lookup is exact and case-sensitive: "zh"
     * finds StringsZh, while "ZH" or "zh-CN" find nothing and drop to baseLocale. To support
     * another language, add one entry here whose value implements Strings. The getters need no
     * change, because each one reads through this map.
     */
    private val locales: Map<String, Strings> = mapOf(
        "en" to StringsEn,
        "zh" to StringsZh,
    )

    /**
     * Every getter in this object follows one pattern. getCurrentLanguageCode() is called, the
     * code indexes locales, the safe call reads the property off the matched Strings, and the
     * elvis substitutes baseLocale's property when that chain gives null. Example: code "zh"
     * returns StringsZh.incorrect_email_format. Code "fr" has no key, so locales["fr"] is null and
     * StringsEn.incorrect_email_format is returned.
     */
    val incorrect_email_format get() = locales[getCurrentLanguageCode()]?.incorrect_email_format ?: baseLocale.incorrect_email_format
    /**
     * There is no backing field. Suppose the language switches from "en" to "zh" between two reads
     * of help_feedback: the first read returns StringsEn's text and the second returns
     * StringsZh's. Storing the result in a variable freezes it at the language of that first read.
     */
    val help_feedback get() = locales[getCurrentLanguageCode()]?.help_feedback ?: baseLocale.help_feedback
    /**
     * No type is written on this getter or on most others, so the type is inferred from the elvis
     * expression. It therefore follows whatever types Strings and StringsEn declare for
     * recycle_bin, and changing those declarations changes the public type here without an edit.
     */
    val recycle_bin get() = locales[getCurrentLanguageCode()]?.recycle_bin ?: baseLocale.recycle_bin
    /**
     * Adding a string takes three places: a property on Strings so the locales lookup compiles,
     * one on StringsEn so the baseLocale side compiles, and a getter here. A getter whose name is
     * missing from either type fails to compile.
     */
    val account_management get() = locales[getCurrentLanguageCode()]?.account_management ?: baseLocale.account_management
    val user_agreement_c get() = locales[getCurrentLanguageCode()]?.user_agreement_c ?: baseLocale.user_agreement_c
    /**
     * privacy_policy and private_policy further down are distinct properties with separate
     * lookups. Editing the text of one in StringsZh leaves the other unchanged.
     */
    val privacy_policy get() = locales[getCurrentLanguageCode()]?.privacy_policy ?: baseLocale.privacy_policy
    val term_service get() = locales[getCurrentLanguageCode()]?.term_service ?: baseLocale.term_service
    val about_us get() = locales[getCurrentLanguageCode()]?.about_us ?: baseLocale.about_us
    val select get() = locales[getCurrentLanguageCode()]?.select ?: baseLocale.select
    val nofile get() = locales[getCurrentLanguageCode()]?.nofile ?: baseLocale.nofile
    /**
     * Similar names such as recyclebin_tip_7 and recyclebin_tip are unrelated lookups. Each getter
     * queries the language code on its own, so if the code changes between the two reads, nothing
     * here keeps them in the same language.
     */
    val recyclebin_tip_7 get() = locales[getCurrentLanguageCode()]?.recyclebin_tip_7 ?: baseLocale.recyclebin_tip_7
    val recyclebin_tip get() = locales[getCurrentLanguageCode()]?.recyclebin_tip ?: baseLocale.recyclebin_tip
    val for_vip get() = locales[getCurrentLanguageCode()]?.for_vip ?: baseLocale.for_vip
    val help_tx1 get() = locales[getCurrentLanguageCode()]?.help_tx1 ?: baseLocale.help_tx1
    val help_tx2 get() = locales[getCurrentLanguageCode()]?.help_tx2 ?: baseLocale.help_tx2
    val suggest_email_or_qq get() = locales[getCurrentLanguageCode()]?.suggest_email_or_qq ?: baseLocale.suggest_email_or_qq
    val help_hint get() = locales[getCurrentLanguageCode()]?.help_hint ?: baseLocale.help_hint
    /**
     * Every access performs one call to getCurrentLanguageCode plus one lookup in the two-entry
     * map. Code that reads the same string repeatedly in a loop can read it once into a local
     * instead, at the cost of fixing the language for that loop.
     */
    val permanent_vip get() = locales[getCurrentLanguageCode()]?.permanent_vip ?: baseLocale.permanent_vip
    val help_tx3 get() = locales[getCurrentLanguageCode()]?.help_tx3 ?: baseLocale.help_tx3
    val we_qq get() = locales[getCurrentLanguageCode()]?.we_qq ?: baseLocale.we_qq
    val we_dy get() = locales[getCurrentLanguageCode()]?.we_dy ?: baseLocale.we_dy
    /**
     * Trace with code "en": locales["en"] is StringsEn itself, so the safe call succeeds and the
     * elvis is never reached. The result equals what the fallback would have produced anyway.
     */
    val copy get() = locales[getCurrentLanguageCode()]?.copy ?: baseLocale.copy
    val submit get() = locales[getCurrentLanguageCode()]?.submit ?: baseLocale.submit
    val replicating_success get() = locales[getCurrentLanguageCode()]?.replicating_success ?: baseLocale.replicating_success
    val workerror get() = locales[getCurrentLanguageCode()]?.workerror ?: baseLocale.workerror
    val logo_switch get() = locales[getCurrentLanguageCode()]?.logo_switch ?: baseLocale.logo_switch
    /**
     * The fallback is chosen by the map lookup, not by the text. Once a code matches, say "zh",
     * and StringsZh yields a non-null file_restored, baseLocale is not consulted, even if
     * StringsZh's text happens to be English.
     */
    val file_restored get() = locales[getCurrentLanguageCode()]?.file_restored ?: baseLocale.file_restored
    val submit_success get() = locales[getCurrentLanguageCode()]?.submit_success ?: baseLocale.submit_success
    val submit_fail get() = locales[getCurrentLanguageCode()]?.submit_fail ?: baseLocale.submit_fail
    val submit_hint get() = locales[getCurrentLanguageCode()]?.submit_hint ?: baseLocale.submit_hint
    /**
     * The title, confirm and cancel texts here are three separate getters, each with its own
     * language query. A dialog built from all three is consistent only if the language code does
     * not change between the reads.
     */
    val logo_switcher_title get() = locales[getCurrentLanguageCode()]?.logo_switcher_title ?: baseLocale.logo_switcher_title
    val logo_switcher_confirm get() = locales[getCurrentLanguageCode()]?.logo_switcher_confirm ?: baseLocale.logo_switcher_confirm
    val logo_switcher_cancel get() = locales[getCurrentLanguageCode()]?.logo_switcher_cancel ?: baseLocale.logo_switcher_cancel
    val user_center get() = locales[getCurrentLanguageCode()]?.user_center ?: baseLocale.user_center
    val user_avatar_title get() = locales[getCurrentLanguageCode()]?.user_avatar_title ?: baseLocale.user_avatar_title
    val user_avatar_subtitle get() = locales[getCurrentLanguageCode()]?.user_avatar_subtitle ?: baseLocale.user_avatar_subtitle
    /**
     * Example: a device reporting "ja" gets StringsEn.user_register, since "en" and "zh" are the
     * only keys in locales.
     */
    val user_register get() = locales[getCurrentLanguageCode()]?.user_register ?: baseLocale.user_register
    val jump_over get() = locales[getCurrentLanguageCode()]?.jump_over ?: baseLocale.jump_over
    val user_login get() = locales[getCurrentLanguageCode()]?.user_login ?: baseLocale.user_login
    val user_login_other get() = locales[getCurrentLanguageCode()]?.user_login_other ?: baseLocale.user_login_other
    val user_login_email get() = locales[getCurrentLanguageCode()]?.user_login_email ?: baseLocale.user_login_email
    /**
     * The safe call is what keeps an unmatched language from failing. Indexing the map with an
     * absent key returns null, ?. carries that null forward instead of dereferencing it, and the
     * elvis then replaces it.
     */
    val user_login_with_validation get() = locales[getCurrentLanguageCode()]?.user_login_with_validation ?: baseLocale.user_login_with_validation
    val user_login_phone get() = locales[getCurrentLanguageCode()]?.user_login_phone ?: baseLocale.user_login_phone
    val user_login_with_pass get() = locales[getCurrentLanguageCode()]?.user_login_with_pass ?: baseLocale.user_login_with_pass
    val user_phone get() = locales[getCurrentLanguageCode()]?.user_phone ?: baseLocale.user_phone
    val user_email get() = locales[getCurrentLanguageCode()]?.user_email ?: baseLocale.user_email
    val validation_code get() = locales[getCurrentLanguageCode()]?.validation_code ?: baseLocale.validation_code
    val input_password get() = locales[getCurrentLanguageCode()]?.input_password ?: baseLocale.input_password
    val get_code get() = locales[getCurrentLanguageCode()]?.get_code ?: baseLocale.get_code
    /**
     * tupp_agree_title and tupp_agree_title_2 resolve separately. A caller that joins them makes
     * two lookups, both governed by the same two-key map.
     */
    val tupp_agree_title get() = locales[getCurrentLanguageCode()]?.tupp_agree_title ?: baseLocale.tupp_agree_title
    val tupp_agree_title_2 get() = locales[getCurrentLanguageCode()]?.tupp_agree_title_2 ?: baseLocale.tupp_agree_title_2
    val user_agreement get() = locales[getCurrentLanguageCode()]?.user_agreement ?: baseLocale.user_agreement
    val private_policy get() = locales[getCurrentLanguageCode()]?.private_policy ?: baseLocale.private_policy
    val user_agreement_lite get() = locales[getCurrentLanguageCode()]?.user_agreement_lite ?: baseLocale.user_agreement_lite
    val private_policy_lite get() = locales[getCurrentLanguageCode()]?.private_policy_lite ?: baseLocale.private_policy_lite
    val user_agree get() = locales[getCurrentLanguageCode()]?.user_agree ?: baseLocale.user_agree
    val user_cancel get() = locales[getCurrentLanguageCode()]?.user_cancel ?: baseLocale.user_cancel
    /**
     * The order of getters in this object has no effect on resolution. Each property is
     * independent, so getters can be reordered or regrouped without changing any returned value.
     */
    val user_account_wrong_email get() = locales[getCurrentLanguageCode()]?.user_account_wrong_email ?: baseLocale.user_account_wrong_email
    val user_account_wrong_phone get() = locales[getCurrentLanguageCode()]?.user_account_wrong_phone ?: baseLocale.user_account_wrong_phone
    val tupp_agree_title_dialog get() = locales[getCurrentLanguageCode()]?.tupp_agree_title_dialog ?: baseLocale.tupp_agree_title_dialog
    val user_forget_passwd get() = locales[getCurrentLanguageCode()]?.user_forget_passwd ?: baseLocale.user_forget_passwd
    val user_forget_reset_passwd get() = locales[getCurrentLanguageCode()]?.user_forget_reset_passwd ?: baseLocale.user_forget_reset_passwd
    val user_forget_passwd_new get() = locales[getCurrentLanguageCode()]?.user_forget_passwd_new ?: baseLocale.user_forget_passwd_new
    val user_forget_passwd_new_2 get() = locales[getCurrentLanguageCode()]?.user_forget_passwd_new_2 ?: baseLocale.user_forget_passwd_new_2
    val register_with_email get() = locales[getCurrentLanguageCode()]?.register_with_email ?: baseLocale.register_with_email
    val register_with_phone get() = locales[getCurrentLanguageCode()]?.register_with_phone ?: baseLocale.register_with_phone
    /**
     * StringsEn is both baseLocale and the "en" map value. An edit to its start_vip_description
     * therefore shows both for "en" and for every code that has no entry.
     */
    val start_vip get() = locales[getCurrentLanguageCode()]?.start_vip ?: baseLocale.start_vip
    val start_vip_description get() = locales[getCurrentLanguageCode()]?.start_vip_description ?: baseLocale.start_vip_description
    val start_vip_now get() = locales[getCurrentLanguageCode()]?.start_vip_now ?: baseLocale.start_vip_now
    val continue_vip_now get() = locales[getCurrentLanguageCode()]?.continue_vip_now ?: baseLocale.continue_vip_now
    /**
     * The numbered sub_hint_before getters are independent strings. Nothing here joins them or
     * forces them to come from one language if they are read at different times.
     */
    val sub_hint_before_1 get() = locales[getCurrentLanguageCode()]?.sub_hint_before_1 ?: baseLocale.sub_hint_before_1
    val sub_hint_before_2 get() = locales[getCurrentLanguageCode()]?.sub_hint_before_2 ?: baseLocale.sub_hint_before_2
    val sub_hint_before_3 get() = locales[getCurrentLanguageCode()]?.sub_hint_before_3 ?: baseLocale.sub_hint_before_3
    val sub_hint get() = locales[getCurrentLanguageCode()]?.sub_hint ?: baseLocale.sub_hint
    val personal_info get() = locales[getCurrentLanguageCode()]?.personal_info ?: baseLocale.personal_info
    val personal_info_reset_password get() = locales[getCurrentLanguageCode()]?.personal_info_reset_password ?: baseLocale.personal_info_reset_password
    val personal_info_unregister get() = locales[getCurrentLanguageCode()]?.personal_info_unregister ?: baseLocale.personal_info_unregister
    val personal_info_login_out get() = locales[getCurrentLanguageCode()]?.personal_info_login_out ?: baseLocale.personal_info_login_out
    val personal_info_account get() = locales[getCurrentLanguageCode()]?.personal_info_account ?: baseLocale.personal_info_account
    val personal_info_id get() = locales[getCurrentLanguageCode()]?.personal_info_id ?: baseLocale.personal_info_id
    /**
     * The name unregister_warninig_title must match the property on Strings and on StringsEn
     * exactly, since both sides of the elvis read it by that name. Renaming it only here breaks
     * compilation.
     */
    val unregister_warninig_title get() = locales[getCurrentLanguageCode()]?.unregister_warninig_title ?: baseLocale.unregister_warninig_title
    val unregister_warninig_content_1 get() = locales[getCurrentLanguageCode()]?.unregister_warninig_content_1 ?: baseLocale.unregister_warninig_content_1
    val unregister_warninig_content_2 get() = locales[getCurrentLanguageCode()]?.unregister_warninig_content_2 ?: baseLocale.unregister_warninig_content_2
    val unregister_warninig_content_3 get() = locales[getCurrentLanguageCode()]?.unregister_warninig_content_3 ?: baseLocale.unregister_warninig_content_3
    val unregister_warninig_confirm get() = locales[getCurrentLanguageCode()]?.unregister_warninig_confirm ?: baseLocale.unregister_warninig_confirm
    /**
     * Trace with code "zh": locales["zh"] is StringsZh, so load_sub_error comes from StringsZh.
     * StringsEn is read only if that chain produced null.
     */
    val load_sub_error get() = locales[getCurrentLanguageCode()]?.load_sub_error ?: baseLocale.load_sub_error
    val querying_product get() = locales[getCurrentLanguageCode()]?.querying_product ?: baseLocale.querying_product
    val bind_success get() = locales[getCurrentLanguageCode()]?.bind_success ?: baseLocale.bind_success
    val bind_fail get() = locales[getCurrentLanguageCode()]?.bind_fail ?: baseLocale.bind_fail
    val login_success get() = locales[getCurrentLanguageCode()]?.login_success ?: baseLocale.login_success
    val login_fail get() = locales[getCurrentLanguageCode()]?.login_fail ?: baseLocale.login_fail
    val register_fail get() = locales[getCurrentLanguageCode()]?.register_fail ?: baseLocale.register_fail
    val reset_password_fail get() = locales[getCurrentLanguageCode()]?.reset_password_fail ?: baseLocale.reset_password_fail
    /**
     * Success and fail texts resolve on their own calls. Whichever one a caller picks after an
     * operation ends reflects the language at the moment of that read, not the language when the
     * operation started.
     */
    val get_verified_code_success get() = locales[getCurrentLanguageCode()]?.get_verified_code_success ?: baseLocale.get_verified_code_success
    val get_verified_code_fail get() = locales[getCurrentLanguageCode()]?.get_verified_code_fail ?: baseLocale.get_verified_code_fail
    val sub_hint_huawei get() = locales[getCurrentLanguageCode()]?.sub_hint_huawei ?: baseLocale.sub_hint_huawei
    val enter_phone_hint get() = locales[getCurrentLanguageCode()]?.enter_phone_hint ?: baseLocale.enter_phone_hint
    val enter_email_hint get() = locales[getCurrentLanguageCode()]?.enter_email_hint ?: baseLocale.enter_email_hint
    val enter_password_hint get() = locales[getCurrentLanguageCode()]?.enter_password_hint ?: baseLocale.enter_password_hint
    val enter_verification_hint get() = locales[getCurrentLanguageCode()]?.enter_verification_hint ?: baseLocale.enter_verification_hint
    val enter_password_limit get() = locales[getCurrentLanguageCode()]?.enter_password_limit ?: baseLocale.enter_password_limit
    val modifier_password_success get() = locales[getCurrentLanguageCode()]?.modifier_password_success ?: baseLocale.modifier_password_success
    val check_tip get() = locales[getCurrentLanguageCode()]?.check_tip ?: baseLocale.check_tip
    val ordinary_vip get() = locales[getCurrentLanguageCode()]?.ordinary_vip ?: baseLocale.ordinary_vip
    val to_bind get() = locales[getCurrentLanguageCode()]?.to_bind ?: baseLocale.to_bind
    val mobile_phone_number_binding get() = locales[getCurrentLanguageCode()]?.mobile_phone_number_binding ?: baseLocale.mobile_phone_number_binding
    val bind_tip get() = locales[getCurrentLanguageCode()]?.bind_tip ?: baseLocale.bind_tip
    val reset_failed get() = locales[getCurrentLanguageCode()]?.reset_failed ?: baseLocale.reset_failed
    val password_not_same get() = locales[getCurrentLanguageCode()]?.password_not_same ?: baseLocale.password_not_same
    val input_code_please get() = locales[getCurrentLanguageCode()]?.input_code_please ?: baseLocale.input_code_please
    val we_email get() = locales[getCurrentLanguageCode()]?.we_email ?: baseLocale.we_email
    /**
     * Short names such as table and all are members of this object, so outside code reaches them
     * qualified as ResStrings.table. No getter here refers to another, so none of them depends on
     * its neighbours.
     */
    val table get() = locales[getCurrentLanguageCode()]?.table ?: baseLocale.table
    val table_Maker get() = locales[getCurrentLanguageCode()]?.table_Maker ?: baseLocale.table_Maker
    val lately get() = locales[getCurrentLanguageCode()]?.lately ?: baseLocale.lately
    val all get() = locales[getCurrentLanguageCode()]?.all ?: baseLocale.all
    val no_tables get() = locales[getCurrentLanguageCode()]?.no_tables ?: baseLocale.no_tables
    val start_table get() = locales[getCurrentLanguageCode()]?.start_table ?: baseLocale.start_table
    val movetodoc get() = locales[getCurrentLanguageCode()]?.movetodoc ?: baseLocale.movetodoc
    val rename get() = locales[getCurrentLanguageCode()]?.rename ?: baseLocale.rename
    val canncel get() = locales[getCurrentLanguageCode()]?.canncel ?: baseLocale.canncel
    val delete get() = locales[getCurrentLanguageCode()]?.delete ?: baseLocale.delete
    val delete_over get() = locales[getCurrentLanguageCode()]?.delete_over ?: baseLocale.delete_over
    val delete_file_over get() = locales[getCurrentLanguageCode()]?.delete_file_over ?: baseLocale.delete_file_over
    val delete_folder_over get() = locales[getCurrentLanguageCode()]?.delete_folder_over ?: baseLocale.delete_folder_over
    val delete_over_torecycle get() = locales[getCurrentLanguageCode()]?.delete_over_torecycle ?: baseLocale.delete_over_torecycle
    val rename_over get() = locales[getCurrentLanguageCode()]?.rename_over ?: baseLocale.rename_over
    val move_over get() = locales[getCurrentLanguageCode()]?.move_over ?: baseLocale.move_over
    /**
     * Trace with code "de": locales["de"] is null, ?. yields null, and the elvis returns
     * StringsEn.save. With "zh" the same getter returns StringsZh.save.
     */
    val save get() = locales[getCurrentLanguageCode()]?.save ?: baseLocale.save
    val sure get() = locales[getCurrentLanguageCode()]?.sure ?: baseLocale.sure
    val tip get() = locales[getCurrentLanguageCode()]?.tip ?: baseLocale.tip
    val sure_delete get() = locales[getCurrentLanguageCode()]?.sure_delete ?: baseLocale.sure_delete
    val movehere get() = locales[getCurrentLanguageCode()]?.movehere ?: baseLocale.movehere
    val newfile get() = locales[getCurrentLanguageCode()]?.newfile ?: baseLocale.newfile
    val renamefile get() = locales[getCurrentLanguageCode()]?.renamefile ?: baseLocale.renamefile
    val over get() = locales[getCurrentLanguageCode()]?.over ?: baseLocale.over
    val inputstr get() = locales[getCurrentLanguageCode()]?.inputstr ?: baseLocale.inputstr
    val notstr get() = locales[getCurrentLanguageCode()]?.notstr ?: baseLocale.notstr
    val dot55leng get() = locales[getCurrentLanguageCode()]?.dot55leng ?: baseLocale.dot55leng
    val file_exist get() = locales[getCurrentLanguageCode()]?.file_exist ?: baseLocale.file_exist
    val folder_exist get() = locales[getCurrentLanguageCode()]?.folder_exist ?: baseLocale.folder_exist
    val nullfile_tip get() = locales[getCurrentLanguageCode()]?.nullfile_tip ?: baseLocale.nullfile_tip
    val apply get() = locales[getCurrentLanguageCode()]?.apply ?: baseLocale.apply
    val canncel_apply get() = locales[getCurrentLanguageCode()]?.canncel_apply ?: baseLocale.canncel_apply
    /**
     * Every property here is a read-only val with only a getter, so callers cannot assign to it.
     * Changing a text means editing the Strings implementations, not this object.
     */
    val space_partition get() = locales[getCurrentLanguageCode()]?.space_partition ?: baseLocale.space_partition
    val not_partition get() = locales[getCurrentLanguageCode()]?.not_partition ?: baseLocale.not_partition
    val network_error get() = locales[getCurrentLanguageCode()]?.network_error ?: baseLocale.network_error
    val click_again get() = locales[getCurrentLanguageCode()]?.click_again ?: baseLocale.click_again
    val new_empty_table get() = locales[getCurrentLanguageCode()]?.new_empty_table ?: baseLocale.new_empty_table
    /**
     * The font-related getters each resolve on their own. A panel that shows several of them reads
     * the language code once per label, not once per panel.
     */
    val font get() = locales[getCurrentLanguageCode()]?.font ?: baseLocale.font
    val font_selection get() = locales[getCurrentLanguageCode()]?.font_selection ?: baseLocale.font_selection
    val font_size get() = locales[getCurrentLanguageCode()]?.font_size ?: baseLocale.font_size
    val font_size_selection get() = locales[getCurrentLanguageCode()]?.font_size_selection ?: baseLocale.font_size_selection
    val font_color get() = locales[getCurrentLanguageCode()]?.font_color ?: baseLocale.font_color
    val cellbg_color get() = locales[getCurrentLanguageCode()]?.cellbg_color ?: baseLocale.cellbg_color
    val defalult get() = locales[getCurrentLanguageCode()]?.defalult ?: baseLocale.defalult
    val border_color get() = locales[getCurrentLanguageCode()]?.border_color ?: baseLocale.border_color
    val new_folder get() = locales[getCurrentLanguageCode()]?.new_folder ?: baseLocale.new_folder
    /**
     * network_request_failed and network_error above are separate properties. Each is looked up
     * under its own name, so changing which one a screen reads changes the text shown, even when
     * both map through the same locale.
     */
    val network_request_failed get() = locales[getCurrentLanguageCode()]?.network_request_failed ?: baseLocale.network_request_failed
    val document_info get() = locales[getCurrentLanguageCode()]?.document_info ?: baseLocale.document_info
    val file_name get() = locales[getCurrentLanguageCode()]?.file_name ?: baseLocale.file_name
    val file_create_time get() = locales[getCurrentLanguageCode()]?.file_create_time ?: baseLocale.file_create_time
    val file_edit_time get() = locales[getCurrentLanguageCode()]?.file_edit_time ?: baseLocale.file_edit_time
    val file_type get() = locales[getCurrentLanguageCode()]?.file_type ?: baseLocale.file_type
    val file_location get() = locales[getCurrentLanguageCode()]?.file_location ?: baseLocale.file_location
    val folder_address get() = locales[getCurrentLanguageCode()]?.folder_address ?: baseLocale.folder_address
    /**
     * The cell_* and wb_* groups carry similar names but are separate properties on Strings.
     * Updating the text behind cell_merge leaves wb_merge as it is.
     */
    val cell_merge get() = locales[getCurrentLanguageCode()]?.cell_merge ?: baseLocale.cell_merge
    val cell_unmerge get() = locales[getCurrentLanguageCode()]?.cell_unmerge ?: baseLocale.cell_unmerge
    val cell_insert_above get() = locales[getCurrentLanguageCode()]?.cell_insert_above ?: baseLocale.cell_insert_above
    val cell_insert_below get() = locales[getCurrentLanguageCode()]?.cell_insert_below ?: baseLocale.cell_insert_below
    val cell_insert_left get() = locales[getCurrentLanguageCode()]?.cell_insert_left ?: baseLocale.cell_insert_left
    val cell_insert_right get() = locales[getCurrentLanguageCode()]?.cell_insert_right ?: baseLocale.cell_insert_right
    val cell_delete_row get() = locales[getCurrentLanguageCode()]?.cell_delete_row ?: baseLocale.cell_delete_row
    val cell_delete_column get() = locales[getCurrentLanguageCode()]?.cell_delete_column ?: baseLocale.cell_delete_column
    /**
     * Trace for fx_add with code "zh": StringsZh.fx_add is returned. With "en" or any unmatched
     * code, StringsEn.fx_add is returned. The same two outcomes apply to each fx_ getter.
     */
    val fx_add get() = locales[getCurrentLanguageCode()]?.fx_add ?: baseLocale.fx_add
    val fx_sub get() = locales[getCurrentLanguageCode()]?.fx_sub ?: baseLocale.fx_sub
    val fx_mul get() = locales[getCurrentLanguageCode()]?.fx_mul ?: baseLocale.fx_mul
    val fx_div get() = locales[getCurrentLanguageCode()]?.fx_div ?: baseLocale.fx_div
    val fx_ave get() = locales[getCurrentLanguageCode()]?.fx_ave ?: baseLocale.fx_ave
    val fx_max get() = locales[getCurrentLanguageCode()]?.fx_max ?: baseLocale.fx_max
    val fx_min get() = locales[getCurrentLanguageCode()]?.fx_min ?: baseLocale.fx_min
    val fx_left get() = locales[getCurrentLanguageCode()]?.fx_left ?: baseLocale.fx_left
    val fx_top get() = locales[getCurrentLanguageCode()]?.fx_top ?: baseLocale.fx_top
    val fx_below get() = locales[getCurrentLanguageCode()]?.fx_below ?: baseLocale.fx_below
    val fx_right get() = locales[getCurrentLanguageCode()]?.fx_right ?: baseLocale.fx_right
    val fx_topLeft get() = locales[getCurrentLanguageCode()]?.fx_topLeft ?: baseLocale.fx_topLeft
    val fx_all get() = locales[getCurrentLanguageCode()]?.fx_all ?: baseLocale.fx_all
    /**
     * fx_1 through fx_6 are six independent getters. Nothing here relates them by index, so a
     * caller choosing one by number must map the number to a property itself.
     */
    val fx_1 get() = locales[getCurrentLanguageCode()]?.fx_1 ?: baseLocale.fx_1
    val fx_2 get() = locales[getCurrentLanguageCode()]?.fx_2 ?: baseLocale.fx_2
    val fx_3 get() = locales[getCurrentLanguageCode()]?.fx_3 ?: baseLocale.fx_3
    val fx_4 get() = locales[getCurrentLanguageCode()]?.fx_4 ?: baseLocale.fx_4
    val fx_5 get() = locales[getCurrentLanguageCode()]?.fx_5 ?: baseLocale.fx_5
    val fx_6 get() = locales[getCurrentLanguageCode()]?.fx_6 ?: baseLocale.fx_6
    val fx_int get() = locales[getCurrentLanguageCode()]?.fx_int ?: baseLocale.fx_int
    val fx_no_partition get() = locales[getCurrentLanguageCode()]?.fx_no_partition ?: baseLocale.fx_no_partition
    /**
     * Even a common text like timeout goes through the lookup on each read, so it follows a
     * language switch like every other getter.
     */
    val timeout get() = locales[getCurrentLanguageCode()]?.timeout ?: baseLocale.timeout
    val fx_simple_title get() = locales[getCurrentLanguageCode()]?.fx_simple_title ?: baseLocale.fx_simple_title
    val save_success get() = locales[getCurrentLanguageCode()]?.save_success ?: baseLocale.save_success
    val save_fail get() = locales[getCurrentLanguageCode()]?.save_fail ?: baseLocale.save_fail
    val autosave_success get() = locales[getCurrentLanguageCode()]?.autosave_success ?: baseLocale.autosave_success
    /**
     * discard_editing, discard_editing_tip and the discard_title and discard_content pair further
     * down are four distinct properties. This object does not alias one to another.
     */
    val discard_editing get() = locales[getCurrentLanguageCode()]?.discard_editing ?: baseLocale.discard_editing
    val discard_editing_tip get() = locales[getCurrentLanguageCode()]?.discard_editing_tip ?: baseLocale.discard_editing_tip
    val discard_confirm get() = locales[getCurrentLanguageCode()]?.discard_confirm ?: baseLocale.discard_confirm
    val discard_cancel get() = locales[getCurrentLanguageCode()]?.discard_cancel ?: baseLocale.discard_cancel
    val merge_tip get() = locales[getCurrentLanguageCode()]?.merge_tip ?: baseLocale.merge_tip
    val merge_confirm get() = locales[getCurrentLanguageCode()]?.merge_confirm ?: baseLocale.merge_confirm
    val merge_cancel get() = locales[getCurrentLanguageCode()]?.merge_cancel ?: baseLocale.merge_cancel
    val more get() = locales[getCurrentLanguageCode()]?.more ?: baseLocale.more
    val create_success get() = locales[getCurrentLanguageCode()]?.create_success ?: baseLocale.create_success
    val folder_existed get() = locales[getCurrentLanguageCode()]?.folder_existed ?: baseLocale.folder_existed
    val folderhavefile_delete get() = locales[getCurrentLanguageCode()]?.folderhavefile_delete ?: baseLocale.folderhavefile_delete
    val last_delete_error get() = locales[getCurrentLanguageCode()]?.last_delete_error ?: baseLocale.last_delete_error
    /**
     * A getter reads one property and applies no formatting, trimming or joining. What
     * scoring_prompt_tip returns is exactly what the chosen Strings object holds.
     */
    val scoring_prompt_tip get() = locales[getCurrentLanguageCode()]?.scoring_prompt_tip ?: baseLocale.scoring_prompt_tip
    val givemegood get() = locales[getCurrentLanguageCode()]?.givemegood ?: baseLocale.givemegood
    val reviews_5_star get() = locales[getCurrentLanguageCode()]?.reviews_5_star ?: baseLocale.reviews_5_star
    val want_to_roast get() = locales[getCurrentLanguageCode()]?.want_to_roast ?: baseLocale.want_to_roast
    val talk_later get() = locales[getCurrentLanguageCode()]?.talk_later ?: baseLocale.talk_later
    val input_from_qq get() = locales[getCurrentLanguageCode()]?.input_from_qq ?: baseLocale.input_from_qq
    val input_from_wx get() = locales[getCurrentLanguageCode()]?.input_from_wx ?: baseLocale.input_from_wx
    val input_from_phone get() = locales[getCurrentLanguageCode()]?.input_from_phone ?: baseLocale.input_from_phone
    val normal_confirm get() = locales[getCurrentLanguageCode()]?.normal_confirm ?: baseLocale.normal_confirm
    val fail_to_open get() = locales[getCurrentLanguageCode()]?.fail_to_open ?: baseLocale.fail_to_open
    /**
     * The document_info_* getters are separate from document_info and file_name above. Each group
     * resolves from its own Strings property, so the two sets of labels can differ per language.
     */
    val document_info_label get() = locales[getCurrentLanguageCode()]?.document_info_label ?: baseLocale.document_info_label
    val document_info_title get() = locales[getCurrentLanguageCode()]?.document_info_title ?: baseLocale.document_info_title
    val document_info_create_time get() = locales[getCurrentLanguageCode()]?.document_info_create_time ?: baseLocale.document_info_create_time
    val document_info_edit_time get() = locales[getCurrentLanguageCode()]?.document_info_edit_time ?: baseLocale.document_info_edit_time
    val document_info_file_type get() = locales[getCurrentLanguageCode()]?.document_info_file_type ?: baseLocale.document_info_file_type
    val document_info_file_size get() = locales[getCurrentLanguageCode()]?.document_info_file_size ?: baseLocale.document_info_file_size
    val document_info_location get() = locales[getCurrentLanguageCode()]?.document_info_location ?: baseLocale.document_info_location
    val document_info_unknown get() = locales[getCurrentLanguageCode()]?.document_info_unknown ?: baseLocale.document_info_unknown
    /**
     * Trace for wb_toolbox with code "fr": no key matches, so StringsEn.wb_toolbox is returned. A
     * "zh" code returns StringsZh.wb_toolbox.
     */
    val wb_toolbox get() = locales[getCurrentLanguageCode()]?.wb_toolbox ?: baseLocale.wb_toolbox
    val wb_ranks get() = locales[getCurrentLanguageCode()]?.wb_ranks ?: baseLocale.wb_ranks
    val wb_text get() = locales[getCurrentLanguageCode()]?.wb_text ?: baseLocale.wb_text
    val wb_merge get() = locales[getCurrentLanguageCode()]?.wb_merge ?: baseLocale.wb_merge
    val wb_unmerge get() = locales[getCurrentLanguageCode()]?.wb_unmerge ?: baseLocale.wb_unmerge
    val wb_insert_above get() = locales[getCurrentLanguageCode()]?.wb_insert_above ?: baseLocale.wb_insert_above
    val wb_insert_below get() = locales[getCurrentLanguageCode()]?.wb_insert_below ?: baseLocale.wb_insert_below
    val wb_insert_left get() = locales[getCurrentLanguageCode()]?.wb_insert_left ?: baseLocale.wb_insert_left
    val wb_insert_right get() = locales[getCurrentLanguageCode()]?.wb_insert_right ?: baseLocale.wb_insert_right
    val wb_delete_row get() = locales[getCurrentLanguageCode()]?.wb_delete_row ?: baseLocale.wb_delete_row
    val wb_delete_column get() = locales[getCurrentLanguageCode()]?.wb_delete_column ?: baseLocale.wb_delete_column
    val wb_word_wrap get() = locales[getCurrentLanguageCode()]?.wb_word_wrap ?: baseLocale.wb_word_wrap
    val wb_adapt_row get() = locales[getCurrentLanguageCode()]?.wb_adapt_row ?: baseLocale.wb_adapt_row
    val wb_adapt_column get() = locales[getCurrentLanguageCode()]?.wb_adapt_column ?: baseLocale.wb_adapt_column
    /**
     * The border_* getters only supply labels. This object holds no border state and has no side
     * effects beyond calling getCurrentLanguageCode.
     */
    val border_none get() = locales[getCurrentLanguageCode()]?.border_none ?: baseLocale.border_none
    val border_all get() = locales[getCurrentLanguageCode()]?.border_all ?: baseLocale.border_all
    val border_outer get() = locales[getCurrentLanguageCode()]?.border_outer ?: baseLocale.border_outer
    val border_inner get() = locales[getCurrentLanguageCode()]?.border_inner ?: baseLocale.border_inner
    val border_top get() = locales[getCurrentLanguageCode()]?.border_top ?: baseLocale.border_top
    val border_bottom get() = locales[getCurrentLanguageCode()]?.border_bottom ?: baseLocale.border_bottom
    val border_right get() = locales[getCurrentLanguageCode()]?.border_right ?: baseLocale.border_right
    val border_left get() = locales[getCurrentLanguageCode()]?.border_left ?: baseLocale.border_left
    /**
     * The cut, copy, clear and paste labels each query the language separately. A menu built from
     * them in one pass shows one language as long as the code is steady during the build.
     */
    val cell_cut get() = locales[getCurrentLanguageCode()]?.cell_cut ?: baseLocale.cell_cut
    val cell_copy get() = locales[getCurrentLanguageCode()]?.cell_copy ?: baseLocale.cell_copy
    val cell_clear get() = locales[getCurrentLanguageCode()]?.cell_clear ?: baseLocale.cell_clear
    val cell_paste get() = locales[getCurrentLanguageCode()]?.cell_paste ?: baseLocale.cell_paste
    val workbook_default get() = locales[getCurrentLanguageCode()]?.workbook_default ?: baseLocale.workbook_default
    val workbook_save_success get() = locales[getCurrentLanguageCode()]?.workbook_save_success ?: baseLocale.workbook_save_success
    /**
     * The merge_alert_* getters are distinct from merge_tip, merge_confirm and merge_cancel above.
     * The matched Strings object supplies each by its own name.
     */
    val merge_alert_title get() = locales[getCurrentLanguageCode()]?.merge_alert_title ?: baseLocale.merge_alert_title
    val merge_alert_content get() = locales[getCurrentLanguageCode()]?.merge_alert_content ?: baseLocale.merge_alert_content
    val merge_alert_cancel get() = locales[getCurrentLanguageCode()]?.merge_alert_cancel ?: baseLocale.merge_alert_cancel
    val merge_alert_next get() = locales[getCurrentLanguageCode()]?.merge_alert_next ?: baseLocale.merge_alert_next
    val save_to_document get() = locales[getCurrentLanguageCode()]?.save_to_document ?: baseLocale.save_to_document
    /**
     * Example: with code "en", color_auto, color_none and color_other_color all come from
     * StringsEn. With "zh", all three come from StringsZh, because the map key alone decides the
     * source.
     */
    val color_auto get() = locales[getCurrentLanguageCode()]?.color_auto ?: baseLocale.color_auto
    val color_none get() = locales[getCurrentLanguageCode()]?.color_none ?: baseLocale.color_none
    val color_other_color get() = locales[getCurrentLanguageCode()]?.color_other_color ?: baseLocale.color_other_color
    val discard_title get() = locales[getCurrentLanguageCode()]?.discard_title ?: baseLocale.discard_title
    val discard_content get() = locales[getCurrentLanguageCode()]?.discard_content ?: baseLocale.discard_content
    val select_all get() = locales[getCurrentLanguageCode()]?.select_all ?: baseLocale.select_all
    /**
     * fx_no_value resolves like the other fx_ getters. This object does not check whether any
     * value exists; it only supplies the text.
     */
    val fx_no_value get() = locales[getCurrentLanguageCode()]?.fx_no_value ?: baseLocale.fx_no_value
    val merge_error get() = locales[getCurrentLanguageCode()]?.merge_error ?: baseLocale.merge_error
    /**
     * simple_string has no type annotation, so its type is inferred from Strings and StringsEn,
     * unlike the annotated getter on the next line.
     */
    val simple_string get() = locales[getCurrentLanguageCode()]?.simple_string ?: baseLocale.simple_string
    /**
     * This getter is annotated with the libres VoidFormattedString type, so its public type is
     * fixed here rather than inferred. The matched locale and StringsEn must both supply a value
     * assignable to it. The lookup is the same as for plain strings: StringsZh answers for "zh"
     * and StringsEn otherwise. Filling in any arguments happens on the returned object, after this
     * getter has finished.
     */
    val string_with_arguments: VoidFormattedString get() = locales[getCurrentLanguageCode()]?.string_with_arguments ?: baseLocale.string_with_arguments
    val pc_name get() = locales[getCurrentLanguageCode()]?.pc_name ?: baseLocale.pc_name
    /**
     * Even app_name is resolved on each read, so a name shown in the UI can change when the
     * language changes.
     */
    val app_name get() = locales[getCurrentLanguageCode()]?.app_name ?: baseLocale.app_name
    val app_name_huawei get() = locales[getCurrentLanguageCode()]?.app_name_huawei ?: baseLocale.app_name_huawei
    val app_name_vivo get() = locales[getCurrentLanguageCode()]?.app_name_vivo ?: baseLocale.app_name_vivo
    val app_name_pc get() = locales[getCurrentLanguageCode()]?.app_name_pc ?: baseLocale.app_name_pc
    val template get() = locales[getCurrentLanguageCode()]?.template ?: baseLocale.template
    /**
     * new is not a keyword in Kotlin, so it works as a property name without backticks, and
     * ResStrings.new reads like any other getter.
     */
    val new get() = locales[getCurrentLanguageCode()]?.new ?: baseLocale.new
    val pay_error get() = locales[getCurrentLanguageCode()]?.pay_error ?: baseLocale.pay_error
    val pay_success get() = locales[getCurrentLanguageCode()]?.pay_success ?: baseLocale.pay_success
    /**
     * document and my follow the same lookup. An unmatched code such as "es" yields
     * StringsEn.document and StringsEn.my.
     */
    val document get() = locales[getCurrentLanguageCode()]?.document ?: baseLocale.document
    val my get() = locales[getCurrentLanguageCode()]?.my ?: baseLocale.my
    val welcome_title get() = locales[getCurrentLanguageCode()]?.welcome_title ?: baseLocale.welcome_title
    val agree get() = locales[getCurrentLanguageCode()]?.agree ?: baseLocale.agree
    val disagree get() = locales[getCurrentLanguageCode()]?.disagree ?: baseLocale.disagree
    val home_open get() = locales[getCurrentLanguageCode()]?.home_open ?: baseLocale.home_open
    val crash_title get() = locales[getCurrentLanguageCode()]?.crash_title ?: baseLocale.crash_title
    val crash_content get() = locales[getCurrentLanguageCode()]?.crash_content ?: baseLocale.crash_content
    val crash_confirm get() = locales[getCurrentLanguageCode()]?.crash_confirm ?: baseLocale.crash_confirm
    val crash_cancel get() = locales[getCurrentLanguageCode()]?.crash_cancel ?: baseLocale.crash_cancel
    val file_manage get() = locales[getCurrentLanguageCode()]?.file_manage ?: baseLocale.file_manage
    val table_moudle get() = locales[getCurrentLanguageCode()]?.table_moudle ?: baseLocale.table_moudle
    val table_edit get() = locales[getCurrentLanguageCode()]?.table_edit ?: baseLocale.table_edit
    /**
     * again and next_page are independent reads. Neither is derived from the other or from any
     * state in this object.
     */
    val again get() = locales[getCurrentLanguageCode()]?.again ?: baseLocale.again
    val next_page get() = locales[getCurrentLanguageCode()]?.next_page ?: baseLocale.next_page
    val cancel_importing get() = locales[getCurrentLanguageCode()]?.cancel_importing ?: baseLocale.cancel_importing
    /**
     * importing_progress is returned as the chosen Strings object holds it. This getter inserts no
     * progress number.
     */
    val importing_progress get() = locales[getCurrentLanguageCode()]?.importing_progress ?: baseLocale.importing_progress
    val generator_new get() = locales[getCurrentLanguageCode()]?.generator_new ?: baseLocale.generator_new
    val generator_guess get() = locales[getCurrentLanguageCode()]?.generator_guess ?: baseLocale.generator_guess
    val input_isnot_null get() = locales[getCurrentLanguageCode()]?.input_isnot_null ?: baseLocale.input_isnot_null
    val inputstr_emoji get() = locales[getCurrentLanguageCode()]?.inputstr_emoji ?: baseLocale.inputstr_emoji
    val logo_personal_info get() = locales[getCurrentLanguageCode()]?.logo_personal_info ?: baseLocale.logo_personal_info
    val logo_third_part_share get() = locales[getCurrentLanguageCode()]?.logo_third_part_share ?: baseLocale.logo_third_part_share
    /**
     * first_launching has no special handling for the first run. It resolves through the same
     * language lookup as every other getter.
     */
    val first_launching get() = locales[getCurrentLanguageCode()]?.first_launching ?: baseLocale.first_launching
    val move_error get() = locales[getCurrentLanguageCode()]?.move_error ?: baseLocale.move_error
    val saveto get() = locales[getCurrentLanguageCode()]?.saveto ?: baseLocale.saveto
    val no_move get() = locales[getCurrentLanguageCode()]?.no_move ?: baseLocale.no_move
    val fail_to_import get() = locales[getCurrentLanguageCode()]?.fail_to_import ?: baseLocale.fail_to_import
    val fail_to_import_unsupport get() = locales[getCurrentLanguageCode()]?.fail_to_import_unsupport ?: baseLocale.fail_to_import_unsupport
    val divisor0 get() = locales[getCurrentLanguageCode()]?.divisor0 ?: baseLocale.divisor0
    val fail_to_load get() = locales[getCurrentLanguageCode()]?.fail_to_load ?: baseLocale.fail_to_load
    val fail_to_load_1 get() = locales[getCurrentLanguageCode()]?.fail_to_load_1 ?: baseLocale.fail_to_load_1
    val cancel_importing_toast get() = locales[getCurrentLanguageCode()]?.cancel_importing_toast ?: baseLocale.cancel_importing_toast
    /**
     * adapt_size is one of the later plain getters. It is inferred from Strings and StringsEn and
     * falls back to English only when the language code has no map entry.
     */
    val adapt_size get() = locales[getCurrentLanguageCode()]?.adapt_size ?: baseLocale.adapt_size
    val needfeedback get() = locales[getCurrentLanguageCode()]?.needfeedback ?: baseLocale.needfeedback
    /**
     * This getter is annotated with the libres VoidPluralString type, fixing its public type just
     * as the formatted getter above does. Both StringsZh and StringsEn must provide a value of
     * that type. Plural selection for a count happens on the returned object, after this getter's
     * language lookup, and not inside this object.
     */
    val plural_string: VoidPluralString get() = locales[getCurrentLanguageCode()]?.plural_string ?: baseLocale.plural_string
}
