package com.alridex.msj.obox.boxbean;

public interface CursorFactory<T> extends io.objectbox.internal.CursorFactory<T> {
}
