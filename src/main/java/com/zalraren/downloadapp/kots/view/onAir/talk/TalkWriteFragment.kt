/*
 * A dialog for writing a talk entry. onViewCreated gets the activity-scoped view models and wires
 * the listeners. The write button sends the text through OnAirViewModel, shows the returned
 * message and closes. Every close path goes through the overridden dismiss, which asks for
 * confirmation while unsent text remains. A text watcher caps the entry at 120 bytes in KSC5601
 * and shows the current byte count.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.TalkWriteFragmentBinding
import dialog.AlertDialogHelper
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.view.onAir.OnAirRepository
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModelFactory
import com.zalraren.downloadapp.view.onAir.talk.CatchBackPressEditText
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlinx.coroutines.launch

class TalkWriteFragment : DialogFragment() {

    private lateinit var binding: TalkWriteFragmentBinding
    /**
     * Taken from the dialog in onCreateView and styled in onResume; it is null when there is no
     * dialog.
     */
    private var window: Window? = null

    internal lateinit var onAirViewModel: OnAirViewModel
    /**
     * Set once the write call returns, so the next dismiss skips the unsaved-text confirmation.
     */
    internal var submitted = false

    private fun initViewModels() {
        val application = requireActivity().applicationContext as Application
        val talkViewModelFactory = TalkViewModelFactory(application)
        // Both view models are scoped to the activity, so this dialog shares their instances with
        // the activity. The TalkViewModel passed to the OnAirViewModel factory only matters if
        // OnAirViewModel hasn't been created yet.
        val talkViewModel = ViewModelProvider(requireActivity(), talkViewModelFactory).get(TalkViewModel::class.java)

        val onAirViewModelFactory = OnAirViewModelFactory(application, OnAirRepository(), talkViewModel)
        onAirViewModel = ViewModelProvider(requireActivity(), onAirViewModelFactory).get(OnAirViewModel::class.java)
    }

    private fun setupListeners() {
        val binding = this.binding
        
        binding.ivWrite.setOnClickListener { onWriteClicked(binding, it) }
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        binding.background.setOnClickListener { onBackgroundClicked(it) }
        binding.container.setOnClickListener { onContainerClicked(it) }
        binding.editTalkContents.addOnBackPressListener(object : CatchBackPressEditText.OnBackPressListener {
            override fun OnBackPress() {
                dismiss()
            }
        })
        binding.editTalkContents.addTextChangedListener(TalkByteLimitWatcher(binding, this))
    }

    private fun onWriteClicked(binding: TalkWriteFragmentBinding, view: View) {
        lifecycleScope.launch {
            // Runs in the fragment's lifecycle scope. If that scope ends before the call returns,
            // the alert and dismiss never run.
            val message = onAirViewModel.registerLiveTalk(binding.editTalkContents.text.toString())

            AlertDialogHelper.showAlertDialog(requireActivity(), message)
            // This must be set before dismiss; otherwise the text still in the field would bring
            // up the close confirmation.
            submitted = true
            dismiss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onBackgroundClicked(view: View) {
        dismiss()
    }

    private fun onContainerClicked(view: View) {
        dismiss()
    }

    override fun dismiss() {
        // The positive button closes the confirmation and then the fragment through super.dismiss,
        // skipping this check. The negative button leaves both open.
        if (!submitted && binding.editTalkContents.text?.isNotEmpty() == true) {
            AlertDialogHelper.showTwoButtonAlertDialog(
                requireContext(),
                getString(StringResIds.talk_close),
                getString(StringResIds.talk_close_pos_btn),
                getString(StringResIds.talk_close_neg_btn),
                { dialog, _ ->
                    run {
                        dialog.dismiss()
                        super.dismiss()
                    }
                },
                { _, _ ->
                }
            )
        } else {
            super.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TalkWriteFragmentBinding.inflate(inflater, container, false)
        window = dialog?.window

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        window?.also {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        // Clearing on every resume throws away text typed before the fragment was paused.
        binding.editTalkContents.text?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModels()
        setupListeners()
    }

    /**
     * Keeps no count between calls; each callback re-encodes the whole field.
     */
    private class TalkByteLimitWatcher internal constructor(
        private val binding: TalkWriteFragmentBinding,
        private val fragment: TalkWriteFragment
    ): TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val content = s.toString()
            try {
                // Example: in KSC5601 each Hangul syllable takes 2 bytes and each ASCII character
                // takes 1. So 60 syllables fit exactly, and a 61st gives 122 bytes.
                val mMaxByte = 120
                val content120 = content.toByteArray(Charset.forName("KSC5601"))

                if (content120.size > mMaxByte) {
                    // Deleting from the Editable calls this watcher again, so an over-long paste
                    // is trimmed by one trailing character per call until it fits.
                    s?.delete(s.length - 1, s.length)

                    // Only the call whose deletion makes the content fit shows the alert.
                    if (content.dropLast(1).toByteArray(Charset.forName("KSC5601")).size <= mMaxByte) {
                        fragment.context?.also {
                            AlertDialogHelper.showAlertDialog(it, "120byte 이상 등록하실 수 없습니다.")
                        }
                    }
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Shows the byte size of the whole field against 120 on every change; for example, 3
            // Hangul syllables show 6.
            if (binding.editTalkContents.isFocusable) {
                val content = binding.editTalkContents.text.toString()
                val content120 = content.toByteArray(Charset.forName("KSC5601"))
                binding.textByteInfo.text = fragment.getString(StringResIds.talk_write_max_length, content120.size, 120)
            }
        }
    }

    companion object
}
