/*
 * Writes a `CourseDetailVo` into ObjectBox as one put made of four native collect calls, in order.
 * The first call carries `PUT_FLAG_FIRST`, and a second call sends more strings. A third sends the
 * numeric fields, and a final call with `PUT_FLAG_COMPLETE` returns the stored id. Property ids
 * are read once from `CourseDetailVoEntityInfo` into static fields. A null string, or a null
 * `lastLearnPeriodId`, is sent with property id 0 so the store skips it. The returned id is set
 * back on the entity, so a later put updates the same record.
 */
package com.alridex.msj.player.old.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor that reads and writes {@link CourseDetailVo} entities.
 */
public final class CourseDetailVoCursor extends Cursor<CourseDetailVo> {
    /**
     * Shared with the entity info; it maps a null id to 0.
     */
    private final static CourseDetailVoEntityInfo.CourseDetailVoIdGetter
            idGetter = CourseDetailVoEntityInfo.__ID_GETTER;
    /**
     * Property ids are cached in static fields so that each put skips the lookup; they must match
     * the Property declarations in CourseDetailVoEntityInfo.
     */
    private final static int __ID_buyCount = CourseDetailVoEntityInfo.buyCount.id;
    private final static int __ID_categoryId = CourseDetailVoEntityInfo.categoryId.id;
    private final static int __ID_categoryName = CourseDetailVoEntityInfo.categoryName.id;
    private final static int __ID_commentNum = CourseDetailVoEntityInfo.commentNum.id;
    private final static int __ID_coverImageUrl = CourseDetailVoEntityInfo.coverImageUrl.id;
    private final static int __ID_expiryDayCount = CourseDetailVoEntityInfo.expiryDayCount.id;
    private final static int __ID_keywords = CourseDetailVoEntityInfo.keywords.id;
    private final static int __ID_periodCount = CourseDetailVoEntityInfo.periodCount.id;
    private final static int __ID_price = CourseDetailVoEntityInfo.price.id;
    private final static int __ID_teacherId = CourseDetailVoEntityInfo.teacherId.id;
    private final static int __ID_teacherName = CourseDetailVoEntityInfo.teacherName.id;
    private final static int __ID_teacherFaceUrl = CourseDetailVoEntityInfo.teacherFaceUrl.id;
    private final static int __ID_type = CourseDetailVoEntityInfo.type.id;
    private final static int __ID_name = CourseDetailVoEntityInfo.name.id;

    private final static int __ID_userPhoneNum = CourseDetailVoEntityInfo.userPhoneNum.id;

    private final static int __ID_lastLearnPeriodId = CourseDetailVoEntityInfo.lastLearnPeriodId.id;
    private final static int __ID_description = CourseDetailVoEntityInfo.description.id;

    public CourseDetailVoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes the entity info singleton so the base cursor knows which entity and properties it
        // handles.
        super(tx, cursor, CourseDetailVoEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseDetailVo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CourseDetailVo entity) {
        String categoryName = entity.getCategoryName();
        // Property id 0 tells the collect call to ignore the paired value, so a null string is
        // left out rather than stored.
        int __id3 = categoryName != null ? __ID_categoryName : 0;
        String coverImageUrl = entity.getCoverImageUrl();
        int __id4 = coverImageUrl != null ? __ID_coverImageUrl : 0;
        String keywords = entity.getKeywords();
        int __id5 = keywords != null ? __ID_keywords : 0;
        String teacherName = entity.getTeacherName();
        int __id10 = teacherName != null ? __ID_teacherName : 0;

        String teacherFaceUrl = entity.getTeacherFaceUrl();
        int __id11 = teacherFaceUrl != null ? __ID_teacherFaceUrl : 0;

        String name = entity.getName();
        int __id12 = name != null ? __ID_name : 0;

        String userPhoneNum = entity.getUserPhoneNum();
        int __id13 = userPhoneNum != null ? __ID_userPhoneNum : 0;

        String description = entity.getDescription();
        int __id14 = description != null ? __ID_description : 0;

        // Opens the put with the first four strings; PUT_FLAG_FIRST must be on this first call
        // only.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, categoryName, __id4, coverImageUrl, __id5, keywords, __id10, teacherName);

        // Flags 0 continue the same put with the other four strings.
        collect400000(cursor, 0, 0, __id11, teacherFaceUrl, __id12, name,__id13, userPhoneNum,__id14, description);

        // The nullable Long is sent only when present; otherwise its id stays 0 and its value slot
        // gets 0.
        int __ID_LastLearnPeriodId = 0;
        Long lastLearnPeriodId = entity.getLastLearnPeriodId();
        if (lastLearnPeriodId != null) {
            __ID_LastLearnPeriodId = __ID_lastLearnPeriodId;
        }

        // The string and byte-array slots are unused (id 0). The long, int and double slots carry
        // lastLearnPeriodId, the five int counts and price, and the float pair is zeroed.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_LastLearnPeriodId, __ID_LastLearnPeriodId != 0 ? lastLearnPeriodId.longValue() : 0,
                __ID_buyCount, entity.getBuyCount(), __ID_categoryId, entity.getCategoryId(),
                __ID_commentNum, entity.getCommentNum(), __ID_expiryDayCount, entity.getExpiryDayCount(),
                __ID_periodCount, entity.getPeriodCount(), 0, 0, __ID_price, entity.getPrice());

        Long id = entity.getId();
        // The completing call sends teacherId and type, and it returns the id. If the entity has
        // no id, 0 is passed and the store assigns one.
        long __insertedId = collect004000(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                __ID_teacherId, entity.getTeacherId(), __ID_type, entity.getType(),0,0,0,0);

        // Writing the id back ties the object to its stored record, so the next put updates it
        // instead of inserting a copy.
        entity.setId(__insertedId);
        return __insertedId;
    }

    /**
     * Lets ObjectBox build a cursor of this type for a given transaction and native handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<CourseDetailVo> {
        @Override
        public Cursor<CourseDetailVo> createCursor(Transaction tx, long cursorHandle,
                                                                    BoxStore boxStoreForEntities) {
            return new CourseDetailVoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
