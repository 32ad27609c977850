/*
 * Writes a `CourseValidateResultVo` into ObjectBox with two native collect calls that form one
 * put. The first, flagged `PUT_FLAG_FIRST`, sends the `data` string and the nullable `courseId`,
 * `periodId` and `userId`. The second, flagged `PUT_FLAG_COMPLETE`, sends `createTime` and returns
 * the stored id, which is set back on the entity. Property ids come from
 * `CourseValidateResultVoEntity`, and any null value is sent with id 0 so the store skips it.
 */
package com.alridex.msj.player.old.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor that reads and writes {@link CourseValidateResultVo} entities.
 */
public final class CourseValidateResultVoCursor extends Cursor<CourseValidateResultVo> {
    /**
     * Shared id getter from the entity info class; the Factory below creates this cursor for a
     * transaction.
     */
    private final static CourseValidateResultVoEntity.CourseValidateResultVoIdGetter
            idGetter = CourseValidateResultVoEntity.__ID_GETTER;
    private final static int __ID_courseId = CourseValidateResultVoEntity.courseId.id;
    private final static int __ID_periodId = CourseValidateResultVoEntity.periodId.id;
    private final static int __ID_userId = CourseValidateResultVoEntity.userId.id;
    private final static int __ID_data = CourseValidateResultVoEntity.data.id;
    private final static int __ID_createTime = CourseValidateResultVoEntity.createTime.id;


    public CourseValidateResultVoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CourseValidateResultVoEntity.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseValidateResultVo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CourseValidateResultVo entity) {
        String data = entity.getData();
        // A null data string gets property id 0 and is not stored.
        int __id3 = data != null ? __ID_data : 0;

        Long courseId = entity.getCourseId();
        // Each nullable Long gets its property id only when non-null, and its value is
        // dereferenced only in that case.
        int __idCouserId = courseId != null ? __ID_courseId : 0;

        Long periodId = entity.getPeriodId();
        int __idPeriodId = periodId != null ? __ID_periodId : 0;

        Long userId = entity.getUserId();
        int __idUserId = userId != null ? __ID_userId : 0;

        // Only one string slot and the three long slots are used; the byte-array, int, float and
        // double slots are all zeroed.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id3, data,0,null,0,null,0,null,
                __idCouserId, __idCouserId != 0 ? courseId.longValue() : 0,
                __idPeriodId, __idPeriodId != 0 ? periodId.longValue() : 0,
                __idUserId, __idUserId != 0 ? userId.longValue() : 0,
                0,0,0,0,0,0,0,0,0,0);


        Long key = entity.getId();

        Long createTime = entity.getCreateTime();
        // createTime goes into the completing call because the first call's long slots are already
        // full.
        int __ID_createTime0 = createTime != null ? __ID_createTime : 0;
        // Passing 0 for a missing id lets the store assign a new one, which is returned here.
        long __insertedId = collect004000(cursor, key != null ? key : 0, PUT_FLAG_COMPLETE,
                __ID_createTime0, __ID_createTime0 != 0 ? createTime.longValue() : 0,
                0,0,0,0,0,0);

        // Writes the id back so a later put updates this record.
        entity.setId(__insertedId);
        return __insertedId;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<CourseValidateResultVo> {
        @Override
        public Cursor<CourseValidateResultVo> createCursor(Transaction tx, long cursorHandle,
                                                                    BoxStore boxStoreForEntities) {
            return new CourseValidateResultVoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
