package com.my.carey.cm.data

// Ordinals are the numbers sent to the server.

enum class ClientType { Mobile }

enum class DeviceType { Android }

enum class SmsType { Login, Register, Password }
