/*
 * Wraps a voice-search button around an Android SpeechRecognizer and hands the first recognised
 * phrase to the search screen. A click only asks the owning fragment or activity for audio
 * permission, and startVoiceRecognition must then be called to show the progress indicator and
 * start listening. Recognition callbacks hide the indicator again, and onResults writes the text
 * into resultSearchEditText and forwards it to listener, so both of those lateinit fields must be
 * set before a result arrives. The recognizer is destroyed on detach and rebuilt on the next
 * attach.
 */
package com.zalraren.downloadapp.kots.widget.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.ConfigurationCompat
import androidx.databinding.DataBindingUtil
import app.databinding.WidgetVoiceBinding
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.view.search.SearchClickListener
import com.zalraren.downloadapp.kots.view.search.SearchFragment
import com.zalraren.downloadapp.kots.view.search.SearchResultActivity

class SpeechRecogBtnView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    RecognitionListener {
    private val binding: WidgetVoiceBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context),
            LayoutIds.widget_voice,this,true)

    /**
     * Read only when searchFrag was never assigned, so at least one of sRA or searchFrag must be
     * set before the button is clicked.
     */
    lateinit var sRA: SearchResultActivity
    lateinit var searchFrag: SearchFragment

    lateinit var listener: SearchClickListener
    lateinit var resultSearchEditText: SearchByTextEditText
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Set on detach so that the next onAttachedToWindow builds a fresh recognizer instead of
     * reusing the destroyed one.
     */
    private var recognizerDestroyed = false

    init {
        setUpRecognizer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (recognizerDestroyed) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer.setRecognitionListener(this)
            recognizerDestroyed = false
        }
    }

    override fun onDetachedFromWindow() {
        speechRecognizer.destroy()
        recognizerDestroyed = true
        super.onDetachedFromWindow()
    }

    private fun setUpRecognizer() {
        binding.voiceRecogBtn.setOnClickListener { onVoiceButtonClick(it) }

        // The indicator stays hidden until startVoiceRecognition shows it.
        binding.recogProgress.visibility = View.INVISIBLE
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer.setRecognitionListener(this)
    }

    // Without a search fragment the permission request goes through the result activity
    private fun onVoiceButtonClick(view: View) {
        if(!::searchFrag.isInitialized) {
            sRA.requestAudioPermission()
        } else {
            searchFrag.requestAudioPermission()
        }
    }

    override fun onBeginningOfSpeech() {
        Toast.makeText(context,"음성 입력 중...",Toast.LENGTH_SHORT).show()
    }

    override fun onBufferReceived(bytes: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        binding.recogProgress.visibility = View.INVISIBLE
    }

    override fun onError(error: Int) {
        // Only error code 7 shows the retry toast, but every error hides the progress indicator.
        if(error == 7) {
            Toast.makeText(context, "다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show()
        }

        binding.recogProgress.visibility = View.INVISIBLE
    }

    override fun onEvent(event: Int, bundle: Bundle?) {
    }

    override fun onPartialResults(bundle: Bundle?) {
    }

    override fun onReadyForSpeech(bundle: Bundle?) {
    }

    override fun onResults(results: Bundle) {
        try {
            val searchText = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            // Only the first candidate is used, and the EXTRA_MAX_RESULTS of 1 set in
            // startVoiceRecognition asks for a single candidate.
            val searchStringToCompare = searchText!![0]
            resultSearchEditText.setSearchString(searchStringToCompare!!)
            // Passes this view's own id to the listener along with the recognised text.
            listener.onSearch(id,searchStringToCompare)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "기기에 구글 음성검색이 없습니다.",
                Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    fun startVoiceRecognition() {
        binding.recogProgress.visibility = View.VISIBLE
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            // The language preference is the first configured locale as a BCP 47 tag, for example
            // ko-KR, and the extra holds null when there is no locale.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                ConfigurationCompat.getLocales(resources.configuration)[0]?.toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                context.packageName)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,1)
        }

        // Results and errors come back through this view's RecognitionListener callbacks.
        speechRecognizer.startListening(intent)
    }
}
