/*
 * Names the three states a gym booking can take; declaration order fixes each ordinal.
 */
package com.my.carey.model.constants

enum class GymBookStatus{

    Normal,
    // for check-ins
    Sign,
    End
}
