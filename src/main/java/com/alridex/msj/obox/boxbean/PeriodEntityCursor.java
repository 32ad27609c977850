/*
 * Writes PeriodEntity objects to ObjectBox through the native cursor, keyed by the property ids
 * declared in PeriodEntityInfo. CursorFactory supplies a cursor per transaction, and put sends all
 * eight non-id fields in one collect313311 call before writing the assigned id back into the
 * entity.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PeriodEntityCursor extends Cursor<PeriodEntity> {
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PeriodEntity> {
        @Override
        public Cursor<PeriodEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PeriodEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final PeriodEntityInfo.IdGetter ID_GETTER = PeriodEntityInfo.__ID_GETTER;

    /**
     * The property ids used as keys run from 2 for periodId to 9 for state.
     */
    private static final int periodIdOffset = PeriodEntityInfo.periodId.id;
    private static final int nameOffset = PeriodEntityInfo.name.id;
    private static final int vidOffset = PeriodEntityInfo.vid.id;
    private static final int bitrateOffset = PeriodEntityInfo.bitrate.id;
    private static final int progressOffset = PeriodEntityInfo.progress.id;
    private static final int sizeOffset = PeriodEntityInfo.size.id;
    private static final int courseIdOffset = PeriodEntityInfo.courseId.id;
    private static final int stateOffset = PeriodEntityInfo.state.id;

    public PeriodEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PeriodEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PeriodEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PeriodEntity entity) {
        String name = entity.getName();
        // A null name or vid gets slot id 0 and is skipped rather than stored.
        int __id3 = name != null ? nameOffset : 0;
        String vid = entity.getVid();
        int __id4 = vid != null ? vidOffset : 0;

        // Slots are grouped by type in fixed order: three strings, one byte array, three longs
        // (periodId, size, courseId), three ints (bitrate, progress, state), then a float and a
        // double left unused with id 0. Changing a field's type means moving it to the group of
        // that type. Flag 3 makes this single call complete, and id 0 stores a new object.
        long __assignedId = collect313311(this.cursor,
                entity.getId(), 3,
                __id3, name,
                __id4, vid,

                0, null, 0, null,
                periodIdOffset, entity.getPeriodId(),
                sizeOffset, entity.getSize(),
                courseIdOffset, entity.getCourseId(),
                bitrateOffset, entity.getBitrate(),
                progressOffset, entity.getProgress(),
                stateOffset, entity.getState(),
                0, 0, 0, 0);

        // The returned id is copied back so later puts of this object update the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
