/*
 * Describes the PeriodEntity table to ObjectBox: entity id 7, its names, an id accessor, the
 * cursor factory and nine Property descriptors. PeriodEntityCursor takes its slot keys from these
 * descriptors, and queries use them to name columns. All interface methods return static
 * constants.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class PeriodEntityInfo implements EntityInfo<PeriodEntity> {

    @Override
    public Class<PeriodEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<PeriodEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PeriodEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<PeriodEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PeriodEntity> getCursorFactory() {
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

    static final class IdGetter implements io.objectbox.internal.IdGetter<PeriodEntity> {
        @Override
        public long getId(PeriodEntity object) {
            // An entity that has never been stored reports id 0.
            return object.getId();
        }
    }

    public static final String __DB_NAME = "PeriodEntity";

    /**
     * Entity id 7 places this table in the stored model beside CourseEntity (6) and
     * PlayerSecretEntity (1).
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "PeriodEntity";

    public static final Class<PeriodEntity> __ENTITY_CLASS = PeriodEntity.class;

    public static final CursorFactory<PeriodEntity> __CURSOR_FACTORY = new PeriodEntityCursor.CursorFactory();

    static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * __INSTANCE must stay above the Property fields, because statics initialize top to bottom and
     * each Property takes it as its entity.
     */
    public final static PeriodEntityInfo __INSTANCE = new PeriodEntityInfo();

    /**
     * Constructor order is entity info, ordinal, property id, type and name; the id property adds
     * the id flag and database name.
     */
    public final static Property<PeriodEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Here each property id is its ordinal plus one, so periodId has ordinal 1 and id 2, through
     * state with ordinal 8 and id 9.
     */
    public final static Property<PeriodEntity> periodId =
            new Property<>(__INSTANCE, 1, 2, long.class, "periodId");

    public final static Property<PeriodEntity> name =
            new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<PeriodEntity> vid =
            new Property<>(__INSTANCE, 3, 4, String.class, "vid");

    public final static Property<PeriodEntity> bitrate =
            new Property<>(__INSTANCE, 4, 5, int.class, "bitrate");

    public final static Property<PeriodEntity> progress =
            new Property<>(__INSTANCE, 5, 6, int.class, "progress");

    /**
     * size and courseId are long, bitrate, progress and state int, which decides the slot group
     * each uses in the cursor's put.
     */
    public final static Property<PeriodEntity> size =
            new Property<>(__INSTANCE, 6, 7, long.class, "size");

    public final static Property<PeriodEntity> courseId =
            new Property<>(__INSTANCE, 7, 8, long.class, "courseId");

    public final static Property<PeriodEntity> state =
            new Property<>(__INSTANCE, 8, 9, int.class, "state");

    /**
     * Array order follows ordinals 0 to 8.
     */
    public final static Property<PeriodEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            periodId,
            name,
            vid,
            bitrate,
            progress,
            size,
            courseId,
            state
    };

    public final static Property<PeriodEntity> __ID_PROPERTY = id;

}
