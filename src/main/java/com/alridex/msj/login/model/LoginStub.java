/*
 * Declares an empty class with no fields or methods.
 */
package com.alridex.msj.login.model;

public class LoginStub {
}
