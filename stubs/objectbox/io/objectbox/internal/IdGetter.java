package io.objectbox.internal;

/** Stand-in for ObjectBox's io.objectbox.internal.IdGetter (Arm only, see io.objectbox.BoxStore). */
public interface IdGetter<T> {
    long getId(T entity);
}
