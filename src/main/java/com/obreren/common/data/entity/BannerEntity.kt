/*
 * One banner's image, empty by default.
 */
package com.obreren.common.data.entity

data class BannerEntity(val bannerImg: String = "")
