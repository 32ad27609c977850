/*
 * Writes CourseEntity objects to ObjectBox through the native cursor, using the property ids from
 * CourseEntityInfo as slot keys. CursorFactory builds one cursor per transaction on request, and
 * put packs the fields into one collect313311 call, then writes back the id the store assigned.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CourseEntityCursor extends Cursor<CourseEntity> {
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<CourseEntity> {
        @Override
        public Cursor<CourseEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CourseEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final CourseEntityInfo.IdGetter ID_GETTER = CourseEntityInfo.__ID_GETTER;

    /**
     * These are property ids, not positions: courseId 2, coverImageUrl 3, name 4, state 6.
     */
    private static final int courseIdOffset = CourseEntityInfo.courseId.id;
    private static final int coverImageUrlOffset = CourseEntityInfo.coverImageUrl.id;
    private static final int nameOffset = CourseEntityInfo.name.id;
    private static final int stateOffset = CourseEntityInfo.state.id;

    public CourseEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CourseEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CourseEntity entity) {
        String coverImageUrl = entity.getCoverImageUrl();
        // A slot id of 0 makes the native call skip the value, so a null string is left unwritten
        // instead of being stored.
        int __id3 = coverImageUrl != null ? coverImageUrlOffset : 0;
        String name = entity.getName();
        int __id4 = name != null ? nameOffset : 0;

        // Flag 3 marks this single call as both the first and the final part of the put; an entity
        // id of 0 makes ObjectBox store a new object and return a fresh id. The int state travels
        // in a long slot, and all unused slots carry id 0.
        long __assignedId = collect313311(this.cursor,
                entity.getId(), 3,
                __id3, coverImageUrl,
                __id4, name,

                0, null, 0, null,
                courseIdOffset, entity.getCourseId(),
                stateOffset, entity.getState(),

                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        // Writing the id back means a second put of the same object updates its row instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
