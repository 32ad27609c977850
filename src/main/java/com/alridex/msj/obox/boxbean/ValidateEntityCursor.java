/*
 * Writes ValidateEntity objects to ObjectBox through the native cursor. One string and four long
 * fields exceed the three long slots of collect313311, so put splits the write: the first call
 * sends data, courseId, periodId and userId, and collect004000 then sends createTime with the id
 * and returns the assigned id. CursorFactory supplies one cursor per transaction.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ValidateEntityCursor extends Cursor<ValidateEntity> {
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<ValidateEntity> {
        @Override
        public Cursor<ValidateEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ValidateEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final ValidateEntityInfo.ValidateEntityIdGetter ID_GETTER = ValidateEntityInfo.__ID_GETTER;

    /**
     * Property ids from ValidateEntityInfo serve as slot keys; a zero key leaves a slot unwritten.
     */
    private static final int courseIdOffset = ValidateEntityInfo.courseId.id;
    private static final int periodIdOffset = ValidateEntityInfo.periodId.id;
    private static final int userIdOffset = ValidateEntityInfo.userId.id;
    private static final int dataOffset = ValidateEntityInfo.data.id;
    private static final int createTimeOffset = ValidateEntityInfo.createTime.id;

    public ValidateEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ValidateEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ValidateEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ValidateEntity entity) {
        String data = entity.getData();
        // A null data string gets slot id 0 and is not stored.
        int __id4 = data != null ? dataOffset : 0;

        // First call stores the string and the first long values, the second one the rest and assigns the id
        collect313311(this.cursor, 0L, 1,
                __id4, data,
                0, null, 0, null, 0, null,
                courseIdOffset, entity.getCourseId(),
                periodIdOffset, entity.getPeriodId(),
                userIdOffset, entity.getUserId(),
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Flag 2 marks this as the final part of the put, the counterpart of flag 1 above, and
        // only this call carries the entity's id, so id 0 here makes ObjectBox create a new
        // object. The three other long slots are unused with id 0.
        long __assignedId = collect004000(this.cursor, entity.getId(), 2,
                createTimeOffset, entity.getCreateTime(),
                0, 0L, 0, 0L, 0, 0L);

        // Writing the id back lets a later put of this entity update its row rather than add one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
