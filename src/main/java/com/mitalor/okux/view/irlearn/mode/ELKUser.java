/*
 * Serializable holder for a user's id, account, code and token, each defaulting to an empty
 * string.
 */
package com.mitalor.okux.view.irlearn.mode;

import java.io.Serializable;

public class ELKUser implements Serializable {

    public String id = "";      // 用户ID
    public String account = ""; // 用户账号
    public String code = "";
    public String token = "";
}
