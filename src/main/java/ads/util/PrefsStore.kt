/*
 * Reads and writes typed values in one private SharedPreferences file, and stores arbitrary
 * objects under a key as Gson JSON strings. Every getter and setter opens the file again through
 * getPrefs. Every put commits synchronously on the calling thread and ignores the returned success
 * flag. Object reads go through getStringFromSharedPref, so they share its empty-string default.
 */
package ads.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 *  SharedPreferences 에 쓰고 읽던 작업 모듈화, Json Object 변환 및 원복 추가
 */
object PrefsStore {
 const val PREF_HIDE_HOMEIC_BOOL = "HIDE_HOME_IC"
 const val PREF_HIDE_CH24_BOOL = "HIDE_CH24"
 const val PREF_HIDE_SERIES_BOOL = "HIDE_SERIES"
 const val PREF_TOKEN = "TOKEN"
 const val PREF_ALLOW_LTE = "SET_ALLOW_3G"
 const val PREF_AUTO_PLAY = "AUTO_PLAY"
 const val PREF_AUTO_LOGIN = "AUTO_LOGIN"
 const val PREF_SAME_VERSION = "APP_VERSION"
 const val PREF_PUSH_DATE = "PUSH_ALERT"
 const val PREF_HIDE_TALK_LIST = "HIDE_TALK_LIST"
 const val PREF_EVENT_URL = "EVENT_URL"
 const val PREF_LOADING_IMG = "LOADING_IMG"
 const val PREF_USE_OPENING_AD = "USE_OPENING_AD"
 const val PREF_USE_ENDING_AD = "USE_ENDING_AD"
 const val PREF_AD_MIDROLL_COUNT_DISPLAY_SHOW_TIME = "AD_MIDROLL_COUNT_DISPLAY_SHOW_TIME"
 const val PREF_SET_EVENT_ALERT = "SET_EVENT_ALERT"
 const val PREF_SET_TALK_ALERT = "SET_TALK_ALERT"


 /**
  * A single Gson instance is shared by every object read and write.
  */
 private val gson = Gson()

 fun getBooleanFromSharedPref(context: Context, key: String?): Boolean {
  // Missing keys read as false here, and as 0 in getIntegerFromSharedPref.
  return getPrefs(context).getBoolean(key, false)
 }

 fun getObjectFromSharedPref(context: Context, key: String?, c: Class<*>?): Any? {
  val data = getStringFromSharedPref(context, key)
  // An absent key yields "", for which Gson returns null, so callers get null rather than an
  // exception.
  return gson.fromJson(data, c)
 }

 fun getBooleanFromSharedPref(context: Context, key: String?, defValue: Boolean): Boolean {
  return getPrefs(context).getBoolean(key, defValue)
 }

 /**
  * This Type overload serves generic targets such as a list type, which a plain Class cannot
  * describe.
  */
 fun getObjectFromSharedPref(context: Context, key: String?, type: Type?): Any? {
  val data = getStringFromSharedPref(context, key)
  return gson.fromJson(data, type)
 }


 private fun getEditor(context: Context): SharedPreferences.Editor {
  return getPrefs(context).edit()
 }

 private fun getPrefs(context: Context): SharedPreferences {
  return context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE)
 }

 fun getIntegerFromSharedPref(context: Context, key: String?): Int {
  return getPrefs(context).getInt(key, 0)
 }

 fun getStringFromSharedPref(context: Context, key: String?): String? {
  return getPrefs(context).getString(key, "")
 }

 fun putBooleanToSharedPref(context: Context, key: String?, value: Boolean) {
  getEditor(context).putBoolean(key, value).commit()
 }

 fun putIntegerToSharedPref(context: Context, key: String?, value: Int) {
  getEditor(context).putInt(key, value).commit()
 }

 fun putObjectToSharedPref(context: Context, key: String?, value: Any?) {

  // A null value serializes to the text null, which reads back as null.
  putStringToSharedPref(context, key, gson.toJson(value))
 }

 fun putStringToSharedPref(context: Context, key: String?, value: String?) {
  getEditor(context).putString(key, value).commit()
 }
}
