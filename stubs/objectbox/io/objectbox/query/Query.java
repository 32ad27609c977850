/*
 * Filters box.getAll() in memory, unlike ObjectBox, whose queries run inside its native database.
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's io.objectbox.query.Query (Arm only, see io.objectbox.BoxStore): results by id. */
public class Query<T> {
    private final Box<T> box;
    private final Predicate<T> condition;

    Query(Box<T> box, Predicate<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (condition.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long remove() {
        List<T> found = find();
        for (T entity : found) {
            box.remove(entity);
        }
        return found.size();
    }
}
