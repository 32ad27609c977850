/*
 * Assembles an ObjectBox store builder from a model described entirely in code. createStore first
 * calls buildModel, which declares the highest entity, index and relation ids, defines seven
 * entities with their property names, types, flags, ids and UIDs, and serializes the result to
 * bytes. createStore then registers the seven matching entity info objects on a BoxStoreBuilder.
 * The returned builder is not yet built, so the caller still opens the store. The ids and UIDs
 * written here identify entities and properties in the stored database, so they are kept stable
 * across changes.
 */
package com.alridex.msj;

import com.alridex.msj.obox.boxbean.CourseEntityInfo;
import com.alridex.msj.obox.boxbean.PeriodEntityInfo;
import com.alridex.msj.obox.boxbean.PlayerSecretEntityInfo;
import com.alridex.msj.obox.boxbean.ValidateEntityInfo;
import com.alridex.msj.player.old.entity.CourseDetailVoEntityInfo;
import com.alridex.msj.player.old.entity.CourseValidateResultVoEntity;
import com.alridex.msj.player.old.entity.PeriodsVoEntity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class BoxStoreFactory {

    /**
     * The seven registrations here correspond one to one with the seven entity definitions in
     * buildModel.
     */
    public static BoxStoreBuilder createStore(){
        BoxStoreBuilder store = new BoxStoreBuilder(buildModel());
        store.entity(CourseEntityInfo.__INSTANCE);
        store.entity(PeriodEntityInfo.__INSTANCE);
        store.entity(ValidateEntityInfo.__INSTANCE);
        store.entity(PlayerSecretEntityInfo.__INSTANCE);
        store.entity(CourseDetailVoEntityInfo.__INSTANCE);
        store.entity(CourseValidateResultVoEntity.__INSTANCE);
        store.entity(PeriodsVoEntity.__INSTANCE);
        return store;
    }

    private static byte[] buildModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The seven entities use ids 1, 3, 4, 5, 6, 7 and 8, so the last entity id is 8, paired
        // with ValidateEntity's UID; id 2 is not used.
        modelBuilder.lastEntityId(8, 4459959872257320617L);
        // Both are zero because no property here declares an index and no entity declares a
        // relation.
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);

        defineCourseEntity(modelBuilder);

        definePeriodEntity(modelBuilder);

        defineValidateEntity(modelBuilder);

        definePlayerSecretEntity(modelBuilder);

        defineCourseDetailVo(modelBuilder);

        defineCourseValidateResultVo(modelBuilder);

        definePeriodsVo(modelBuilder);
        // Serializes the finished model into the byte array that the BoxStoreBuilder constructor
        // in createStore takes.
        return modelBuilder.build();
    }

    /**
     *  实体类映射定义
     */
    private static void defineCourseEntity(ModelBuilder modelBuilder) {
        // The lastPropertyId below repeats the id and UID of the highest-numbered property, state
        // with id 6. Property ids skip 5, and the last id still counts from the largest one
        // present.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseEntity");

        //设置Entity的ID和UID。
        entity.id(6, 4421828215840890479L).lastPropertyId(6, 1307671064098656242L);

        entity.flags(1);
        // Each property takes its name and a numeric type, then a local id and a UID. The local id
        // is unique only within its entity, which is why every entity here reuses 1 for its id
        // property.
        entity.property("id", 6).id(1, 5116346401782069855L).flags(1);
        entity.property("courseId", 6).id(2, 6848425570474465216L).flags(4);
        entity.property("coverImageUrl", 9).id(3, 6041349485018958098L);
        entity.property("name", 9).id(4, 3055008388372385572L);
        entity.property("state", 5).id(6, 1307671064098656242L).flags(4);

        // Finishes this entity before buildModel moves on to the next definition.
        entity.entityDone();
    }

    private static void definePeriodEntity(ModelBuilder modelBuilder) {
        // Properties here run 1 to 9 without gaps, so lastPropertyId 9 names state, the last one.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PeriodEntity");

        //设置Entity的ID和UID。
        entity.id(7, 6737264748259274652L).lastPropertyId(9, 3587664955926190079L);

        entity.flags(1);
        entity.property("id", 6).id(1, 8944667041611206422L).flags(1);
        entity.property("periodId", 6).id(2, 8082430328323248925L).flags(4);
        entity.property("name", 9).id(3, 7830495633882525547L);
        entity.property("vid", 9).id(4, 7571160039480469782L);
        entity.property("bitrate", 5).id(5, 8385264196017554137L).flags(4);
        entity.property("progress", 5).id(6, 6446971247967117225L).flags(4);
        entity.property("size", 6).id(7, 7929171981788733005L).flags(4);
        entity.property("courseId", 6).id(8, 4230837731538543919L).flags(4);
        entity.property("state", 5).id(9, 3587664955926190079L).flags(4);
        entity.entityDone();
    }

    private static void defineValidateEntity( ModelBuilder modelBuilder) {
        // Entity id 8 and its UID are the same pair passed to lastEntityId in buildModel, since
        // this is the highest entity id.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ValidateEntity");

        //设置Entity的ID和UID。
        entity.id(8, 4459959872257320617L).lastPropertyId(6, 3049179506589854134L);

        entity.property("id", 6).id(1, 7133946657738637210L).flags(1);
        entity.property("courseId", 6).id(2, 7293012485515346391L).flags(4);
        entity.property("periodId", 6).id(3, 1943582883417515917L).flags(4);
        entity.property("userId", 6).id(4, 6465697605264592314L).flags(4);
        entity.property("data", 9).id(5, 2276971789154999759L);
        entity.property("createTime", 6).id(6, 3049179506589854134L).flags(4);
        entity.entityDone();
    }

    private static void definePlayerSecretEntity(ModelBuilder modelBuilder) {
        // Entity id 1 is the lowest here although this entity is defined fourth, so definition
        // order does not follow entity ids.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PlayerSecretEntity");

        //设置Entity的ID和UID。
        entity.id(1, 8047317189462826610L).lastPropertyId(4, 7053066107732075889L);

        entity.flags(1);
        entity.property("id", 6).id(1, 3800854806657514626L).flags(3);
        entity.property("data", 9).id(2, 6057225920200304360L);
        entity.property("nonce", 9).id(3, 7072156956142181745L);
        entity.property("timestamp", 9).id(4, 7053066107732075889L);
        entity.entityDone();
    }

    private static void defineCourseDetailVo( ModelBuilder modelBuilder) {
        // Properties run 1 to 18 with no gaps, so lastPropertyId is 18, the description property.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseDetailVo");

        //设置Entity的ID和UID。
        entity.id(3, 1888541771423400453L).lastPropertyId(18, 8309591510368191895L);

        entity.flags(1);
        entity.property("id", 6).id(1, 2699761161638152282L).flags(131);
        entity.property("buyCount", 5).id(2, 2110589922350925413L).flags(4);
        entity.property("categoryId", 5).id(3, 8093980032768593856L).flags(4);
        entity.property("categoryName", 9).id(4, 440066505361028411L);
        entity.property("commentNum", 5).id(5, 1676558411518127053L).flags(4);
        entity.property("coverImageUrl", 9).id(6, 1757715398852386398L);
        entity.property("expiryDayCount", 5).id(7, 7482176400203985203L).flags(4);
        entity.property("keywords", 9).id(8, 8346664242174305248L);
        entity.property("periodCount", 5).id(9, 5979143232959722163L).flags(4);
        entity.property("price", 8).id(10, 8285108518792972702L).flags(4);
        entity.property("teacherId", 5).id(11, 4664788093081819360L).flags(4);
        entity.property("teacherName", 9).id(12, 4472885613853779947L);
        entity.property("teacherFaceUrl", 9).id(13, 1439266366381759456L);
        entity.property("type", 5).id(14, 883062037665389587L).flags(4);
        entity.property("name", 9).id(15, 110972186244604841L);
        entity.property("userPhoneNum", 9).id(16, 3284044461926570702L);
        entity.property("lastLearnPeriodId", 6).id(17, 1818599600834347309L).flags(2);
        entity.property("description", 9).id(18, 8309591510368191895L);

        entity.entityDone();
    }

    private static void defineCourseValidateResultVo(ModelBuilder modelBuilder) {
        // lastPropertyId 6 names createTime, the last of six properties numbered 1 to 6.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseValidateResultVo");

        //设置Entity的ID和UID。
        entity.id(5, 2646974681881801983L).lastPropertyId(6, 6059506847374736736L);

        entity.property("id", 6).id(1, 3938039016461396760L).flags(131);
        entity.property("courseId", 6).id(2, 2380314215545694196L).flags(2);
        entity.property("periodId", 6).id(3, 6087861497433745257L).flags(2);
        entity.property("userId", 6).id(4, 5986815203500771258L).flags(2);
        entity.property("data", 9).id(5, 3718817975155770728L);
        entity.property("createTime", 6).id(6, 6059506847374736736L).flags(2);

        entity.entityDone();
    }

    private static void definePeriodsVo(ModelBuilder modelBuilder) {
        // Thirteen properties are numbered 1 to 13, so lastPropertyId points at isCache, id 13.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PeriodsVo");

        //设置Entity的ID和UID。
        entity.id(4, 3784881567734784989L).lastPropertyId(13, 6168467441423866951L);

        entity.flags(1);
        entity.property("id", 6).id(1, 3385657755032318191L).flags(131);
        entity.property("courseId", 6).id(2, 2407688709578496057L).flags(2);
        entity.property("downloadProcess", 5).id(3, 4922103818417580947L).flags(4);
        entity.property("free", 1).id(4, 6999760022803800424L).flags(4);
        entity.property("name", 9).id(5, 7096014741032524622L);
        entity.property("platform", 5).id(6, 5705045394796136234L).flags(4);
        entity.property("vid", 9).id(7, 440908651938909859L);
        entity.property("userPhotoNum", 9).id(8, 4319122885132211021L);
        entity.property("videoSize", 6).id(9, 4468576864010624229L).flags(4);
        entity.property("downloadState", 5).id(10, 1158883343312021145L).flags(4);
        entity.property("length", 6).id(11, 3082454565930128178L).flags(4);
        entity.property("bitrate", 5).id(12, 3796079956835892872L).flags(4);
        entity.property("isCache", 1).id(13, 6168467441423866951L).flags(4);

        entity.entityDone();
    }

}
