package com.my.carey.model.constants

/**
 * The kind of a store; StoreModel.storeType holds the ordinal.
 */
enum class StoreType {
    Shop,
    Delivery
}
