/*
 * Tells ObjectBox how ValidateEntity is stored: its database and entity names, the numeric entity
 * id, six properties, the id property, and the cursor factory and id getter used to build cursors
 * and read ids. Every getter returns one of the static constants, so all instances report the same
 * metadata. The Property constants can also serve as references when building queries.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.Property;

public final class ValidateEntityInfo implements io.objectbox.EntityInfo<ValidateEntity> {
    public static final String __DB_NAME = "ValidateEntity";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "ValidateEntity";

    public static final Class<ValidateEntity> __ENTITY_CLASS = ValidateEntity.class;

    public static final io.objectbox.internal.CursorFactory<ValidateEntity> __CURSOR_FACTORY = new ValidateEntityCursor.CursorFactory();

    static final ValidateEntityIdGetter __ID_GETTER = new ValidateEntityIdGetter();

    /**
     * Must stay above the Property fields. Each Property is built with __INSTANCE, and static
     * fields initialize in textual order, so moving this below them would hand them null.
     */
    public final static ValidateEntityInfo __INSTANCE = new ValidateEntityInfo();

    /**
     * This is index 0 in __ALL_PROPERTIES with property id 1, long-typed and flagged as the
     * entity's id. The other properties follow with indexes 1 to 5 and ids 2 to 6.
     */
    public static final Property<ValidateEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ValidateEntity> courseId = new Property<>(__INSTANCE, 1, 2, long.class, "courseId");

    public static final Property<ValidateEntity> periodId = new Property<>(__INSTANCE, 2, 3, long.class, "periodId");

    public static final Property<ValidateEntity> userId = new Property<>(__INSTANCE, 3, 4, long.class, "userId");

    public static final Property<ValidateEntity> data = new Property<>(__INSTANCE, 4, 5, String.class, "data");

    public static final Property<ValidateEntity> createTime = new Property<>(__INSTANCE, 5, 6, long.class, "createTime");

    /**
     * The array order matches each property's index argument, 0 through 5.
     */
    @SuppressWarnings("unchecked") public static final Property<ValidateEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    courseId,
    periodId,
    userId,
    data,
    createTime
    };

    public static final Property<ValidateEntity> __ID_PROPERTY = id;

    @Override
    public Class<ValidateEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ValidateEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ValidateEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<ValidateEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<ValidateEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class ValidateEntityIdGetter implements io.objectbox.internal.IdGetter<ValidateEntity> {
        @Override
        public long getId(ValidateEntity object) {
            return object.getId();
        }
    }
}
