package com.norbelia.total.bean

/** The user-info screens' name for the account bean. */
typealias UserInfoBean = AGV2UserInfo
