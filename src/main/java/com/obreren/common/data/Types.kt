package com.obreren.common.data

enum class Vip(val type: Long) {
    NoVip(0L),
    NormalVip(1L),
    SVip(2L),
    SSVip(3L)
}

/** The user lists' tab types. */
enum class HomeType(val no: Int) {
    Recommend(1),
    Good(2),
    Follow(3),
    Fans(4),
    Near(5)
}

/** Where a recharge was asked for. */
enum class RechargeFromPage {
    AccostPage
}

/** What a recharge is for. */
enum class RechargeBusinessType {
    Quick
}
