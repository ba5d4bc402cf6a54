package com.cyvoria.rider.config

import com.my.carey.cm.cfg.BaseConfig

/**
 * Holds the app's fixed settings. DAY_TIME_MILLIS is 86,400,000, which still fits in an Int.
 * Timeouts are in seconds. The SP_ values are key names in the DEF_PREFERENCES file.
 * C.DEFAULT_TEAM_ID, used in AboutActivity, comes through BaseConfig.
 */
object C : BaseConfig() {
    //默认配置文件名称
    const val DEF_PREFERENCES = "def-preferences"
    //24小时对应的毫秒
    const val DAY_TIME_MILLIS = 24*3600*1000
    //请求连接超时 seconds
    const val TIMEOUT_CONNECTION: Long = 25
    //响应读取超时 seconds
    const val TIMEOUT_READ: Long = 25

    //是否首次启动
    const val SP_IS_FIRST_START = "sp_is_first_start"
    //Token
    const val SP_TOKEN = "sp_token"
    //调度注册id
    const val SP_REGISTER_ID = "sp_client_id"
    //对应appId
    const val PUSH_APP_ID = 3
    //当前登录账号的ID
    const val SP_MEMBER_ID = "sp_member_id"
    //当前登录账号的组ID
    const val SP_TEAM_ID = "sp_team_id"
    //蓝牙打印机的名称
    const val SP_DEVICE_NAME = "sp_device_name"
    //蓝牙打印机的地址
    const val SP_DEVICE_ADDRESS = "sp_device_address"
    //打印次数
    const val SP_PRINT_COUNT = "sp_print_count"
    //自动打印
    const val SP_AUTO_PRINT = "sp_auto_print"
    //自动接单
    const val SP_AUTO_ACCEPT = "sp_auto_accept"
    //蓝牙打印机断开连接提醒
    const val SP_PRINTER_DISCONNECT_REMINDER = "sp_printer_disconnect_reminder"

    //登录
    const val REQUEST_CODE_LOGIN = 100
    //注册
    const val REQUEST_CODE_REGISTER = 101
    //扫描二维码
    const val REQUEST_CODE_QR_SCAN = 102
    //选择图片
    const val REQUEST_CODE_PICKER_IMAGE = 103
    //组详情
    const val REQUEST_CODE_TEAM_DETAIL = 104
    //编辑完整名字
    const val REQUEST_CODE_EDIT_FULL_NAME = 105
}
