package vlc;

/**
 * VLC (package org.videolan.vlc) as an external player; found by AppUtils.findVlcPlayer.
 */
public class VlcPlayerInfo {
}
