package com.priviro.infotech.dailylifehacks.utils;

/**
 * Server endpoints for fetching hacks and the server-side hack count.
 */
public final class APIUrl {

    public final static String LIFE_HACKS_URL =
            "https://lifetips-server.example/quiz/DailyLifeHacks/getHacks.php";

    public final static String LIFE_HACKS_COUNT_URL =
            "https://lifetips-server.example/quiz/DailyLifeHacks/getDBSize.php";


}
