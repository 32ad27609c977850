/*
 * Carries one message string, replaceable through its setter, and prints it as LoginEvent{msg='…'}
 * in toString.
 */
package com.alridex.msj.login.model;

public class LoginEvent {
    private String msg;

    public LoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "LoginEvent{" +
                "msg='" + msg + '\'' +
                '}';
    }
}
