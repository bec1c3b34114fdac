package com.edu.app.dzhen.db

import cn.bmob.v3.BmobObject
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * A row of the RadioUser table. password holds hash(password, salt), never the password itself;
 * rows written before salt existed have no salt and hold the password as typed.
 */
class RadioUser : BmobObject() {
    var account: String? = null
    var password: String? = null
    var salt: String? = null
    var nick_name: String = ""

    companion object {
        /** PBKDF2 of the password with the row's salt, as hex. */
        fun hash(password: String, salt: String): String =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                        .generateSecret(PBEKeySpec(password.toCharArray(), salt.toByteArray(), 10000, 256))
                        .encoded.joinToString("") { "%02x".format(it) }
    }
}
