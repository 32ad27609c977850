package com.alridex.msj.obox.boxbean;

public interface IdGetter<T> extends io.objectbox.internal.IdGetter<T> {
}
