package startup

import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.IdentityHashMap

/**
 * The device's speech recogniser: `say:TEXT` is what the user says to the recognition session that
 * the screen started (SpeechRecognizer.startListening); its listener gets ready, end of speech and
 * TEXT as the one recognised result, as the recognition service reports them. Robolectric's
 * SpeechRecognizer records the session; the step finds the screen's recogniser among its views.
 */
object Speech {
    private val answered: MutableSet<Intent> = Collections.newSetFromMap(IdentityHashMap())

    fun say(phone: Phone, text: String) {
        val listening = phone.views(phone.top.window.decorView).flatMap(::recognizers)
            .map { shadowOf(it) }
            .firstOrNull { !it.isDestroyed && it.lastRecognizerIntent?.let { intent -> intent !in answered } == true }
            ?: throw StepFailed("no speech recognition is listening on ${phone.top.javaClass.simpleName}")
        answered += listening.lastRecognizerIntent
        listening.triggerOnReadyForSpeech(Bundle())
        listening.triggerOnEndOfSpeech()
        listening.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
            putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, floatArrayOf(0.9f))
        })
    }

    private fun recognizers(view: Any): List<SpeechRecognizer> =
        generateSequence<Class<*>>(view.javaClass) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { SpeechRecognizer::class.java.isAssignableFrom(it.type) }
            .mapNotNull { field -> field.isAccessible = true; field.get(view) as SpeechRecognizer? }
            .toList()
}
