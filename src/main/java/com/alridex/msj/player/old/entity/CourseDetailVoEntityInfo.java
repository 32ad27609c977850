/*
 * Describes `CourseDetailVo` to ObjectBox: its name, entity id 3, one `Property` per stored field,
 * the id property, an id getter and the cursor factory. All of these are static constants built
 * while the class initializes. The properties take `__INSTANCE` as an argument, so `__INSTANCE`
 * has to exist first. The interface methods only return these constants. `CourseDetailVoCursor`
 * reads its property ids and id getter from here, so the three places (this class, the cursor and
 * the entity) must stay in step.
 */
package com.alridex.msj.player.old.entity;

import io.objectbox.Property;

public final class CourseDetailVoEntityInfo implements io.objectbox.EntityInfo<CourseDetailVo> {
    /**
     * The database and entity names are both the class name; renaming either separates the code
     * from already stored data.
     */
    public final static String __DB_NAME = "CourseDetailVo";
    public final static Class<CourseDetailVo> __ENTITY_CLASS = CourseDetailVo.class;
    public final static String __ENTITY_NAME = "CourseDetailVo";
    /**
     * The entity id in the store's model; it must match that model, or objects go to a different
     * entity.
     */
    public final static int __ENTITY_ID = 3;

    // must be initialized before the properties that reference it
    public final static CourseDetailVoEntityInfo __INSTANCE = new CourseDetailVoEntityInfo();

    /**
     * The id property. The extra true and name mark it as the entity's id, and it is also
     * referenced as __ID_PROPERTY below.
     */
    public final static io.objectbox.Property<CourseDetailVo> id = new io.objectbox.Property<>(__INSTANCE,0, 1, Long.class,"id",true,"id");
    /**
     * The two numbers follow one pattern throughout: the first counts from 0 and the second is one
     * higher, ending at description with 17 and 18.
     */
    public final static io.objectbox.Property<CourseDetailVo> buyCount = new io.objectbox.Property<>(__INSTANCE,1, 2, int.class,"buyCount");
    public final static io.objectbox.Property<CourseDetailVo> categoryId = new io.objectbox.Property<>(__INSTANCE,2, 3, int.class,"categoryId");
    public final static io.objectbox.Property<CourseDetailVo> categoryName = new io.objectbox.Property<>(__INSTANCE,3, 4, String.class,"categoryName");
    public final static io.objectbox.Property<CourseDetailVo> commentNum = new io.objectbox.Property<>(__INSTANCE,4, 5, int.class,"commentNum");
    public final static io.objectbox.Property<CourseDetailVo> coverImageUrl = new io.objectbox.Property<>(__INSTANCE,5, 6, String.class,"coverImageUrl");
    public final static io.objectbox.Property<CourseDetailVo> expiryDayCount = new io.objectbox.Property<>(__INSTANCE,6, 7, int.class,"expiryDayCount");
    public final static io.objectbox.Property<CourseDetailVo> keywords = new io.objectbox.Property<>(__INSTANCE,7, 8, String.class,"keywords");
    public final static io.objectbox.Property<CourseDetailVo> periodCount = new io.objectbox.Property<>(__INSTANCE,8, 9, int.class,"periodCount");
    public final static io.objectbox.Property<CourseDetailVo> price = new io.objectbox.Property<>(__INSTANCE,9, 10, double.class,"price");
    public final static io.objectbox.Property<CourseDetailVo> teacherId = new io.objectbox.Property<>(__INSTANCE,10, 11, int.class,"teacherId");
    public final static io.objectbox.Property<CourseDetailVo> teacherName = new io.objectbox.Property<>(__INSTANCE,11, 12, String.class,"teacherName");
    public final static io.objectbox.Property<CourseDetailVo> teacherFaceUrl = new io.objectbox.Property<>(__INSTANCE,12, 13, String.class,"teacherFaceUrl");

    public final static io.objectbox.Property<CourseDetailVo> type = new io.objectbox.Property<>(__INSTANCE,13, 14, int.class,"type");
    public final static io.objectbox.Property<CourseDetailVo> name = new io.objectbox.Property<>(__INSTANCE,14, 15, String.class,"name");

    /**
     * Uses the imported short name Property; it is the same type as the fully qualified
     * declarations around it.
     */
    public final static Property<CourseDetailVo> userPhoneNum = new Property<>(__INSTANCE,15, 16, String.class,"userPhoneNum");

    /**
     * Declared with Long.class, so it may be null, and the cursor omits it when it is.
     */
    public final static io.objectbox.Property<CourseDetailVo> lastLearnPeriodId = new io.objectbox.Property<>(__INSTANCE,16,17, Long.class,"lastLearnPeriodId");

    public final static io.objectbox.Property<CourseDetailVo> description = new io.objectbox.Property<>(__INSTANCE,17, 18, String.class,"description");

    /**
     * The order matches the first numbers 0 to 17. A new stored field needs an entry here, a
     * declaration above and a slot in the cursor's put. The unchecked array creation is needed
     * because generic arrays cannot be built directly.
     */
    public final static io.objectbox.Property<CourseDetailVo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id, buyCount, categoryId, categoryName, commentNum, coverImageUrl, expiryDayCount,
            keywords, periodCount, price, teacherId, teacherName,teacherFaceUrl, type, name,userPhoneNum,lastLearnPeriodId,description
    };


    public final static io.objectbox.Property<CourseDetailVo> __ID_PROPERTY = id;

    /**
     * A single factory instance is reused for every cursor this entity needs.
     */
    public final static io.objectbox.internal.CursorFactory<CourseDetailVo> __CURSOR_FACTORY = new CourseDetailVoCursor.Factory();

    /**
     * Package-private so that CourseDetailVoCursor can share the same getter.
     */
    final static CourseDetailVoIdGetter __ID_GETTER = new CourseDetailVoIdGetter();



    @Override
    public io.objectbox.Property<CourseDetailVo>[] getAllProperties() {
        // Returns the shared static array itself, so changing its elements would change the
        // metadata for every caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<CourseDetailVo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<CourseDetailVo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<CourseDetailVo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CourseDetailVo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    /**
     * Reads the boxed id and maps null to 0, which ObjectBox takes as "not stored yet".
     */
    static final class CourseDetailVoIdGetter implements io.objectbox.internal.IdGetter<CourseDetailVo> {
        @Override
        public long getId(CourseDetailVo object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
