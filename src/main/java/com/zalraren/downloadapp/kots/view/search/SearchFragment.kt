/*
 * Shows the search input screen, where a text field and a speech button both report queries back
 * to this fragment as their SearchClickListener. onSearch opens SearchResultActivity with the
 * query as an extra and no transition animation. Microphone access goes through a launcher
 * registered in initializeView: requestAudioPermission fires it, a grant starts recognition on the
 * speech button, and a denial shows a dialog. While the fragment is resumed, the window does not
 * resize for the keyboard, and onPause switches that back.
 */
package com.zalraren.downloadapp.kots.view.search

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.databinding.FragmentSearchBinding
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.view.common.BaseFragment

class SearchFragment : BaseFragment(), SearchClickListener {

	private lateinit var binding: FragmentSearchBinding

	/**
	 * Set during onCreateView, so calling requestAudioPermission before the view exists fails as
	 * an uninitialized lateinit.
	 */
	private lateinit var voicePermission: ActivityResultLauncher<String>

	// 권한 요청 미허용시 표시할 다이얼로그
	private fun showPermissionDialog(stringId: Int) {
		AlertDialog.Builder(requireContext())
			.setIcon(requireContext().applicationInfo.icon)
			.setTitle(requireContext().applicationInfo.labelRes)
			.setMessage(stringId)
			.setPositiveButton(StringResIds.text_ok, ::dismissDialog)
			.show()
	}

	private fun dismissDialog(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}

	// 필요한 뷰 초기화
	private fun initializeView() {
		binding.speechRecogBtn.run {
			searchFrag = this@SearchFragment
			resultSearchEditText = binding.searchByTextEt
			listener = this@SearchFragment
		}

		binding.searchByTextEt.run {
			setSearchString("")
			setClickListener(this@SearchFragment, false)
		}

		// 마이크 권한 요청 결과 등록
		voicePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
			if (result) {
				binding.speechRecogBtn.startVoiceRecognition()
			} else {
				// The rationale check is true after an ordinary denial and false once the user has
				// blocked further prompts, so each case gets its own message.
				val message =
					if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
						StringResIds.text_permission_voice
					} else {
						StringResIds.text_permission_request
					}

				showPermissionDialog(message)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentSearchBinding.inflate(inflater, container, false)
		initializeView()
		return binding.root
	}

	override fun onPause() {
		super.onPause()
		// API 30 and later let the app draw behind the system bars and handle insets itself; older
		// versions fall back to resizing for the keyboard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			requireActivity().window.setDecorFitsSystemWindows(false)
		} else {
			requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		}
	}

	override fun onResume() {
		super.onResume()
		requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
	}

	override fun onSearch(id: Int, search: String?) {
		Intent(context, SearchResultActivity::class.java).apply {
			putExtra("EXTRA_SEARCH_QUERY", search)
			startActivity(this)
			(context as Activity).overridePendingTransition(0, 0)
		}
	}

	fun requestAudioPermission() {
		voicePermission.launch(Manifest.permission.RECORD_AUDIO)
	}
}
