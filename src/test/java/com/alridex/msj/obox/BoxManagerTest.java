/*
 * Exercises the ObjectBox boxes that BoxManager hands out: each test writes rows, reads them back
 * through generated property queries and removes them. The period test checks id assignment,
 * update on a second put, query by course and bulk removal. The validation test checks matching on
 * two properties, and the key test checks that a row outlives its stored timestamp until it is
 * removed. The last test checks that old-table rows keep the id they were put with. The first
 * three tests assume their box starts empty.
 */
package com.alridex.msj.obox;


import com.alridex.msj.BoxStoreFactory;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.obox.boxbean.PeriodEntityInfo;
import com.alridex.msj.obox.boxbean.PlayerSecretEntity;
import com.alridex.msj.obox.boxbean.ValidateEntity;
import com.alridex.msj.obox.boxbean.ValidateEntityInfo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.old.entity.PeriodsVoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.objectbox.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The store AppApplication.initOB opens at start: BoxStoreFactory's store handed to BoxManager. */
@RunWith(RobolectricTestRunner.class)
public class BoxManagerTest {

    @Test
    public void periodsAreStoredQueriedByCourseAndRemoved() {
        Box<PeriodEntity> box = BoxManager.getInstance().getPeriodEntityBox();
        // Id 0 asks ObjectBox to assign one on put; the arguments set periodId, name, vid,
        // bitrate, progress, size, courseId and state in that order, as the reads below check.
        PeriodEntity first = new PeriodEntity(0, 11, "第一节", "vid-11", 2, 100, 2048, 7, 5, 0);
        box.put(first);
        box.put(new PeriodEntity(0, 12, "第二节", "vid-12", 2, 40, 1024, 7, 3, 0));
        box.put(new PeriodEntity(0, 21, "别的课", "vid-21", 1, 0, 0, 8, 1, 0));
        // put writes the assigned id back into the entity, so the first row put here gets id 1.
        assertEquals(1, first.getId());

        first.setProgress(60);
        // A second put of an entity that already has an id updates that row, so the count stays at
        // three and progress reads back as 60.
        box.put(first);
        assertEquals(3, box.getAll().size());

        // The assertions below take the first result as row 1 and the second as period 12, so they
        // rely on matches coming back in id order.
        List<PeriodEntity> course = box.query().equal(PeriodEntityInfo.courseId, 7).build().find();
        assertEquals(2, course.size());
        PeriodEntity read = course.get(0);
        assertEquals(1, read.getId());
        assertEquals(11, read.getPeriodId());
        assertEquals("第一节", read.getName());
        assertEquals("vid-11", read.getVid());
        assertEquals(2, read.getBitrate());
        assertEquals(60, read.getProgress());
        assertEquals(2048, read.getSize());
        assertEquals(5, read.getState());
        assertEquals("vid-12", course.get(1).getVid());

        // remove() on a query returns how many rows it deleted: the two rows of course 7.
        assertEquals(2, box.query().equal(PeriodEntityInfo.courseId, 7).build().remove());
        PeriodEntity other = box.query().equal(PeriodEntityInfo.courseId, 8).build().findFirst();
        assertEquals(21, other.getPeriodId());
        assertTrue(box.remove(other));
        assertTrue(box.getAll().isEmpty());
        // ids are not given out again
        assertEquals(4, box.put(new PeriodEntity(0, 13, "第三节", "vid-13", 2, 0, 0, 7, 0, 0)));
    }

    @Test
    public void validationRowMatchesCourseAndPeriod() {
        Box<ValidateEntity> box = BoxManager.getInstance().getValidateEntityBox();
        box.put(new ValidateEntity(0, 7, 11, 5, "a", 1000L));
        box.put(new ValidateEntity(0, 7, 12, 5, "b", 2000L));
        box.put(new ValidateEntity(0, 8, 11, 5, "c", 3000L));

        ValidateEntity row = box.query().equal(ValidateEntityInfo.courseId, 7).equal(ValidateEntityInfo.periodId, 12)
                .build().findFirst();
        assertEquals("b", row.getData());
        assertEquals(2000L, row.getCreateTime());
        assertEquals(5, row.getUserId());
        assertNull(box.query().equal(ValidateEntityInfo.courseId, 9).build().findFirst());
    }

    @Test
    public void polyvKeyRowIsKeptUntilDropped() {
        Box<PlayerSecretEntity> box = BoxManager.getInstance().getPlayerSecretBox();
        // The L on the last factor makes the product long: 31*24*3600 is 2,678,400, and times 1000
        // that is 2,678,400,000, past the int range. The result is a timestamp string 31 days in
        // the past.
        String expired = String.valueOf(System.currentTimeMillis() - 31 * 24 * 3600 * 1000L);
        PlayerSecretEntity secret = new PlayerSecretEntity();
        secret.setData("polyv-data");
        secret.setNonce("nonce");
        secret.setTimestamp(expired);
        box.put(secret);

        // The row is still there although its timestamp is 31 days old; in this test only remove
        // and removeAll drop it.
        PlayerSecretEntity kept = box.query().build().findFirst();
        assertEquals("polyv-data", kept.getData());
        assertEquals("nonce", kept.getNonce());
        assertEquals(expired, kept.getTimestamp());

        box.remove(kept);
        assertNull(box.query().build().findFirst());
        // The same entity is put again after its removal, so removeAll is checked on a box that is
        // not empty.
        box.put(secret);
        box.removeAll();
        assertTrue(box.getAll().isEmpty());
    }

    @Test
    public void oldPeriodRowsKeepTheServerId() {
        Box<PeriodsVo> box = BoxManager.getInstance().getPeriodsBox();
        PeriodsVo period = new PeriodsVo(123L, "vid-123", 100, "旧课时", 4096, 7L, 3);
        box.put(period);

        // The query on the id property finds the row at 123, the id passed to the constructor, so
        // a nonzero id is kept on put rather than replaced.
        PeriodsVo read = box.query().equal(PeriodsVoEntity.id, 123).build().findFirst();
        assertEquals("vid-123", read.getVid());
        assertEquals(100, read.getDownloadProcess());
        assertEquals(Long.valueOf(7), read.getCourseId());
        assertEquals(3, read.getDownloadState());
    }
}
