package com.alridex.msj;

public class AppStub {

}
