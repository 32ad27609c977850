/*
 * Describes the CourseValidateResultVo entity to ObjectBox: its stored name, entity id 5, six
 * persisted properties and the helpers the store uses to read ids and create cursors. Each
 * EntityInfo getter returns one of the static constants, so every caller shares the same objects.
 * The static Property fields can also be used directly as query conditions.
 */
package com.alridex.msj.player.old.entity;

public final class CourseValidateResultVoEntity implements io.objectbox.EntityInfo<CourseValidateResultVo> {
    public final static String __DB_NAME = "CourseValidateResultVo";
    public final static int __ENTITY_ID = 5;
    public final static String __ENTITY_NAME = "CourseValidateResultVo";

    public final static Class<CourseValidateResultVo> __ENTITY_CLASS = CourseValidateResultVo.class;
    public final static io.objectbox.internal.CursorFactory<CourseValidateResultVo> __CURSOR_FACTORY = new CourseValidateResultVoCursor.Factory();

    static final CourseValidateResultVoIdGetter __ID_GETTER = new CourseValidateResultVoIdGetter();

    /**
     * This singleton must be declared before the Property fields, because static fields initialise
     * in textual order and each Property keeps this instance; if it were declared after them, they
     * would receive null.
     */
    public final static CourseValidateResultVoEntity __INSTANCE = new CourseValidateResultVoEntity();

    /**
     * The arguments are ordinal 0 and property id 1, and true marks this as the id property; the
     * last string is its stored column name.
     */
    public final static io.objectbox.Property<CourseValidateResultVo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static io.objectbox.Property<CourseValidateResultVo> courseId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.class, "courseId");

    public final static io.objectbox.Property<CourseValidateResultVo> periodId = new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.class, "periodId");

    public final static io.objectbox.Property<CourseValidateResultVo> userId = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "userId");

    public final static io.objectbox.Property<CourseValidateResultVo> data = new io.objectbox.Property<>(__INSTANCE, 4, 5,   String.class, "data");

    public final static io.objectbox.Property<CourseValidateResultVo> createTime = new io.objectbox.Property<>(__INSTANCE, 5, 6, Long.class, "createTime");

    /**
     * The array order follows ordinals 0 to 5, so each property's ordinal is also its index here.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<CourseValidateResultVo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            courseId,
            periodId,
            userId,
            data,
            createTime
    };

    public final static io.objectbox.Property<CourseValidateResultVo> __ID_PROPERTY = id;

    @Override
    public Class<CourseValidateResultVo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<CourseValidateResultVo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<CourseValidateResultVo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public io.objectbox.internal.IdGetter<CourseValidateResultVo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<CourseValidateResultVo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class CourseValidateResultVoIdGetter implements io.objectbox.internal.IdGetter<CourseValidateResultVo> {
        @Override
        public long getId(CourseValidateResultVo object) {
            Long id = object.getId();
            // A null id is returned as 0, which ObjectBox takes to mean an object not yet stored,
            // so a put assigns it a new id.
            return id != null ? id : 0;
        }
    }
}
