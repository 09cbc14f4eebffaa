/*
 * Maps the two genders to their numeric type codes.
 */
package com.obreren.common.data

enum class Gender(val type: Int) {
    Man(1),
    Woman(2)
}
