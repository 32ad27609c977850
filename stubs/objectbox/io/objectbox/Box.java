package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for ObjectBox's io.objectbox.Box (Arm only, see BoxStore): the entities of one class in memory,
 * by id. As in ObjectBox, an id of 0 means new: put gives it the next id of the box, ids are not reused.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> entities = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** The entity's own generated cursor writes it; its handle here is the id the put assigns. */
    public synchronized long put(T entity) {
        long id = info.getIdGetter().getId(entity);
        id = info.getCursorFactory().createCursor(null, id != 0 ? id : lastId + 1, store).put(entity);
        lastId = Math.max(lastId, id);
        entities.put(id, entity);
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(entities.values());
    }

    public synchronized boolean remove(long id) {
        return entities.remove(id) != null;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public synchronized void removeAll() {
        entities.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, info.getEntityClass());
    }
}
