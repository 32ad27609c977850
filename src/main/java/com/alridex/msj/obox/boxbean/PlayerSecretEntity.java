/*
 * Mutable holder for one stored player setting: an id and three strings (data, nonce, timestamp),
 * each with a plain getter and setter and no checks; the boxed id reads null until set.
 */
package com.alridex.msj.obox.boxbean;

/**
 * 保利威播放器配置 (表结构见 PlayerSecretEntityInfo)
 */
public class PlayerSecretEntity {
    private Long id;
    private String data;
    private String nonce;
    private String timestamp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
