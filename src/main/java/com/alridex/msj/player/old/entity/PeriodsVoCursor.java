/*
 * Writes a `PeriodsVo` into ObjectBox in two native collect calls that form one put. The first,
 * flagged `PUT_FLAG_FIRST`, sends the three strings, `courseId` and the two long sizes, plus
 * download progress, platform and download state. The second, flagged `PUT_FLAG_COMPLETE`, sends
 * bitrate and the two boolean flags as 1 or 0, and it returns the id that is set back on the
 * entity. Property ids are cached from `PeriodsVoEntity`.
 */
package com.alridex.msj.player.old.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor that reads and writes {@link PeriodsVo} entities.
 */
public final class PeriodsVoCursor extends Cursor<PeriodsVo> {
    private final static PeriodsVoEntity.PeriodsVoIdGetter
            idGetter = PeriodsVoEntity.__ID_GETTER;

    private final static int __ID_courseId = PeriodsVoEntity.courseId.id;
    private final static int __ID_downloadProcess = PeriodsVoEntity.downloadProcess.id;
    private final static int __ID_free = PeriodsVoEntity.free.id;
    private final static int __ID_name = PeriodsVoEntity.name.id;
    private final static int __ID_platform = PeriodsVoEntity.platform.id;
    private final static int __ID_vid = PeriodsVoEntity.vid.id;

    /**
     * Holds the property id for userPhotoNum despite the shorter field name.
     */
    private final static int __ID_PhotoNum = PeriodsVoEntity.userPhotoNum.id;

    private final static int __ID_videoSize =  PeriodsVoEntity.videoSize.id;

    private final static int __ID_downloadState =  PeriodsVoEntity.downloadState.id;

    private final static int __ID_length = PeriodsVoEntity.length.id;

    private final static int __ID_bitrate = PeriodsVoEntity.bitrate.id;

    /**
     * The Factory below creates cursors of this type for a transaction.
     */
    private final static int __ID_isCache = PeriodsVoEntity.isCache.id;

    public PeriodsVoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PeriodsVoEntity.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PeriodsVo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(PeriodsVo entity) {
        String name = entity.getName();
        // Null strings get property id 0 and are skipped by the collect call.
        int __id4 = name != null ? __ID_name : 0;
        String vid = entity.getVid();
        int __id6 = vid != null ? __ID_vid : 0;

        String userPhotoNum = entity.getUserPhotoNum();
        int __id7 = userPhotoNum != null ? __ID_PhotoNum : 0;

        Long courseId = entity.getCourseId();
        // courseId is unboxed only when present; otherwise both its id and its value go as 0.
        int __id2 = courseId != null ? __ID_courseId : 0;

        // The three string slots carry name, vid and userPhotoNum, and the byte-array slot is
        // unused. The long slots take courseId, videoSize and length, the int slots take the three
        // int fields, and the float and double slots are zeroed.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id4, name, __id6, vid, __id7, userPhotoNum, 0, null,
                __id2, __id2 != 0 ? courseId.longValue() : 0,
                __ID_videoSize, entity.getVideoSize(), __ID_length, entity.getLength(),
                __ID_downloadProcess,entity. getDownloadProcess(), __ID_platform, entity.getPlatform(),
                __ID_downloadState, entity.getDownloadState(), 0,0,0,0);

        Long key = entity.getId();
        // The booleans become 1 or 0 for the int slots; the returned id is newly assigned when the
        // key was null.
        long __insertedId = collect004000(cursor, key != null ? key : 0, PUT_FLAG_COMPLETE,
                __ID_bitrate, entity.getBitrate(),
                __ID_free, entity.isFree() ? 1 : 0,__ID_isCache, entity.isCache() ? 1:0,0,0);

        // Writes the id back so later puts update this record.
        entity.setId(__insertedId);
        return __insertedId;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<PeriodsVo> {
        @Override
        public Cursor<PeriodsVo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PeriodsVoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
