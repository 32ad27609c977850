// Test helper for the stand-in course server: starts one CourseServer per JVM on the port of the base-address
// setting (system property msj.baseUrl, set by the pom's surefire configuration to a free port) or, without it,
// on a free port that it then writes into msj.baseUrl. CourseServer is loaded by the system class loader, so every
// Robolectric sandbox talks to the same server; its state is reached through these methods.
package com.alridex.server;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URI;

public final class StandInServer {

    private StandInServer() {
    }

    /**
     * starts the server (once) and returns the base address the app's ApiConfig reads. The app's requests then run
     * where they are subscribed (RxJava's io scheduler made a trampoline), so a test drives them with the main looper
     */
    public static synchronized String start() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String base = System.getProperty("msj.baseUrl");
        if (base == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                base = "http://localhost:" + socket.getLocalPort();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("msj.baseUrl", base);
        }
        call("startOn", URI.create(base).getPort());
        return base;
    }

    /** stops answering (a server that is down); start() brings it back with its state */
    public static void stop() {
        call("stop");
    }

    public static long addUser(String phone, String password, String name) {
        return (Long) call("addUser", phone, password, name);
    }

    /** a course of chapterCount x periodsPerChapter periods, the first one free; returns its id */
    public static long addCourse(String name, int chapterCount, int periodsPerChapter) {
        return (Long) call("addCourse", name, chapterCount, periodsPerChapter);
    }

    /** the same, sold at price and taught by teacherName (the detail's learner count: the users granted it) */
    public static long addCourse(String name, int chapterCount, int periodsPerChapter, double price, String teacherName) {
        return (Long) call("addCourse", name, chapterCount, periodsPerChapter, price, teacherName);
    }

    /** the user has bought the course: its periods become available to him */
    public static void grantCourse(String phone, long courseId) {
        call("grantCourse", phone, courseId);
    }

    /** the SMS / voice code last issued to the phone */
    public static String lastCode(String phone) {
        return (String) call("lastCode", phone);
    }

    /** every login session ends: requests that need one are answered with code 4 */
    public static void expireSessions() {
        call("expireSessions");
    }

    /** the site the config's page addresses name (null: the server's own address) */
    public static void pagesAt(String site) {
        call("pagesAt", site);
    }

    private static Object call(String name, Object... args) {
        try {
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass(CourseServer.class.getName());
            for (Method m : server.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(null, args);
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
