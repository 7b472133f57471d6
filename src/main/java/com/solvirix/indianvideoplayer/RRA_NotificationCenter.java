/*
 * Callback through which loaders deliver the sorted album list afterwards.
 */
package com.solvirix.indianvideoplayer;

import java.util.ArrayList;

public  interface RRA_NotificationCenter {
    void didMediaLoaded(ArrayList<RRA_MediaGalleryController.AlbumEntry> albumsSorted);
}
