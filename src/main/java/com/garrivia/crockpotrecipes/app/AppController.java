package com.garrivia.crockpotrecipes.app;

public class AppController {
    public static boolean debugging = false;
}
