package com.zenvanex.app

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ArranqueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun sinTokenAbreLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("INGRESAR").assertIsDisplayed()
        }
    }
}
