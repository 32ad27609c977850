/*
 * Describes the PlayerSecretEntity table to ObjectBox: entity id 1, its names, the id accessor,
 * the cursor factory and four Property descriptors. Its id is typed Long rather than long, so the
 * id getter must cope with null; other methods return static constants.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class PlayerSecretEntityInfo implements EntityInfo<PlayerSecretEntity> {

    @Override
    public Class<PlayerSecretEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<PlayerSecretEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PlayerSecretEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<PlayerSecretEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PlayerSecretEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<PlayerSecretEntity> {
        @Override
        public long getId(PlayerSecretEntity object) {
            // A null boxed id is reported as 0, matching what the cursor sends for an object that
            // has not been stored yet.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    public static final String __DB_NAME = "PlayerSecretEntity";

    /**
     * Entity id 1 identifies this table in the stored model.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "PlayerSecretEntity";

    public static final Class<PlayerSecretEntity> __ENTITY_CLASS = PlayerSecretEntity.class;

    public static final CursorFactory<PlayerSecretEntity> __CURSOR_FACTORY = new PlayerSecretEntityCursor.CursorFactory();

    static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * __INSTANCE is declared above the Property fields so it is already set when they are built
     * during static initialization.
     */
    public final static PlayerSecretEntityInfo __INSTANCE = new PlayerSecretEntityInfo();

    /**
     * The id property is declared as Long.class to match the boxed id; ordinal 0, property id 1,
     * with the id flag set.
     */
    public final static Property<PlayerSecretEntity> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * data, nonce and timestamp carry property ids 2, 3 and 4, the keys the cursor writes under.
     */
    public final static Property<PlayerSecretEntity> data =
            new Property<>(__INSTANCE, 1, 2, String.class, "data");

    public final static Property<PlayerSecretEntity> nonce =
            new Property<>(__INSTANCE, 2, 3, String.class, "nonce");

    public final static Property<PlayerSecretEntity> timestamp =
            new Property<>(__INSTANCE, 3, 4, String.class, "timestamp");

    /**
     * Array order follows ordinals 0 to 3.
     */
    public final static Property<PlayerSecretEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            data,
            nonce,
            timestamp
    };

    public final static Property<PlayerSecretEntity> __ID_PROPERTY = id;

}
