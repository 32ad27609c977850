package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder (Arm only, see BoxStore): collects the entities;
 * the model bytes and the Android context are not needed by the in-memory store.
 */
public class BoxStoreBuilder {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();

    /**
     * A null model is accepted here; ObjectBox throws on a null model.
     */
    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(entities);
    }
}
