package com.edu.app.dzhen.db

import cn.bmob.v3.BmobObject

/**
 * A row of the RadioUser table.
 */
class RadioUser : BmobObject() {
    var account: String? = null
    var password: String? = null
    var nick_name: String = ""
}
