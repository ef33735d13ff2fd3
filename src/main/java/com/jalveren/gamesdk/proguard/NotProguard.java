package com.jalveren.gamesdk.proguard;

/**
 * Marks a class that obfuscation must leave as it is (the game calls it by name).
 */
public interface NotProguard {
}
