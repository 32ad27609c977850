/*
 * Holds one ObjectBox BoxStore for the process and hands out typed Box handles for seven entity
 * classes. init must be called with an open store first; it keeps the store and opens every box at
 * once. Each getter returns its cached box and, if the field is still null, fetches it from the
 * store. Only the CourseEntity, PeriodEntity and ValidateEntity getters check for a null store,
 * returning null when init has not run; the other four dereference store directly and so need init
 * to have happened.
 */
package com.alridex.msj.obox;

import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.obox.boxbean.PlayerSecretEntity;
import com.alridex.msj.obox.boxbean.ValidateEntity;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.CourseValidateResultVo;
import com.alridex.msj.player.old.entity.PeriodsVo;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class BoxManager {

    public BoxStore store;

    private static BoxManager instance;

    private Box<PeriodsVo> periodsBox;
    private Box<CourseDetailVo> courseDetailBox;
    private Box<PlayerSecretEntity> playerSecretBox;
    private Box<CourseValidateResultVo> courseValidateResultBox;

    private Box<PeriodEntity> periodEntityBox;
    private Box<CourseEntity> courseEntityBox;
    private Box<ValidateEntity> validateEntityBox;

    /**
     * Synchronized so that threads making the first call together still create only one instance.
     */
    public static synchronized BoxManager getInstance() {
        if (instance == null) {
            instance = new BoxManager();
        }
        return instance;
    }

    /**
     * Calling init again with another store re-fetches all seven boxes, so every cached handle
     * then points at the new store.
     */
    public void init(BoxStore store) {
        this.store = store;
        openBoxes();

    }

    /**
     * After this every field is set, so the getters' null checks only matter if a box was never
     * opened here.
     */
    private void openBoxes() {
        periodsBox = store.boxFor(PeriodsVo.class);
        playerSecretBox = store.boxFor(PlayerSecretEntity.class);
        courseDetailBox = store.boxFor(CourseDetailVo.class);

        courseValidateResultBox = store.boxFor(CourseValidateResultVo.class);

        periodEntityBox = store.boxFor(PeriodEntity.class);
        courseEntityBox = store.boxFor(CourseEntity.class);
        validateEntityBox = store.boxFor(ValidateEntity.class);
    }

    /**
     * Needs init to have run; with a null store this getter throws NullPointerException rather
     * than returning null.
     */
    public Box<CourseValidateResultVo> getCourseValidateResultBox() {
        if (courseValidateResultBox == null) {
            courseValidateResultBox = store.boxFor(CourseValidateResultVo.class);
        }
        return courseValidateResultBox;
    }

    public Box<PlayerSecretEntity> getPlayerSecretBox() {
        if (playerSecretBox == null) {
            playerSecretBox = store.boxFor(PlayerSecretEntity.class);
        }
        return playerSecretBox;
    }

    public Box<CourseDetailVo> getCourseDetailBox() {
        if (courseDetailBox == null) {
            courseDetailBox = store.boxFor(CourseDetailVo.class);
        }
        return courseDetailBox;
    }

    public Box<PeriodsVo> getPeriodsBox() {
        if (periodsBox == null) {
            periodsBox = store.boxFor(PeriodsVo.class);
        }
        return periodsBox;
    }

    public Box<CourseEntity> getCourseEntityBox() {
        // Callers must handle a null result, which this and the next two getters return when init
        // has not been called.
        if (courseEntityBox == null && store != null) {
            courseEntityBox = store.boxFor(CourseEntity.class);
        }
        return courseEntityBox;
    }

    public Box<PeriodEntity> getPeriodEntityBox() {
        if (periodEntityBox == null && store != null) {
            periodEntityBox = store.boxFor(PeriodEntity.class);
        }
        return periodEntityBox;
    }

    public Box<ValidateEntity> getValidateEntityBox() {
        if (validateEntityBox == null && store != null) {
            validateEntityBox = store.boxFor(ValidateEntity.class);
        }
        return validateEntityBox;
    }
}
