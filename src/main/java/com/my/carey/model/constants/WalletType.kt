package com.my.carey.model.constants

/**
 * Ordinals follow declaration order; adding a constant mid-list renumbers those below it.
 */
enum class WalletType {
    /**شارژ حساب*/
    Recharge,
    /**شارژ حساب بعد از فروش کالا*/
    Sell,
    /**مبلغ فروش کالا در پست سرویس جنرال*/
    Distribution
}
