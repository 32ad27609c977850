/*
 * Describes the CourseEntity table to ObjectBox: its entity id, names, id accessor, cursor factory
 * and the five Property descriptors that queries and CourseEntityCursor use. Each interface method
 * returns a static constant, so one description is shared by every store.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class CourseEntityInfo implements EntityInfo<CourseEntity> {

    @Override
    public Class<CourseEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<CourseEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CourseEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<CourseEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CourseEntity> getCursorFactory() {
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

    static final class IdGetter implements io.objectbox.internal.IdGetter<CourseEntity> {
        @Override
        public long getId(CourseEntity object) {
            // An unsaved entity reports id 0, which ObjectBox reads as "not yet stored".
            return object.getId();
        }
    }

    public static final String __DB_NAME = "CourseEntity";

    /**
     * Entity id 6 identifies this table in the stored model, next to 1 for PlayerSecretEntity and
     * 7 for PeriodEntity.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "CourseEntity";

    public static final Class<CourseEntity> __ENTITY_CLASS = CourseEntity.class;

    public static final CursorFactory<CourseEntity> __CURSOR_FACTORY = new CourseEntityCursor.CursorFactory();

    static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * Static fields initialize in textual order, so __INSTANCE has to come before the Property
     * fields; moved below them, each Property would receive null as its entity.
     */
    public final static CourseEntityInfo __INSTANCE = new CourseEntityInfo();

    /**
     * Arguments are the entity info, ordinal, property id, Java type and name, plus for the id the
     * id flag and database name.
     */
    public final static Property<CourseEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CourseEntity> courseId =
            new Property<>(__INSTANCE, 1, 2, long.class, "courseId");

    public final static Property<CourseEntity> coverImageUrl =
            new Property<>(__INSTANCE, 2, 3, String.class, "coverImageUrl");

    public final static Property<CourseEntity> name =
            new Property<>(__INSTANCE, 3, 4, String.class, "name");

    /**
     * state has ordinal 4 but property id 6; CourseEntityCursor writes under the property id, so
     * the two need not match.
     */
    public final static Property<CourseEntity> state =
            new Property<>(__INSTANCE, 4, 6, int.class, "state");

    /**
     * The array order follows the ordinals 0 to 4.
     */
    public final static Property<CourseEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            courseId,
            coverImageUrl,
            name,
            state
    };

    public final static Property<CourseEntity> __ID_PROPERTY = id;

}
