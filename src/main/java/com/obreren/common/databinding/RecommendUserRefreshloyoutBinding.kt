package com.obreren.common.databinding

/** The user lists' refresh layout is the plain one. */
typealias RecommendUserRefreshloyoutBinding = RefreshlayoutRecyclerviewBinding
