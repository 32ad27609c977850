/*
 * Wraps one token string that is set once and only read afterwards.
 */
package com.alridex.msj.player.old.event;

public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
