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
        modelBuilder.a(8, 4459959872257320617L);
        modelBuilder.b(0, 0);
        modelBuilder.c(0, 0);

        defineCourseEntity(modelBuilder);

        definePeriodEntity(modelBuilder);

        defineValidateEntity(modelBuilder);

        definePlayerSecretEntity(modelBuilder);

        defineCourseDetailVo(modelBuilder);

        defineCourseValidateResultVo(modelBuilder);

        definePeriodsVo(modelBuilder);
        return modelBuilder.build();
    }

    /**
     *  实体类映射定义
     */
    private static void defineCourseEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseEntity");

        //设置Entity的ID和UID。
        entity.a(6, 4421828215840890479L).b(6, 1307671064098656242L);

        entity.flags(1);
        entity.property("id", 6).a(1, 5116346401782069855L).b(1);
        entity.property("courseId", 6).a(2, 6848425570474465216L).b(4);
        entity.property("coverImageUrl", 9).a(3, 6041349485018958098L);
        entity.property("name", 9).a(4, 3055008388372385572L);
        entity.property("state", 5).a(6, 1307671064098656242L).b(4);

        entity.entityDone();
    }

    private static void definePeriodEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PeriodEntity");

        //设置Entity的ID和UID。
        entity.a(7, 6737264748259274652L).b(9, 3587664955926190079L);

        entity.flags(1);
        entity.property("id", 6).a(1, 8944667041611206422L).b(1);
        entity.property("periodId", 6).a(2, 8082430328323248925L).b(4);
        entity.property("name", 9).a(3, 7830495633882525547L);
        entity.property("vid", 9).a(4, 7571160039480469782L);
        entity.property("bitrate", 5).a(5, 8385264196017554137L).b(4);
        entity.property("progress", 5).a(6, 6446971247967117225L).b(4);
        entity.property("size", 6).a(7, 7929171981788733005L).b(4);
        entity.property("courseId", 6).a(8, 4230837731538543919L).b(4);
        entity.property("state", 5).a(9, 3587664955926190079L).b(4);
        entity.entityDone();
    }

    private static void defineValidateEntity( ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ValidateEntity");

        //设置Entity的ID和UID。
        entity.a(8, 4459959872257320617L).b(6, 3049179506589854134L);

        entity.property("id", 6).a(1, 7133946657738637210L).b(1);
        entity.property("courseId", 6).a(2, 7293012485515346391L).b(4);
        entity.property("periodId", 6).a(3, 1943582883417515917L).b(4);
        entity.property("userId", 6).a(4, 6465697605264592314L).b(4);
        entity.property("data", 9).a(5, 2276971789154999759L);
        entity.property("createTime", 6).a(6, 3049179506589854134L).b(4);
        entity.entityDone();
    }

    private static void definePlayerSecretEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PlayerSecretEntity");

        //设置Entity的ID和UID。
        entity.a(1, 8047317189462826610L).b(4, 7053066107732075889L);

        entity.flags(1);
        entity.property("id", 6).a(1, 3800854806657514626L).b(3);
        entity.property("data", 9).a(2, 6057225920200304360L);
        entity.property("nonce", 9).a(3, 7072156956142181745L);
        entity.property("timestamp", 9).a(4, 7053066107732075889L);
        entity.entityDone();
    }

    private static void defineCourseDetailVo( ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseDetailVo");

        //设置Entity的ID和UID。
        entity.a(3, 1888541771423400453L).b(18, 8309591510368191895L);

        entity.flags(1);
        entity.property("id", 6).a(1, 2699761161638152282L).b(131);
        entity.property("buyCount", 5).a(2, 2110589922350925413L).b(4);
        entity.property("categoryId", 5).a(3, 8093980032768593856L).b(4);
        entity.property("categoryName", 9).a(4, 440066505361028411L);
        entity.property("commentNum", 5).a(5, 1676558411518127053L).b(4);
        entity.property("coverImageUrl", 9).a(6, 1757715398852386398L);
        entity.property("expiryDayCount", 5).a(7, 7482176400203985203L).b(4);
        entity.property("keywords", 9).a(8, 8346664242174305248L);
        entity.property("periodCount", 5).a(9, 5979143232959722163L).b(4);
        entity.property("price", 8).a(10, 8285108518792972702L).b(4);
        entity.property("teacherId", 5).a(11, 4664788093081819360L).b(4);
        entity.property("teacherName", 9).a(12, 4472885613853779947L);
        entity.property("teacherFaceUrl", 9).a(13, 1439266366381759456L);
        entity.property("type", 5).a(14, 883062037665389587L).b(4);
        entity.property("name", 9).a(15, 110972186244604841L);
        entity.property("userPhoneNum", 9).a(16, 3284044461926570702L);
        entity.property("lastLearnPeriodId", 6).a(17, 1818599600834347309L).b(2);
        entity.property("description", 9).a(18, 8309591510368191895L);

        entity.entityDone();
    }

    private static void defineCourseValidateResultVo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("CourseValidateResultVo");

        //设置Entity的ID和UID。
        entity.a(5, 2646974681881801983L).b(6, 6059506847374736736L);

        entity.property("id", 6).a(1, 3938039016461396760L).b(131);
        entity.property("courseId", 6).a(2, 2380314215545694196L).b(2);
        entity.property("periodId", 6).a(3, 6087861497433745257L).b(2);
        entity.property("userId", 6).a(4, 5986815203500771258L).b(2);
        entity.property("data", 9).a(5, 3718817975155770728L);
        entity.property("createTime", 6).a(6, 6059506847374736736L).b(2);

        entity.entityDone();
    }

    private static void definePeriodsVo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PeriodsVo");

        //设置Entity的ID和UID。
        entity.a(4, 3784881567734784989L).b(13, 6168467441423866951L);

        entity.flags(1);
        entity.property("id", 6).a(1, 3385657755032318191L).b(131);
        entity.property("courseId", 6).a(2, 2407688709578496057L).b(2);
        entity.property("downloadProcess", 5).a(3, 4922103818417580947L).b(4);
        entity.property("free", 1).a(4, 6999760022803800424L).b(4);
        entity.property("name", 9).a(5, 7096014741032524622L);
        entity.property("platform", 5).a(6, 5705045394796136234L).b(4);
        entity.property("vid", 9).a(7, 440908651938909859L);
        entity.property("userPhotoNum", 9).a(8, 4319122885132211021L);
        entity.property("videoSize", 6).a(9, 4468576864010624229L).b(4);
        entity.property("downloadState", 5).a(10, 1158883343312021145L).b(4);
        entity.property("length", 6).a(11, 3082454565930128178L).b(4);
        entity.property("bitrate", 5).a(12, 3796079956835892872L).b(4);
        entity.property("isCache", 1).a(13, 6168467441423866951L).b(4);

        entity.entityDone();
    }

}
