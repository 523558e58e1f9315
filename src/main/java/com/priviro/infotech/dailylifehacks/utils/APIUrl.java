/*
 * Holds the server addresses. Both endpoint URLs are built from SERVER once, when the class loads,
 * so later property changes do not reach them.
 */
package com.priviro.infotech.dailylifehacks.utils;

public final class APIUrl {

    /**
     * The server's base address, from the system property "lifetips.server".
     */
    public final static String SERVER =
            System.getProperty("lifetips.server", "https://lifetips-server.example");

    public final static String LIFE_HACKS_URL =
            SERVER + "/quiz/DailyLifeHacks/getHacks.php";

    public final static String LIFE_HACKS_COUNT_URL =
            SERVER + "/quiz/DailyLifeHacks/getDBSize.php";


}
