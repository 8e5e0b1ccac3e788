/*
 * Supplies English text for every member of the Strings interface through one object, so code that
 * holds a Strings reference reads these values. Most members are fixed String constants. Two
 * members use libres wrappers instead: one keeps a pattern with a positional argument and one
 * keeps singular and plural forms, and each is resolved later with an argument or a count. Nothing
 * here changes after the object is created, and no call order is needed. Every value is set when
 * the object is first accessed and never reassigned.
 */
package com.ralbenex.sheets.strings

import io.github.skeptick.libres.strings.PluralForms
import io.github.skeptick.libres.strings.VoidFormattedString
import io.github.skeptick.libres.strings.VoidPluralString

/**
 * A Kotlin object is a single shared instance, so every reader sees the same values, and all
 * members are read-only vals. Each member is marked override, so renaming or removing its
 * counterpart in Strings stops this object from compiling until the two match again.
 */
object StringsEn : Strings {
    override val incorrect_email_format = "Incorrect email format"
    override val help_feedback = "Feedback"
    override val recycle_bin = "recycle bin"
    override val account_management = "Account Management"
    /**
     * The leading and trailing spaces are part of the value, as with privacy_policy below and
     * unlike the unpadded user_agreement further down. Trimming them changes the spacing wherever
     * these words are placed between other pieces of text.
     */
    override val user_agreement_c = " User Agreement "
    override val privacy_policy = " Privacy Policy "
    override val term_service = "Terms Of Use"
    override val about_us = "About US"
    override val select = "select"
    override val nofile = "There are currently no files available"
    /**
     * This value ends with a comma and recyclebin_tip starts in lower case, so the two read as one
     * sentence when shown with this one first. Rewording either one on its own can break that
     * joined sentence.
     */
    override val recyclebin_tip_7 = "Free recovery within 7 days,"
    override val recyclebin_tip = "members can recover files within 30 days"
    override val for_vip = "Lifetime members enjoy the benefits"
    override val help_tx1 = "If you have any product experience questions or suggestions, please fill in and submit them. Thank you for your feedback."
    override val help_tx2 = "If you encounter problems in operation, please leave your contact information to use us to respond quickly, and we will keep this confidential."
    override val suggest_email_or_qq = "It is recommended to leave an email address"
    override val help_hint = "If you encounter a problem, please describe what you are doing, the more detailed the problem"
    override val permanent_vip = "permanent member"
    override val help_tx3 = "If you encounter problems during operation, you can also contact us."
    override val we_qq = "QQ : 100000001"
    override val we_dy = "TikTok: 10000000001"
    override val copy = "Copy"
    override val submit = "Submit"
    override val replicating_success = "Copy Success"
    override val workerror = "Network Error, please try again later"
    override val logo_switch = "Switch Logo"
    override val file_restored = "File restored"
    override val submit_success = "Submit Successfully"
    override val submit_fail = "Submit Failed"
    override val submit_hint = "Please enter the content"
    override val logo_switcher_title = "Choose an icon"
    /**
     * Many members hold the same word, such as Confirm or Cancel, but each is its own value.
     * Changing the label on one screen means editing the member that screen reads, and the others
     * stay as they are.
     */
    override val logo_switcher_confirm = "Confirm"
    override val logo_switcher_cancel = "Cancel"
    override val user_center = "User Center"
    override val user_avatar_title = "Login/Register"
    override val user_avatar_subtitle = "Touch to Login/Register"
    override val user_register = "Register"
    override val jump_over = "jump over"
    override val user_login = "Login"
    override val user_login_other = "Login with other methods"
    override val user_login_email = "Login with Email"
    override val user_login_with_validation = "Login with Verification Code"
    override val user_login_phone = "Login with Phone Number"
    override val user_login_with_pass = "Login with Password"
    override val user_phone = "Phone Number"
    override val user_email = "Email"
    override val validation_code = "Validation code"
    override val input_password = "Password"
    override val get_code = "Get"
    /**
     * None of tupp_agree_title, tupp_agree_title_2, user_agreement or private_policy carries a
     * leading or trailing space. Any code that joins them into one line must add the spaces
     * itself. tupp_agree_title_dialog below differs because it ends with a space.
     */
    override val tupp_agree_title = "I have read and agree to the"
    override val tupp_agree_title_2 = "and"
    override val user_agreement = "User Agreement"
    override val private_policy = "Private Police"
    override val user_agreement_lite = "User Agreement"
    override val private_policy_lite = "Private Police"
    override val user_agree = "Agree"
    override val user_cancel = "Cancel"
    override val user_account_wrong_email = "Invalid Email Address"
    override val user_account_wrong_phone = "Invalid Phone Number"
    override val tupp_agree_title_dialog = "Have read and agreed to the "
    override val user_forget_passwd = "Forget Password"
    override val user_forget_reset_passwd = "Reset Password"
    override val user_forget_passwd_new = "New Password"
    override val user_forget_passwd_new_2 = "Confirm Password"
    override val register_with_email = "Register with Email"
    override val register_with_phone = "Register with Phone Number"
    override val start_vip = "Become VIP"
    override val start_vip_description = "Enjoy functions without limitation"
    override val start_vip_now = "Subscribe"
    override val continue_vip_now = "Continue Subscribe"
    override val sub_hint_before_1 = "Please read the following item before activating"
    override val sub_hint_before_2 = "User Purchase and Subscription Service Agreement"
    override val sub_hint_before_3 = "Subscription Instructions"
    /**
     * The literal only wraps onto the next source line; the stored text is one paragraph with no
     * newline in it.
     */
    override val sub_hint =
        "Your account will be charged after confirming your purchase or completing your free trial. Your subscription will automatically renew unless auto-renewal is turned off at least 24 hours before the end of the current subscription period."
    override val personal_info = "Personal Info"
    override val personal_info_reset_password = "Changing the password"
    override val personal_info_unregister = "Cancel the account"
    override val personal_info_login_out = "Log out"
    override val personal_info_account = "User Name"
    override val personal_info_id = "User ID"
    /**
     * Each of the three content values that follow begins with its own middle-dot bullet and a
     * space. A list display that adds its own bullets would therefore show two markers per line.
     */
    override val unregister_warninig_title = "Please note that after the account is closed:"
    override val unregister_warninig_content_1 =
        "· All information of your account will be cleared and cannot be restored"
    override val unregister_warninig_content_2 = "· Your cloud space will be completely cleared"
    override val unregister_warninig_content_3 =
        "· Your membership information will be cleared"
    override val unregister_warninig_confirm = "Confirm cancel"
    override val load_sub_error = "Failed to load product information"
    override val querying_product = "Querying Products"
    override val bind_success = "bind successfully"
    override val bind_fail = "binding failed"
    override val login_success = "Login Success"
    override val login_fail = "Login Failed"
    override val register_fail = "Register Failed"
    override val reset_password_fail = "Failed to reset password"
    override val get_verified_code_success = "Verification code is sent"
    override val get_verified_code_fail = "Failed to send Verification code"
    /**
     * The literal begins with a newline and eight spaces and ends with a newline and four spaces,
     * and that whitespace is kept in the value. A caller that shows it untrimmed shows blank space
     * above and below the text. The escaped quotes inside store plain double quotes around each
     * menu name.
     */
    override val sub_hint_huawei =
        "\n        If you do not cancel the subscription one day before the free trial/subscription expires, it will be automatically renewed at the subscription price, and can be canceled at any time; each person can only use it once. After the subscription is signed, it will be automatically renewed 24 hours before the expiration date. To stop the subscription, please go to \"Settings\" > \"HUAWEI ID\" > \"Payment and Billing\" > \"Automatic deduction without password payment\" 24 hours before the next deduction date Click \"Cancel Subscription\", or close the password-free renewal service in the signing application.\n    "
    override val enter_phone_hint = "Please enter phone number"
    override val enter_email_hint = "Please enter email address"
    override val enter_password_hint = "Please enter password"
    override val enter_verification_hint = "Please enter verification code"
    /**
     * The doubled backslash stores a backslash followed by an apostrophe, so the text contains
     * that backslash as written. talk_later below is stored the same way. The 6 to 15 range is
     * wording only; this object checks no password length.
     */
    override val enter_password_limit = "The password\\'s length should between 6 to 15"
    override val modifier_password_success = "Password is changed"
    override val check_tip =
        "Please check the Read Subscription Instructions button"
    override val ordinary_vip = "Ordinary member users"
    override val to_bind = "to bind"
    override val mobile_phone_number_binding = "Mobile phone number binding"
    override val bind_tip =
        "After purchasing a membership with a bound mobile phone, you can use membership services on other Android platforms"
    override val reset_failed = "reset failed"
    override val password_not_same = "The two password is not the same"
    override val input_code_please = "Please input verification code"
    override val we_email = "Form email：feedback@mail.example"
    override val table = "Table"
    override val table_Maker = "Form maker"
    override val lately = "Recent"
    override val all = "All"
    override val no_tables = "No excel table yet"
    override val start_table = "Click to start production"
    override val movetodoc = "Move to folder"
    override val rename = "Rename"
    override val canncel = "Cancel"
    override val delete = "Delete"
    override val delete_over = "Delete Success"
    override val delete_file_over = "File deleted successfully"
    override val delete_folder_over = "Folder deleted successfully"
    override val delete_over_torecycle = "The deleted file can be viewed in the recycle bin"
    override val rename_over = "Rename successfully"
    override val move_over = "Move successfully"
    override val save = "Save"
    override val sure = "Confirm"
    override val tip = "Tip"
    override val sure_delete = "Are you sure to delete it?"
    override val movehere = "Move to this folder"
    override val newfile = "New folder"
    override val renamefile = "Rename"
    override val over = "Complete"
    /**
     * The escape "\\" stores a single backslash. The list mixes ASCII slash, backslash, asterisk
     * and angle brackets with full-width colon, question mark, closing quotation mark and vertical
     * bar. The message only names these characters and does no checking; notstr below lists a
     * similar set with extra quote marks.
     */
    override val inputstr = "*The inputted name should not contains the following characters: /\\：*？”<>｜"
    override val notstr = "These characters, /\\：*？'/”'/'/<>｜, is forbidden"
    /**
     * The limit of 55 exists here only as text. If the real limit in the naming checks changes,
     * this message must be edited to match.
     */
    override val dot55leng = "The length must not exceed 55 characters"
    override val file_exist = "File Existed"
    override val folder_exist = "The Folder is existed"
    override val nullfile_tip = "The file has not been saved"
    override val apply = "Apply"
    override val canncel_apply = "Cancel"
    override val space_partition = "Space Partition"
    override val not_partition = "No partition"
    /**
     * workerror, network_error and network_request_failed are separate members with close wording,
     * so editing one leaves the other two unchanged.
     */
    override val network_error = "Network Error"
    override val click_again = "Click to Retry"
    override val new_empty_table = "Create a new blank table"
    override val font = "Font"
    override val font_selection = "Font selection"
    override val font_size = "Size"
    override val font_size_selection = "Size selection"
    override val font_color = "Font color"
    override val cellbg_color = "fill color"
    override val defalult = "default"
    override val border_color = "border style"
    override val new_folder = "New Folder"
    override val network_request_failed = "Network request failed"
    override val document_info = "Document information"
    override val file_name = "File name"
    override val file_create_time = "Creation Time"
    override val file_edit_time = "Edit Time"
    override val file_type = "File Type"
    override val file_location = "Location"
    override val folder_address = "documents"
    override val cell_merge = "Merge cells"
    override val cell_unmerge = "Unmerge cells"
    override val cell_insert_above = "Ins row above"
    override val cell_insert_below = "Ins row below"
    override val cell_insert_left = "Ins col left"
    override val cell_insert_right = "Ins col right"
    override val cell_delete_row = "Delete  row"
    override val cell_delete_column = "Delete  column"
    override val fx_add = "Add"
    override val fx_sub = "Sub"
    override val fx_mul = "Mul"
    override val fx_div = "Div"
    override val fx_ave = "Ave"
    override val fx_max = "Max"
    override val fx_min = "Min"
    override val fx_left = "Left"
    override val fx_top = "Top"
    override val fx_below = "BTTM"
    override val fx_right = "Right"
    override val fx_topLeft = "TL"
    override val fx_all = "All"
    /**
     * fx_1 to fx_6 are digit strings, not numbers. Any arithmetic or comparison on them needs
     * parsing first, and "10" would sort before "2" as text.
     */
    override val fx_1 = "1"
    override val fx_2 = "2"
    override val fx_3 = "3"
    override val fx_4 = "4"
    override val fx_5 = "5"
    override val fx_6 = "6"
    override val fx_int = "INT"
    override val fx_no_partition = "No partition"
    override val timeout = "Loading timeout, please retry"
    override val fx_simple_title = "Simple Calculation"
    override val save_success = "Save Successfully"
    override val save_fail = "Save Failed"
    /**
     * The ten-minute interval is fixed wording. If the actual autosave period changes, this
     * message stays the same unless it is edited too.
     */
    override val autosave_success = "Autosave successful (every 10 minutes)"
    override val discard_editing = "Discard editing"
    /**
     * The embedded \n splits the message into two lines wherever the text is drawn with line
     * breaks honoured. merge_tip, givemegood, discard_content and crash_content carry the same
     * kind of break, and in givemegood it comes just before the comma.
     */
    override val discard_editing_tip = "All your work will be lost.\nReturn to the home page?"
    override val discard_confirm = "Confirm"
    override val discard_cancel = "Cancel"
    /**
     * merge_alert_content further down gives the same warning in one line without the break. The
     * two are separate values, so rewording one does not update the other.
     */
    override val merge_tip = "The selection range contains multiple values, \nand the merged cell only saves the upper-left value"
    override val merge_confirm = "Confirm"
    override val merge_cancel = "Cancel"
    override val more = "More"
    override val create_success = "Creation Success"
    override val folder_existed = "Folder Existed"
    override val folderhavefile_delete = "There are still files in this folder, are you sure to delete?"
    override val last_delete_error = "The last column or row cannot be deleted"
    override val scoring_prompt_tip = "Scoring prompt"
    override val givemegood = "Give us a positive review\n, your support is our biggest motivation!"
    override val reviews_5_star = "Appreciate 5-star reviews"
    override val want_to_roast = "I want to roast"
    override val talk_later = "Let\\'s talk about it later"
    override val input_from_qq = "Input from QQ"
    override val input_from_wx = "Input from WX"
    override val input_from_phone = "Input from this phone"
    override val normal_confirm = "Confirm"
    override val fail_to_open = "Fail To Open The File"
    override val document_info_label = "Document Information"
    override val document_info_title = "File Name"
    override val document_info_create_time = "Create Time"
    override val document_info_edit_time = "Edit Time"
    override val document_info_file_type = "File Type"
    override val document_info_file_size = "File Size"
    override val document_info_location = "Location"
    override val document_info_unknown = "This file has not been saved"
    override val wb_toolbox = "Toolbox"
    override val wb_ranks = "Ranks"
    override val wb_text = "Text"
    override val wb_merge = "Merge Cell"
    override val wb_unmerge = "Unmerge Cell"
    override val wb_insert_above = "Insert Row Above"
    override val wb_insert_below = "Insert Row Blow"
    override val wb_insert_left = "Insert Column Left"
    override val wb_insert_right = "Insert Column Right"
    override val wb_delete_row = "Delete Row"
    override val wb_delete_column = "Delete Column"
    override val wb_word_wrap = "Word Wrap"
    override val wb_adapt_row = "Auto Row Height"
    override val wb_adapt_column = "Auto Column Width"
    override val border_none = "No Borders"
    override val border_all = "All Borders"
    override val border_outer = "Outer Borders"
    override val border_inner = "Cross Borders"
    override val border_top = "Top Border"
    override val border_bottom = "Bottom Border"
    override val border_right = "Right Border"
    override val border_left = "Left Border"
    override val cell_cut = "Cut"
    override val cell_copy = "Copy"
    override val cell_clear = "Clear"
    override val cell_paste = "Paste"
    override val workbook_default = "Default"
    override val workbook_save_success = "Save Success"
    override val merge_alert_title = "Merge Cells"
    override val merge_alert_content = "The selection area contains multiple values and the merge cell holds only the upper-left value."
    override val merge_alert_cancel = "Cancel"
    override val merge_alert_next = "Merge"
    override val save_to_document = "Save to Document"
    override val color_auto = "Auto"
    override val color_none = "None"
    override val color_other_color = "Other Color"
    override val discard_title = "Discard Editing?"
    override val discard_content = "Your changes will be lost\nSure return to home page?"
    override val select_all = "Select All"
    override val fx_no_value = "There is no number to calculate in the choose area"
    override val merge_error = "You cannot paste merged cells as parts"
    override val simple_string = "Hello!"
    /**
     * Kotlin's \$ escape stops the dollar sign from starting a string template, so the stored
     * pattern is Hello %1$s! with a positional placeholder. VoidFormattedString keeps that pattern
     * until an argument is supplied. For example, formatting with World puts World in place of
     * %1$s.
     */
    override val string_with_arguments = VoidFormattedString("Hello %1\$s!")
    override val pc_name = "FormMaster"
    override val app_name = "Spreadsheet"
    /**
     * app_name_huawei, app_name_vivo and app_name_pc hold the same text as pc_name, and app_name
     * differs. Each is a separate value, so changing one of them leaves the others as they are.
     */
    override val app_name_huawei: String = "FormMaster"
    override val app_name_vivo: String = "FormMaster"
    override val app_name_pc: String = "FormMaster"
    override val template: String = "Template"
    override val new: String = "New"
    override val pay_error: String = "Payment failed"
    override val pay_success: String = "payment successful"
    override val document: String = "Document"
    override val my: String = "Mine"
    override val welcome_title: String = "Welcome to use"
    override val agree: String = "Agree & Next"
    override val disagree: String = "Disagree"
    override val home_open: String = "Open"
    override val crash_title: String = "Attention"
    /**
     * The content contains an embedded newline and ends with a full-width question mark, unlike
     * the ASCII question marks used elsewhere in this object.
     */
    override val crash_content: String = "The table quits abnormally while editing,\nwhether to continue editing？"
    override val crash_confirm: String = "Continue editing"
    override val crash_cancel: String = "Cancel"
    override val file_manage: String = "file management"
    override val table_moudle: String = "table template"
    override val table_edit: String = "Table Editing"
    override val again: String = "continue"
    override val next_page: String = "next page"
    override val cancel_importing: String = "Cancel"
    override val importing_progress: String = "Import progress"
    override val generator_new: String = "Blank"
    override val generator_guess: String = "Guess what you want"
    override val input_isnot_null: String = "The input name cannot be empty"
    override val inputstr_emoji: String = "The input name cannot contain emojis"
    override val logo_personal_info:String = "Personal Information Collect List"
    override val logo_third_part_share:String = "Third-Part Share Information"
    override val first_launching:String = "First Launched, initializing"
    override val move_error:String = "Move failed"
    override val saveto:String = "Save to:"
    override val no_move:String = "The current file location has not changed"
    override val fail_to_import:String = "Import Failed"
    override val fail_to_import_unsupport:String = "Import failed, this format is not supported yet"
    override val divisor0: String = "Divisor cannot be 0"
    override val fail_to_load:String = "Import failed"
    override val fail_to_load_1:String = "Import failed, this format is not supported temporarily"
    override val cancel_importing_toast:String = "Import cancelled"
    override val adapt_size:String = "Adapting Size"
    override val needfeedback:String = "I need to provide feedback"
    /**
     * PluralForms supplies only the one and other categories, and "en" selects English plural
     * rules. Under those rules a count of 1 picks "resource", while counts such as 0, 2 or 5 pick
     * "resources". Categories that English does not use, such as few or many, are left out because
     * those rules never select them.
     */
    override val plural_string = VoidPluralString(PluralForms(one = "resource", other = "resources"), "en")
}
