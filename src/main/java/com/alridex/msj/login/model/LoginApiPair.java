package com.alridex.msj.login.model;

import com.alridex.msj.login.User;

public class LoginApiPair {
    private User primaryApi;
    private User fallbackApi;

    public LoginApiPair(User primaryApi, User fallbackApi) {
        this.primaryApi = primaryApi;
        this.fallbackApi = fallbackApi;
    }

    public User getPrimaryApi() {
        return primaryApi;
    }

    public User getFallbackApi() {
        return fallbackApi;
    }
}
