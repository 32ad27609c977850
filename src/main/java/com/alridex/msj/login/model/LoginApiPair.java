/*
 * Holds two User references, previous and current, fixed by the constructor and exposed only
 * through getters.
 */
package com.alridex.msj.login.model;

import com.alridex.msj.login.User;

public class LoginApiPair {
    private User previousUser;
    private User currentUser;

    public LoginApiPair(User previousUser, User currentUser) {
        this.previousUser = previousUser;
        this.currentUser = currentUser;
    }

    public User getPreviousUser() {
        return previousUser;
    }

    public User getCurrentUser() {
        return currentUser;
    }
}
