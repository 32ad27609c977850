/*
 * Conditions read the Java field named by property.name via reflection, unlike ObjectBox, which
 * evaluates stored properties in its native query engine.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (Arm only, see io.objectbox.BoxStore): each
 * condition reads the entity field that the property names.
 */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final Class<T> entityClass;
    private Predicate<T> condition = entity -> true;

    public QueryBuilder(Box<T> box, Class<T> entityClass) {
        this.box = box;
        this.entityClass = entityClass;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        Field field;
        try {
            field = entityClass.getDeclaredField(property.name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
        field.setAccessible(true);
        condition = condition.and(entity -> {
            try {
                Object fieldValue = field.get(entity);
                return fieldValue != null && ((Number) fieldValue).longValue() == value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition);
    }
}
