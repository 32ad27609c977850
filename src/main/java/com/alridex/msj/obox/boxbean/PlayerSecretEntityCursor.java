/*
 * Writes PlayerSecretEntity objects to ObjectBox through the native cursor, storing its three
 * string fields under the property ids from PlayerSecretEntityInfo. The id is a boxed Long, so put
 * turns a null id into 0 before the single collect313311 call and stores the assigned id back on
 * the entity.
 */
package com.alridex.msj.obox.boxbean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PlayerSecretEntityCursor extends Cursor<PlayerSecretEntity> {
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PlayerSecretEntity> {
        @Override
        public Cursor<PlayerSecretEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlayerSecretEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final PlayerSecretEntityInfo.IdGetter ID_GETTER = PlayerSecretEntityInfo.__ID_GETTER;

    private static final int dataOffset = PlayerSecretEntityInfo.data.id;
    private static final int nonceOffset = PlayerSecretEntityInfo.nonce.id;
    private static final int timestampOffset = PlayerSecretEntityInfo.timestamp.id;

    public PlayerSecretEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlayerSecretEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PlayerSecretEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PlayerSecretEntity entity) {
        // A null id becomes 0L below, which ObjectBox treats as a new object.
        Long id = entity.getId();
        String data = entity.getData();
        // Each string field that is null gets slot id 0 and is skipped.
        int __id3 = data != null ? dataOffset : 0;
        String nonce = entity.getNonce();
        int __id4 = nonce != null ? nonceOffset : 0;
        String timestamp = entity.getTimestamp();
        int __id5 = timestamp != null ? timestampOffset : 0;

        // All three string slots are used, for data, nonce and timestamp; the byte-array, long,
        // int, float and double slots stay at id 0. Flag 3 completes the put in one call.
        long __assignedId = collect313311(this.cursor, id != null ? id : 0L, 3,
                __id3, data,
                __id4, nonce,
                __id5, timestamp,
                0, null, 0, 0L,
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // The primitive id is boxed back into the entity's Long field, so the entity holds a
        // non-null id after its first put.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
