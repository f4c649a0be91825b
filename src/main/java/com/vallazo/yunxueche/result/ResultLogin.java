/*
 * Result whose payload is a User, with no members of its own.
 */
package com.vallazo.yunxueche.result;

import com.vallazo.yunxueche.model.User;

public class ResultLogin extends Result<User> {
}
