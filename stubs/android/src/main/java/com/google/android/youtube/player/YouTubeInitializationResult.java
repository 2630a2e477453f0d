// A plain stand-in for the YouTube player API's YouTubeInitializationResult (com.google.android.youtube.player),
// which can't be had here: why a player could not be made.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
