/*
 * Application class marked for Hilt, extending its generated Hilt_NourishApp base.
 */
package com.zenvanex.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class NourishApp : Hilt_NourishApp()
