/*
 * The answer is AppSetup's stored privacy-agreement flag and nothing else.
 */
package guard

import app.resources.AppSetup

/**
 * 第三方登录守卫：用户同意隐私政策之后才允许发起微信、QQ 登录。
 */
object LoginGuard {
    fun isAllowed(): Boolean {
        return AppSetup.isPrivacyAgreed()
    }
}
