/*
 * Renders a string through Html.fromHtml with the caller's htmlMode flags and sets the result as
 * the text.
 */
package com.zalraren.downloadapp.kots.widget.common

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Html 텍스트를 표시하며, '<<' 로 시작하는 경우 첫 '<' 문자는 그대로 표시
 */
class CommonHtmlTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    fun setHtmlText(originText: String, htmlMode: Int){

        text = Html.fromHtml(originText,htmlMode)

        text = if(originText.length > 2){
            // For "<<b>hi</b>", the first character is dropped, the rest renders as bold "hi", and
            // a literal "<" is prepended; inputs of two characters or fewer skip this check.
            if(originText.startsWith("<") && originText[1].toString() =="<"){
                var htmlText = originText.substring(1)

                val firstElement = "<".toString()

                TextUtils.concat(firstElement, Html.fromHtml(htmlText,htmlMode))

            }else{
                Html.fromHtml(originText,htmlMode)
            }
        }else{
            Html.fromHtml(originText,htmlMode)
        }

    }

}
