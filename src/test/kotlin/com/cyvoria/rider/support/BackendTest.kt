package com.cyvoria.rider.support

import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class whose tests share one stub server (state carries over between its tests). */
abstract class BackendTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = Backend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
