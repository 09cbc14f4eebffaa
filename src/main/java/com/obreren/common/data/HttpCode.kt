package com.obreren.common.data

/**
 * The codes of the server's answers.
 */
enum class HttpCode(val code: Int) {
    SUCCESS(200),
    /** The request never got an answer. */
    NETWORK_ERROR(-1),
    /** Not enough gold: recharge. */
    RECHARGE_REMIND(4001),
    /** Not enough gold and no recharge yet: the first-recharge offer. */
    FIRST_RECHARGE_REMIND(4002),
    UNAUTH_REAL_AVATAR(4003),
    UNAUTH_REAL_NAME(4004)
}
