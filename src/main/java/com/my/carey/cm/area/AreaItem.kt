/*
 * Holds one area with its parent's id, its names and settable coordinates that default to 0.0.
 */
package com.my.carey.cm.area

class AreaItem(val id: Int, val parent: Int, val name: String, val sname: String) {
    var longitude: Double = 0.0
    var latitude: Double = 0.0
}
