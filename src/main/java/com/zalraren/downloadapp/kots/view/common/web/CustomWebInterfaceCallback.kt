/*
 * Lets a host screen receive page events; every hook defaults to doing nothing.
 */
package com.zalraren.downloadapp.kots.view.common.web

interface CustomWebInterfaceCallback {

    fun onFinishDetailVod() {}

    fun setBannerAdVisible(visible: Boolean) {}

    fun onStartDownload(contentsId: String) {}

}
