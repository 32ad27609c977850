/*
 * Describes the PeriodsVo entity to ObjectBox: its stored name, entity id 4, thirteen persisted
 * properties, and the id getter and cursor factory used by the store. The property types mix boxed
 * Long, primitive int, long and boolean, and String. Every EntityInfo getter returns a static
 * constant, so all callers share the same objects.
 */
package com.alridex.msj.player.old.entity;

public final class PeriodsVoEntity implements io.objectbox.EntityInfo<PeriodsVo> {
    public final static String __DB_NAME = "PeriodsVo";
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "PeriodsVo";

    public final static Class<PeriodsVo> __ENTITY_CLASS = PeriodsVo.class;
    public final static io.objectbox.internal.CursorFactory<PeriodsVo> __CURSOR_FACTORY = new PeriodsVoCursor.Factory();

    static final PeriodsVoIdGetter __ID_GETTER = new PeriodsVoIdGetter();

    /**
     * The instance must stay above the Property fields, since statics initialise in textual order
     * and each Property stores this reference; if it were placed below them, they would be built
     * with null.
     */
    public final static PeriodsVoEntity __INSTANCE = new PeriodsVoEntity();

    /**
     * Ordinal 0 and property id 1; the true flag makes this the id property, and "id" is its
     * column name.
     */
    public final static io.objectbox.Property<PeriodsVo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static io.objectbox.Property<PeriodsVo> courseId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.class, "courseId");

    /**
     * The type is primitive int, unlike the boxed Long of courseId, so the matching entity field
     * cannot hold null.
     */
    public final static io.objectbox.Property<PeriodsVo> downloadProcess = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "downloadProcess");

    public final static io.objectbox.Property<PeriodsVo> free = new io.objectbox.Property<>(__INSTANCE, 3, 4, boolean.class, "free");

    public final static io.objectbox.Property<PeriodsVo> name = new io.objectbox.Property<>(__INSTANCE, 4, 5,   String.class, "name");

    public final static io.objectbox.Property<PeriodsVo> platform = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "platform");

    public final static io.objectbox.Property<PeriodsVo> vid = new io.objectbox.Property<>(__INSTANCE, 6, 7,   String.class, "vid");

    public final static io.objectbox.Property<PeriodsVo> userPhotoNum = new io.objectbox.Property<>(__INSTANCE, 7, 8,   String.class, "userPhotoNum");

    public final static io.objectbox.Property<PeriodsVo> videoSize = new io.objectbox.Property<>(__INSTANCE, 8, 9, long.class, "videoSize");

    public final static io.objectbox.Property<PeriodsVo> downloadState = new io.objectbox.Property<>(__INSTANCE, 9, 10, int.class,  "downloadState");

    public final static io.objectbox.Property<PeriodsVo> length = new io.objectbox.Property<>(__INSTANCE, 10, 11, long.class,  "length");

    public final static io.objectbox.Property<PeriodsVo> bitrate = new io.objectbox.Property<>(__INSTANCE, 11, 12, int.class, "bitrate");

    public final static io.objectbox.Property<PeriodsVo> isCache = new io.objectbox.Property<>(__INSTANCE, 12, 13, boolean.class, "isCache");

    /**
     * The entries are listed in ordinal order 0 to 12, so a property's ordinal matches its
     * position in this array.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<PeriodsVo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            courseId,
            downloadProcess,
            free,
            name,
            platform,
            vid,
            userPhotoNum,
            videoSize,
            downloadState,
            length,
            bitrate,
            isCache
    };

    /**
     * Both getIdProperty and the id getter below rely on this being the id field.
     */
    public final static io.objectbox.Property<PeriodsVo> __ID_PROPERTY = id;

    @Override
    public Class<PeriodsVo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<PeriodsVo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<PeriodsVo> getIdProperty() {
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
    public io.objectbox.internal.IdGetter<PeriodsVo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<PeriodsVo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class PeriodsVoIdGetter implements io.objectbox.internal.IdGetter<PeriodsVo> {
        @Override
        public long getId(PeriodsVo object) {
            Long id = object.getId();
            // A null id becomes 0, the value ObjectBox treats as a new object that still needs an
            // id assigned on put.
            return id != null ? id : 0;
        }
    }
}
