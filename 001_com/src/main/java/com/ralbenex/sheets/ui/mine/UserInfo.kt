/*
 * Pairs a user name with an id; default is the placeholder before loading.
 */
package com.ralbenex.sheets.ui.mine

data class UserInfo(val userName: String, val userId: String) {
    companion object {
        // 静态的伴生对象
        val default: UserInfo
            get() = Default

        private val Default = UserInfo("注册/登录", "点击去注册/登录")
    }
}
