/*
 * Decides whether the current user may play a course period and reports the answer through success
 * and failure callbacks. Online, it asks the server first and falls back to locally cached answers
 * if the server refuses; offline, it uses only the cache. Server answers arrive AES-encrypted
 * under a key derived from the device id and model and an IV derived from the course and period
 * ids. The decrypted user, course and period ids must match the request. Accepted answers are
 * stored still encrypted in the ObjectBox validate-entity box, and every cache read decrypts and
 * re-checks them.
 */
package com.alridex.msj.player.old.download;

import android.content.Context;
import android.util.Base64;

import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.msj.framework.request.ApiException;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.ValidateEntity;
import com.alridex.msj.obox.boxbean.ValidateEntityInfo;
import com.alridex.msj.player.util.Md5Util;
import com.tencent.bugly.crashreport.CrashReport;

import io.objectbox.Box;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class CourseValidator {
    // AES משתנים
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = ALGORITHM
            + "/"
            + shiftChar('B', false);

    /**
     * Returns c moved one code point down when decrement is true, otherwise one up, as a
     * one-character string.
     */
    private static String shiftChar(char c, boolean decrement) {
        if (decrement) {
            return String.valueOf((char) (c - 1));
        } else {
            return String.valueOf((char) (c + 1));
        }
    }

    /**
     * Same as validateCourseWithFlag with the flag set to false.
     */
    public static void validateCourse(Context context, Long courseId, Long periodId, Consumer<JSONObject> onSuccess, Consumer<String> onFailure) {
        validateCourseWithFlag(context, courseId, periodId, false, onSuccess, onFailure);
    }

    public static void validateCourseWithFlag(Context context, Long courseId, Long periodId, boolean isSpecialFreeDownloadType,
                                              Consumer<JSONObject> onSuccess, Consumer<String> onFailure) {
        // With no session user the check runs as user 0. A session id that is not a decimal number
        // makes parseLong throw before any callback runs.
        Long userId = UserSession.currentUser == null ? 0L : Long.parseLong(UserSession.currentUser.getId());

        // The server's failure message is held back until the cache also fails, so a still-valid
        // cached answer grants playback even when the server refuses.
        if (CommonUtils.isNetworkConnected(context)) {
            // 在线校验失败时回退到本地缓存
            queryPermission(context, courseId, periodId, userId, onSuccess, result -> checkCachedValidation(context, courseId, periodId, userId, onSuccess, () -> onFailure.accept(result)));
        } else {
            // Anything the cache lookup throws lands in the catch below and is reported with the
            // same network message.
            try {
                checkCachedValidation(context, courseId, periodId, userId, onSuccess, () -> {
                    try {
                        // An exception thrown by the caller's failure consumer goes to Bugly
                        // instead of propagating.
                        onFailure.accept("当前网络不可用，请检查网络设置后重试");
                    }catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    onFailure.accept("当前网络不可用，请检查网络设置后重试");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts courseId and periodId to CHECK_AVAILABLE_URL. The response body is the encrypted
     * string that decryptValidation and cacheValidation take.
     */
    public static void queryPermission(Context context, Long courseId, Long periodId, Long userId, Consumer<JSONObject> onSuccess, Consumer<String> onFailure) {
        ApiRequest.<String>builder(ApiConfig.CHECK_AVAILABLE_URL)
                .addParam("courseId", courseId)
                .addParam("periodId", periodId)
                .setSuccessCallback(result -> {
                    JSONObject json = decryptValidation(courseId, periodId, result);

                    // optLong gives 0 for a missing key, so an answer without userId matches only
                    // user 0. Any mismatch is refused as no permission.
                    if (!Objects.equals(json.optLong("userId"), userId)
                            || !Objects.equals(json.optLong("courseId"), courseId)
                            || !Objects.equals(json.optLong("periodId"), periodId)) {
                        onFailure.accept("无权限播放");
                        return;
                    }

                    // isNull is true for a missing key as well as an explicit null, so an answer
                    // with no "available" field counts as playable.
                    if (json.isNull("available") || json.optBoolean("available")) {
                        // available 为空时视为可用
                        onSuccess.accept(json);
                        try {
                            // Runs after onSuccess, so a storage error cannot block playback; it
                            // is only logged and sent to Bugly.
                            cacheValidation(courseId, periodId, userId, result, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }
                    } else {
                        // A refusal passes the whole decrypted JSON, as text, as the failure
                        // message.
                        onFailure.accept(json.toString());
                    }

                }).setErrorCallback(e -> {
            // ApiException messages are appended after the prefix; any other error yields the bare
            // prefix.
            if (e instanceof ApiException) {
                onFailure.accept("无权限播放:" + e.getMessage());
            } else {
                onFailure.accept("无权限播放");
            }
        }).executeAs(String.class);
    }

    /**
     * Stores the raw encrypted body rather than the JSON, so checkCachedValidation must decrypt it
     * again and re-apply every check.
     */
    private static void cacheValidation(Long courseId, Long periodId, Long userId, String result, JSONObject json) {
        Box<ValidateEntity> box = BoxManager.getInstance().getValidateEntityBox();
        // 先删除该用户该课时的旧缓存
        box.query().equal(ValidateEntityInfo.courseId, courseId.longValue()).equal(ValidateEntityInfo.periodId, periodId.longValue())
                .equal(ValidateEntityInfo.userId, userId.longValue()).build().remove();
        // Here a missing "available" defaults to false, unlike the check in queryPermission. An
        // answer accepted only because the field was absent therefore deletes the old entry and
        // stores nothing.
        boolean isAvailability = json.optBoolean("available", false);

        if (!isAvailability) {
            return;
        }

        ValidateEntity vo = new ValidateEntity();
        vo.setCourseId(courseId);
        vo.setPeriodId(periodId);
        vo.setData(result);
        vo.setUserId(userId);
        vo.setCreateTime(System.currentTimeMillis());

        box.put(vo);
    }

    /**
     * The query filters by course and period but not by user. Entries belonging to another user
     * fail the id check below and are deleted.
     */
    private static void checkCachedValidation(Context context, Long courseId, Long periodId, Long userId, Consumer<JSONObject> onSuccess, Action onFailure) throws Exception {
        Box<ValidateEntity> box = BoxManager.getInstance().getValidateEntityBox();
        List<ValidateEntity> list =
                box.query().equal(ValidateEntityInfo.courseId, courseId.longValue()).equal(ValidateEntityInfo.periodId, periodId.longValue()).build().find();
        ValidateEntity validateEntity;
        if (!list.isEmpty()) {
            for (ValidateEntity entity : list) {
                // 1000*60*60*24*30 = 2,592,000,000 ms, which is 30 days. Math.abs also drops
                // entries stamped more than 30 days in the future.
                if (Math.abs(entity.getCreateTime() - System.currentTimeMillis()) > (1000l * 60l * 60l * 24l * 30l)) {
                    box.remove(entity);
                    continue;
                }
                validateEntity = entity;
                JSONObject validation = null;
                try {
                    // Decrypts with the current device id and model, so an entry that no longer
                    // decrypts here is deleted.
                    validation = decryptValidation(courseId, periodId, validateEntity.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    box.remove(validateEntity);
                    continue;
                }
                long ts = validation.optLong("ts", 0);
                // Drops answers whose ts is more than one hour ahead of the local clock. Example:
                // now 10:00 and ts 11:30 give a difference of -1.5 h, so the entry is removed.
                if (System.currentTimeMillis() - ts < -1000l * 60l * 60l) {
                    // 超出误差1小时的本地时间忽略缓存
                    box.remove(validateEntity);
                    continue;
                }
                // expires counts days from ts. Example: ts at day 0 with expires 7 keeps the entry
                // until day 7. A missing expires gives endTime = ts.
                long endTime = ts + 1000l * 60l * 60l * 24l * validation.optInt("expires", 0);
                if (endTime < System.currentTimeMillis()) {
                    box.remove(validateEntity);
                    continue;
                }
                if (!Objects.equals(validation.optLong("userId"), userId)
                        || !Objects.equals(validation.optLong("courseId"), courseId)
                        || !Objects.equals(validation.optLong("periodId"), periodId)) {
                    box.remove(validateEntity);
                    continue;
                }

                // The first entry that passes every check wins. An exception from onSuccess is
                // swallowed, and the method still returns without calling onFailure.
                try {
                    onSuccess.accept(validation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        // Reached when nothing was cached or every entry was removed above.
        onFailure.run();
    }

    /**
     * Key: SHA-256 hex of device id + model + path, then MD5 of that, keeping the last 16
     * characters as the 16 ASCII bytes of an AES-128 key. The IV is built the same way from
     * courseId and periodId concatenated; for example, 12 and 3 give "123/course/checkAvailable".
     */
    public static JSONObject decryptValidation(Long courseId, Long periodId, String result) throws Exception {
        // key：sha256 后再 md5，取末16位
        String key = "" + CommonUtils.getDeviceId() + CommonUtils.getDeviceModel() + "/course/checkAvailable";
        // sha256 returns null when SHA-256 is unavailable, so this fails fast instead of hashing a
        // null.
        key = Objects.requireNonNull(sha256(key));
        key = Md5Util.md5(key);
        key = key.substring(key.length() - 16);

        // iv：同样方式由课程与课时生成
        String initV = "" + courseId + periodId + "/course/checkAvailable";
        initV = Objects.requireNonNull(sha256(initV));
        initV = Md5Util.md5(initV);
        initV = initV.substring(initV.length() - 16);

        // 解密数据
        result = aesDecrypt(result, key, initV);
        return new JSONObject(result);
    }

    private static String sha256(String text) {
        // getBytes() uses the platform default charset.
        byte[] data = text.getBytes();
        String result = null;
        try {
            //创建一个提供信息摘要算法的对象，初始化为SHA-256算法对象
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            //计算后获得字节数组
            md.update(data);
            byte[] bs = md.digest();

            //把数组每一字节换成16进制连成字符串
            result = toHex(bs);
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    //二进制转十六进制
    private static String toHex(byte[] bytes) {

        StringBuilder hex = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes from printing as ffffff.., and padding makes
            // every byte two characters; for example, 0x0a becomes "0a".
            String byteHex = Integer.toHexString(bytes[i] & 0xFF);
            if (byteHex.length() == 1) {
                hex.append("0");
            }
            hex.append(byteHex);
        }
        return hex.toString();

    }

    /**
     * AES 解密操作，失败时返回 null
     */
    private static String aesDecrypt(String content, String secretKey, String v) throws Exception {
        try {
            // decryptValidation always passes 16 hex characters here, which become a 16-byte key
            // and a 16-byte IV.
            byte[] p16bits = secretKey.getBytes(StandardCharsets.US_ASCII);
            // 创建密钥规范对象
            SecretKeySpec keySpec = new SecretKeySpec(p16bits, ALGORITHM);
            // 创建AES密码器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            String SECRET_IV = v;

            // 构造IvParameterSpec  IV
            IvParameterSpec ivParameterSpec = new IvParameterSpec(SECRET_IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);

            // 获取加密数据
            byte[] encryptedData = Base64.decode(content, Base64.DEFAULT);

            // 执行AES解密操作
            byte[] aes = cipher.doFinal(encryptedData);

            return new String(aes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            return null;
        }
    }

}
