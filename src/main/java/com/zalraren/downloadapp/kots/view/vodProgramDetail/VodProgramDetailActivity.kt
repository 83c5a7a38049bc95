/*
 * Hosts the program detail screen. It inflates a data-bound layout, reads the program type and id
 * from the launching intent (empty when absent), and puts a VodDetailFragment built from them into
 * the fragment container. The banner ad container given to the base activity comes from that
 * binding.
 */
package com.zalraren.downloadapp.kots.view.vodProgramDetail

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityVodProgramDetailBinding
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.view.common.BaseActivity

class VodProgramDetailActivity:BaseActivity() {
    companion object {
        const val TAG = "VodDetailV2Activity"
    }
    /**
     * Lazy, so the lateinit binding set in onCreate exists before this is first read.
     */
    private val adViewContainer:LinearLayout by lazy{binding.adViewContainer.root}
    override fun getBannerAdContainer(): ViewGroup = adViewContainer

    private lateinit var binding: ActivityVodProgramDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_vod_program_detail)
        val programType = intent.getStringExtra("PROGRAM_TYPE") ?: ""
        val programId = intent.getStringExtra("PROGRAM_ID") ?: ""


        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.fragmentContainer.id, VodDetailFragment.newInstance(programType, programId), VodDetailFragment.TAG)
        fragmentTransaction.commit()
    }
}
