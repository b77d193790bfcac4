package com.renravik.facesearch.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Started from MainActivity's ClickRootNode branch; nothing in the app says what it shows.
 */
class SubmitStepActivity : AppCompatActivity()
