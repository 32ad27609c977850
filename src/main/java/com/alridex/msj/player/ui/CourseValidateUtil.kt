/*
 * Decides whether the current user may play one course period. It asks the server when a network
 * is available and otherwise relies on encrypted replies cached in validateEntityBox.
 * checkAvailable starts the work on Dispatchers.IO. The network path decrypts the reply, checks
 * its ids, caches the still-encrypted text and reports it; a request error falls back to the local
 * path. The local path re-decrypts each cached record, deletes stale or mismatched ones and
 * reports the first usable one. decodeData ties every payload to this device and to the ids it was
 * issued for.
 */
package com.alridex.msj.player.ui

import android.util.Base64
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.alridex.baselib.config.ApiConfig
import com.alridex.baselib.util.CommonUtils
import com.alridex.msj.framework.request.ApiRequest
import com.alridex.msj.framework.request.UserSession
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.ValidateEntity
import com.alridex.msj.obox.boxbean.ValidateEntityInfo
import com.alridex.msj.player.util.Md5Util
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CourseValidateUtil {

    /**
     * Only names the key type for SecretKeySpec; mode and padding are chosen in decrypt.
     */
    private var ALGORITHM = "AES"

    fun checkAvailable(courseId: Long, periodId: Long, consumer: Consumer<JSONObject>, onError: Consumer<String>) {
        val user = UserSession.currentUser
        // Without a session userId is 0, which must still equal the userId inside the decrypted
        // payload.
        val userId = user?.let {
            it.id.toLong()
        } ?: 0L


        GlobalScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isConnected()) {
                checkByNetwork(courseId, periodId, userId, consumer, onError)
            } else {
                checkByLocal(courseId, periodId, userId, consumer, onError)
            }
        }
    }

    private fun checkByNetwork(courseId: Long, periodId: Long, userId: Long, consumer: Consumer<JSONObject>, onError: Consumer<String>) {
        ApiRequest.builder<String>(ApiConfig.CHECK_AVAILABLE_URL)
            .addParam("courseId", courseId)
            .addParam("periodId", periodId)
            .setSuccessCallback(Consumer<String> {
                // Throws if the reply does not decrypt to JSON, since decodeData then parses an
                // empty string.
                val jsonObject = decodeData(courseId, periodId, it)

                // A reply whose ids differ from the request is not cached and ends in the
                // no-permission message below.
                if (jsonObject.optLong("userId") == userId && jsonObject.optLong("courseId") == courseId && jsonObject.optLong("periodId") == periodId) {
                    if (jsonObject.optBoolean("available")) {
                        BoxManager.getInstance().validateEntityBox.run {
                            // The lookup matches course and period only, so an existing record is
                            // overwritten instead of duplicated.
                            val entity = query().equal(ValidateEntityInfo.courseId, courseId).equal(ValidateEntityInfo.periodId, periodId).build().findFirst()
                                ?: ValidateEntity(courseId = courseId, periodId = periodId, userId = userId)
                            // The encrypted text is stored rather than the JSON, so checkByLocal
                            // must decrypt and re-check it every time.
                            entity.data = it ?: ""
                            put(entity)
                        }
                        consumer.accept(jsonObject)
                        return@Consumer
                    } else {
                        // Denials pass the whole decoded JSON as text, whereas the local path
                        // passes only its reason field.
                        onError.accept(jsonObject.toString())
                        return@Consumer
                    }
                }

                onError.accept("无权限播放")
            })
            .setErrorCallback(Consumer<Throwable> {
                ToastUtils.showShort(it.message)

                // Request failures fall back to the cache, so a cached grant can still allow
                // offline playback.
                checkByLocal(courseId, periodId, userId, consumer, onError)
            })
            .executeAs(String::class.java)
    }

    private fun checkByLocal(courseId: Long, periodId: Long, userId: Long, consumer: Consumer<JSONObject>, onError: Consumer<String>) {
        val box = BoxManager.getInstance().validateEntityBox
        // Several records may exist for one course and period; they are tried in order, and the
        // first one that is not deleted decides.
        val list = box.query().equal(ValidateEntityInfo.courseId, courseId).equal(ValidateEntityInfo.periodId, periodId).build()?.find()

        list?.iterator()?.run {
            while (hasNext()) {
                val item = next()

                //处理超过30天的离线播放权限
                if (Math.abs(item.createTime - System.currentTimeMillis()) > 30 * 24 * 60 * 60 * 1000L) {
                    box.remove(item)
                    continue
                }

                // 校验data
                val jsonObject: JSONObject = try {
                    // A record that fails to decrypt, such as one from another device, is deleted
                    // instead of reported.
                    decodeData(courseId, periodId, item.data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    box.remove(item)
                    continue
                }

                // A stored denial ends the search at once, even if later records might grant
                // access.
                if (!jsonObject.optBoolean("available")) {
                    onError.accept(jsonObject.optString("reason"))
                    return
                }

                val ts = jsonObject.optLong("ts", 0)
                val delay = System.currentTimeMillis() - ts
                // 校验时间
                if (delay < -60 * 60 * 1000L) {
                    box.remove(item)
                    continue
                }

                // 校验有效期
                val expires = jsonObject.optInt("expires", 0).toLong() * 1000 * 60 * 60 * 24
                if ((ts + expires) < System.currentTimeMillis()) {
                    box.remove(item)
                    continue
                }

                // 校验用户
                if (jsonObject.optLong("userId") == userId && jsonObject.optLong("courseId") == courseId && jsonObject.optLong("periodId") == periodId) {
                    try {
                        // Consumer exceptions are caught so they do not fall through to the
                        // no-permission message.
                        consumer.accept(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return
                }

                box.remove(item)
            }
        }

        // Reached when no records exist or all were deleted.
        try {
            onError.accept("无权限播放")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the reply as a JSON object keyed by period id with encrypted text as values. It only
     * updates the store and calls nothing back.
     */
    fun updateBatchValidate(courseId: Long, periodIds: ArrayList<Long>) {
        ApiRequest.builder<JSONObject>(ApiConfig.BATCH_CHECK_URL)
            .addParam("courseId", courseId)
            .addParam("periodIds", periodIds)
            .setSuccessCallback(Consumer<JSONObject> {
                GlobalScope.launch(Dispatchers.IO) {
                    val iterator = it.keys()
                    BoxManager.getInstance().validateEntityBox.run {
                        // The whole store is loaded and matched on periodId alone, whatever course
                        // a record belongs to.
                        val list = all
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            val data = it.optString(key)

                            // Blank values leave existing records untouched.
                            if (!data.isNullOrBlank()) {
                                var isChange = false
                                for (i in 0 until list.size) {
                                    val item = list[i]
                                    if (item.periodId == key.toLong()) {
                                        item.data = data
                                        isChange = true
                                        break
                                    }
                                }

                                if (!isChange) {
                                    val user = UserSession.currentUser
                                    val userId = user?.let {
                                        it.id.toLong()
                                    } ?: 0L
                                    // Each key is parsed as a number; new records take the current
                                    // user's id, or 0 without a session.
                                    list.add(ValidateEntity(0L, courseId, key.toLong(), userId, data))
                                }
                            }
                        }

                        BoxManager.getInstance().validateEntityBox.put(list)
                    }
                }
            })
            .executeAs(JSONObject::class.java)
    }

    /**
     * Key and IV both come from SHA-256 then MD5, keeping the last 16 characters. The key uses
     * device id and model. The IV uses courseId with periodId, or with the periods list when it is
     * non-empty.
     */
    @Throws(Exception::class)
    fun decodeData(courseId: Long, periodId: Long, data: String?, periods: ArrayList<Long> = arrayListOf()): JSONObject {
        val keyMd5: String = Md5Util.md5(shaEncrypt(CommonUtils.getDeviceId() + CommonUtils.getDeviceModel() + "/course/checkAvailable"))
        val key = keyMd5.substring(keyMd5.length - 16)

        // Ids are joined without a separator: courseId 12 and periodId 345 give "12345", the same
        // text as 123 and 45.
        var vectorMd5 = Md5Util.md5(shaEncrypt("" + courseId + periodId + "/course/checkAvailable"))
        if (periods.isNotEmpty()) {
            val s = periods.toString()
            // A list [3, 5] prints as "[3, 5]" and is reduced to "3,5".
            vectorMd5 = Md5Util.md5(shaEncrypt(courseId.toString() + s.replace("[", "").replace("]", "").replace(" ", "") + "/course/checkAvailable"))
        }

        val vector = vectorMd5.substring(vectorMd5.length - 16)

        // A failed decryption becomes "", which JSONObject rejects, so callers see an exception
        // rather than an empty object.
        return JSONObject(decrypt(data, key, vector) ?: "")
    }

    /**
     * Returns the SHA-256 digest as lowercase hex, or null if the algorithm is missing.
     */
    private fun shaEncrypt(strSrc: String): String? {
        val bt = strSrc.toByteArray()
        var md: MessageDigest? = null
        var strDes: String? = null
        return try {
            md = MessageDigest.getInstance("SHA-256")
            md!!.update(bt)
            strDes = bytes2Hex(md.digest()) //to HexString
            strDes
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    private fun bytes2Hex(bts: ByteArray): String {
        val des = StringBuilder()
        var tmp: String? = null
        for (bt in bts) {
            // The mask removes sign extension: byte -1 becomes 255, printed "ff"; byte 10 prints
            // "a" and is padded to "0a".
            tmp = Integer.toHexString(0xFF and bt.toInt())
            if (tmp.length == 1) {
                des.append("0")
            }
            des.append(tmp)
        }
        return des.toString()
    }

    /**
     * AES解密，失败时返回 null
     */
    private fun decrypt(sSrc: String?, sKey: String, ivStr: String): String? {
        return try {
            val raw = sKey.toByteArray(charset("ASCII"))
            val skeySpec = SecretKeySpec(raw, ALGORITHM)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = ivStr.toByteArray()
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
            // Bad Base64, a wrong key or bad padding is caught below and returned as null.
            val encrypted1 = Base64.decode(sSrc, Base64.DEFAULT)
            val original = cipher.doFinal(encrypted1)
            String(original, charset("UTF-8"))
        } catch (ex: Exception) {
            null
        }
    }
}
