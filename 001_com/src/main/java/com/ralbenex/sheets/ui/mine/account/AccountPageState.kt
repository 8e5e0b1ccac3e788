/*
 * A closed set of singleton account screens, so a when over them can be exhaustive.
 */
package com.ralbenex.sheets.ui.mine.account

sealed interface AccountPageState {
    data object Login : AccountPageState // 登录页面

    data object Register : AccountPageState // 注册页面

    data object ForgetPsd : AccountPageState // 忘记密码

    data object BindPhone : AccountPageState // 绑定手机号
}
