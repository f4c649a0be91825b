/*
 * Result whose payload is a single UserClubInfo, with no members of its own.
 */
package com.vallazo.yunxueche.result;

import com.vallazo.yunxueche.model.UserClubInfo;

public class ResultGetUserClubInfo extends Result<UserClubInfo> {
}
