/*
 * Serializable holder of the signed-in user's id, name, faceUrl and mobile number, with getters
 * only. Equality and hash both cover all four fields, null-safe through Objects. Two copies
 * therefore compare equal exactly when every field matches.
 */
package com.alridex.msj.login;

import java.io.Serializable;
import java.util.Objects;

/**
 * 当前登录用户
 */
public class User implements Serializable {

    private String id;

    private String name;

    private String faceUrl;

    private String mobileNo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User user = (User) o;
        return Objects.equals(id, user.id) && Objects.equals(name, user.name)
                && Objects.equals(faceUrl, user.faceUrl) && Objects.equals(mobileNo, user.mobileNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, faceUrl, mobileNo);
    }
}
